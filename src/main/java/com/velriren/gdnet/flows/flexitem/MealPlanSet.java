/*
 * Meal plan row item. bindViewHolder reads only the title, subtitle and quantity and never changes
 * them. The title goes into the seat label, and the quantity chooses between a checked row that
 * shows the subtitle and an unchecked, blank one. The view holder binds its views through
 * ButterKnife and gives every row the same slide-in animation.
 */
package com.velriren.gdnet.flows.flexitem;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.emperor.cinemas.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flipview.FlipView;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Meal plan row. It shows a check mark when quantity is above zero and always loads the same
 * bundled image.
 */
public class MealPlanSet extends AbstractItem<MealPlanSet.ULSViewHolder> {

    public MealPlanSet(String id) {
        super(id);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.i_meal_plan;
    }

    @Override
    public ULSViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ULSViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ULSViewHolder holder, final int position, List list) {
        // Every bound row is marked activated.
        holder.itemView.setActivated(true);
        // The drawable is set at once, and Glide's load further down then targets the same view.
        holder.image_hold.setImageResource(R.drawable.drag_frame);
        holder.i_seat_label.setText(getTitle());

        if (this.getQuantity() > 0) {
            // The subtitle is written only for checked rows. Unchecked rows have it cleared so a
            // recycled view shows no earlier text.
            holder.i_main_plan.setText(getSubtitle());
            holder.check_mark.flip(true);
        } else {
            holder.i_main_plan.setText("");
            // Quantities 1 or 2 both give flip(true). Zero or a negative quantity gives
            // flip(false).
            holder.check_mark.flip(false);
        }

        Glide.with(holder.itemView.getContext())
                .load("file:///android_asset/images/staticpop.jpg").into(holder.image_hold);
    }

    @Override
    public String toString() {
        return "ScrollableULSItem[" + super.toString() + "]";
    }

    /*ViewHolders*/
    static class ULSViewHolder extends FlexibleViewHolder {
        @BindView(R.id.i_seat_label)
        TextView i_seat_label;
        @BindView(R.id.i_main_plan)
        TextView i_main_plan;
        @BindView(R.id.check_mark)
        FlipView check_mark;
        @BindView(R.id.image_holder)
        ImageView image_hold;

        @BindView(R.id.big_button_selection)
        RelativeLayout touch;

        ULSViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // enableLogs is a static call, so it turns on logging for every FlipView and runs
            // again for each new holder.
            FlipView.enableLogs(true);
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            // Every row gets the same slide-in-from-bottom animation, whatever its position or
            // scroll direction.
            AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
        }
    }
}
