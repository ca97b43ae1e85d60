/*
 * Food row item for a FlexibleAdapter list. bindViewHolder picks one of two modes from the item's
 * selected flag. In toggle mode the adapter's row selection drives the cover frame and a quantity
 * of 1 or 0, and a tap goes through notifyClick to the adapter's item-click listener. In editor
 * mode a tap opens a quantity overlay, QuantityView changes write straight into the item's
 * quantity, and the confirm button hides the overlay and reports the row to the adapter's
 * long-click listener. The static Step_fnb_flow.fnbSessionActive flag is shared by every row, so a
 * second overlay can't open until confirm clears it.
 */
package com.velriren.gdnet.flows.flexitem;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.velriren.gdnet.dialogs.Utils;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_fnb_flow;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.flexibleadapter.utils.Log;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

import me.dranefen.quantityview.QuantityView;

/**
 * Food row with two modes. When not selected it acts as a toggle whose quantity is 1 or 0; when
 * selected it shows a quantity editor and quantity holds the count.
 */
public class MealItemPick extends AbstractItem<MealItemPick.ULSViewHolder> implements Serializable {

    /*Constructors*/
    public MealItemPick(String id) {
        super(id);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.i_food_item;
    }

    /**
     * Quantity 3 shows "3". Zero or a negative quantity collapses the view with GONE, not
     * INVISIBLE.
     */
    private void showQuantity(TextView quantity) {
        if (this.getQuantity() > 0) {
            quantity.setText(String.valueOf(this.getQuantity()));
            quantity.setVisibility(View.VISIBLE);
        } else
            quantity.setVisibility(View.GONE);
    }

    @Override
    public ULSViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ULSViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ULSViewHolder holder, final int position, List list) {
        Context c = holder.itemView.getContext();

        // An empty payload list means a full bind, not a partial update. Only then does a
        // toggle-mode row get its white background reset. API 23 and up use the themed getColor
        // overload; older versions use the one without a theme.
        if (list.size() == 0 && !isSelected()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                DrawableUtils.setBackgroundCompat(holder.itemView, DrawableUtils.getColorDrawable(c.getResources().getColor(R.color.colorPrimaryWhite, c.getTheme())));
            else
                DrawableUtils.setBackgroundCompat(holder.itemView, DrawableUtils.getColorDrawable(c.getResources().getColor(R.color.colorPrimaryWhite)));
        }
        // Every bound row is marked activated, whatever its mode.
        holder.itemView.setActivated(true);
        holder.i_main_plan.setText(this.getTitle());
        // The item's image URL is loaded on each bind with a cross-fade.
        Glide.with(c)
                .load(getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.image_hold);

        // In toggle mode the quantity is recomputed on each bind from the adapter's selection at
        // this position, so the stored count follows the list: selected gives 1, unselected gives
        // 0.
        if (!isSelected()) {
            holder.setCoverActive(adapter.isSelected(position));
            this.setQuantity(adapter.isSelected(position) ? 1 : 0);
        } else {
            // In editor mode the stored quantity is kept and only shown in the chip.
            showQuantity(holder.chip);
        }

        // In editor mode bindPurchase shows the formatted price and primes the editor with the
        // current quantity. In toggle mode it clears the price text.
        holder.bindPurchase(isSelected(), getDisplayText(c), getQuantity());

        if (isSelected()) {
            // The listener is set again on each bind and captures this item and this holder.
            holder.qty_control.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                @Override
                public void onLimitReached(int newQuantity) {

                }

                @Override
                public boolean onQuantityChanged(int viewId, int oldQuantity, int newQuantity, boolean fromUser) {
                    // The quantity view's new value is stored, and returning false for a
                    // negative value rejects that change.
                    MealItemPick.this.setQuantity(newQuantity);
                    showQuantity(holder.chip);
                    return newQuantity >= 0;
                }
            });
            // The add label shows only in editor mode. Toggle rows also hide the chip, because
            // showQuantity isn't called for them.
            holder.purchase_add.setVisibility(View.VISIBLE);
        } else {
            holder.purchase_add.setVisibility(View.GONE);
            holder.chip.setVisibility(View.GONE);
        }

        holder.touch_base_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected()) {
                    // While any row's overlay is open, taps on editor rows do nothing. The static
                    // flag stays true until a confirm button clears it.
                    if (!Step_fnb_flow.fnbSessionActive) {
                        holder.cover_qty.setVisibility(View.VISIBLE);
                        // The editor starts from the item's stored quantity.
                        holder.qty_control.setQuantity(MealItemPick.this.getQuantity());
                        Step_fnb_flow.fnbSessionActive = true;
                    }
                } else {
                    // Quantity is set to the state after the click, the opposite of the current
                    // state, before the click listener runs.
                    MealItemPick.this.setQuantity(adapter.isSelected(position) ? 0 : 1);
                    // notifyClick calls the adapter's item-click listener and then toggles
                    // activation, which sets the quantity back to 0 if the row ends up unselected.
                    // For example, a tap on an unselected row sets 1 here, and if the row is still
                    // unselected afterwards it returns to 0. With no listener neither step runs,
                    // and the value set above stays.
                    holder.notifyClick();
                }

            }
        });
    }

    @Override
    public String toString() {
        return "ScrollableULSItem[" + super.toString() + "]";
    }

    /*ViewHolders*/
    static final class ULSViewHolder extends FlexibleViewHolder {

        @BindView(R.id.touch_base_area)
        RelativeLayout touch_base_area;
        @BindView(R.id.i_main_plan_prc)
        TextView i_main_plan_prc;
        @BindView(R.id.i_main_plan)
        TextView i_main_plan;
        @BindView((R.id.chip))
        TextView chip;
        @BindView(R.id.purchase_add)
        TextView purchase_add;
        @BindView(R.id.cover)
        View cover;
        @BindView(R.id.confirmation)
        Button confirm;
        @BindView(R.id.qty_control)
        QuantityView qty_control;
        @BindView(R.id.cover_qty)
        RelativeLayout cover_qty;
        @BindView(R.id.image_holder)
        ImageView image_hold;

        Context context;

        ULSViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            context = view.getContext();
            // The @BindView fields are null until this call, so nothing earlier in the constructor
            // may read them.
            ButterKnife.bind(this, view);
        }

        private void notifyClick() {
            // The listener is read from the adapter when the click happens, so a listener added
            // after binding is still used.
            FlexibleAdapter.OnItemClickListener listener = mAdapter.mItemClickListener;
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
                toggleActivation();
            }
        }

        @Override
        public float getActivationElevation() {
            // While activated, the row's elevation is 4 dp converted to pixels for the screen's
            // density.
            return Utils.dpToPx(itemView.getContext(), 4F);
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            // Every row gets the same entry animation, using the adapter's value from getRecyclerView().
            AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
        }

        @Override
        public View getFrontView() {
            return touch_base_area;
        }

        @Override
        protected boolean shouldAddSelectionInActionMode() {
            return false;
        }

        @Override
        protected boolean shouldActivateViewWhileSwiping() {
            return false;
        }

        /**
         * Both callers pass the adapter's selection for this row: the active frame when selected,
         * the transparent drawable otherwise.
         */
        private void setCoverActive(boolean active) {
            if (active)
                DrawableUtils.setBackgroundCompat(cover, R.drawable.tab_active_frame);
            else
                DrawableUtils.setBackgroundCompat(cover, R.drawable.trans);
        }


        @Override
        public void toggleActivation() {
            // After the base toggle, the cover and the quantity are synced with the adapter's
            // selection at the current adapter position.
            super.toggleActivation();
            boolean layerVisible = mAdapter.isSelected(getAdapterPosition());
            Log.d("step", "control toggleActivation" + (layerVisible ? "T" : "F"));
            setCoverActive(layerVisible);

            // The item is fetched again through the adapter at the current position. The
            // instanceof check skips any other item type found there.
            if ((mAdapter.getItem(getAdapterPosition()) instanceof MealItemPick)) {
                final MealItemPick item = (MealItemPick) mAdapter.getItem(getAdapterPosition());
                // Only toggle-mode items left unselected are reset to 0. Editor-mode quantities
                // are never changed here.
                if (!item.isSelected() && !layerVisible)
                    item.setQuantity(0);
            }
        }

        /**
         * In editor mode the confirm button closes the overlay and reports the row through the
         * adapter's long-click listener. It then clears the shared session flag so another row can
         * open its editor. The price text and the editor value are refreshed from the arguments.
         */
        private void bindPurchase(final boolean selected, String price, int quantity) {
            if (selected) {
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cover_qty.setVisibility(View.GONE);

                        if (mAdapter.mItemLongClickListener != null)
                            mAdapter.mItemLongClickListener.onItemLongClick(getAdapterPosition());

                        // The flag is cleared even when no long-click listener is set.
                        Step_fnb_flow.fnbSessionActive=false;
                    }
                });
                i_main_plan_prc.setText(price);
                qty_control.setQuantity(quantity);
            } else {
                // Toggle rows show an empty price.
                i_main_plan_prc.setText(new String());
            }
        }
    }
}
