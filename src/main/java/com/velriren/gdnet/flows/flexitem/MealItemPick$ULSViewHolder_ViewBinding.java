/*
 * View binding for MealItemPick.ULSViewHolder. The constructor looks up each of the holder's ten
 * views in the row layout by id and assigns it to the matching field. unbind only drops the stored
 * holder reference.
 */
package com.velriren.gdnet.flows.flexitem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import me.dranefen.quantityview.QuantityView;

public final class MealItemPick$ULSViewHolder_ViewBinding implements Unbinder {

    private MealItemPick.ULSViewHolder target;

    @UiThread
    public MealItemPick$ULSViewHolder_ViewBinding(MealItemPick.ULSViewHolder holder, View source) {
        this.target = holder;

        holder.touch_base_area = Utils.findRequiredViewAsType(source, R.id.touch_base_area, "field 'touch_base_area'", RelativeLayout.class);
        holder.i_main_plan_prc = Utils.findRequiredViewAsType(source, R.id.i_main_plan_prc, "field 'i_main_plan_prc'", TextView.class);
        holder.i_main_plan = Utils.findRequiredViewAsType(source, R.id.i_main_plan, "field 'i_main_plan'", TextView.class);
        holder.chip = Utils.findRequiredViewAsType(source, R.id.chip, "field 'chip'", TextView.class);
        holder.purchase_add = Utils.findRequiredViewAsType(source, R.id.purchase_add, "field 'purchase_add'", TextView.class);
        // cover is declared as a plain View, so this lookup checks no type.
        holder.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
        // The field confirm is bound to the id confirmation, so here the field name and the layout
        // id differ.
        holder.confirm = Utils.findRequiredViewAsType(source, R.id.confirmation, "field 'confirm'", Button.class);
        holder.qty_control = Utils.findRequiredViewAsType(source, R.id.qty_control, "field 'qty_control'", QuantityView.class);
        holder.cover_qty = Utils.findRequiredViewAsType(source, R.id.cover_qty, "field 'cover_qty'", RelativeLayout.class);
        holder.image_hold = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'image_hold'", ImageView.class);
    }

    @Override
    public void unbind() {
        MealItemPick.ULSViewHolder holder = target;
        // A second unbind throws because target is already null. The holder's view fields are not
        // reset.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
