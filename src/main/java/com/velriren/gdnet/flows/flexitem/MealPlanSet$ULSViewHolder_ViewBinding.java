/*
 * Binds the five fields of MealPlanSet.ULSViewHolder to views in the row layout by id. unbind only
 * drops the stored holder reference.
 */
package com.velriren.gdnet.flows.flexitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import eu.davidea.flipview.FlipView;

public class MealPlanSet$ULSViewHolder_ViewBinding implements Unbinder {

    private MealPlanSet.ULSViewHolder target;

    @UiThread
    public MealPlanSet$ULSViewHolder_ViewBinding(MealPlanSet.ULSViewHolder holder, View source) {
        this.target = holder;

        holder.touch = Utils.findRequiredViewAsType(source, R.id.big_button_selection, "field 'touch'", RelativeLayout.class);
        holder.i_main_plan = Utils.findRequiredViewAsType(source, R.id.i_main_plan, "field 'i_main_plan'", TextView.class);
        holder.i_seat_label = Utils.findRequiredViewAsType(source, R.id.i_seat_label, "field 'i_seat_label'", TextView.class);
        holder.image_hold = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'image_hold'", ImageView.class);
        holder.check_mark = Utils.findRequiredViewAsType(source, R.id.check_mark, "field 'check_mark'", FlipView.class);
    }

    @Override
    public void unbind() {
        MealPlanSet.ULSViewHolder holder = target;
        // Calling unbind a second time throws, since target is already null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
