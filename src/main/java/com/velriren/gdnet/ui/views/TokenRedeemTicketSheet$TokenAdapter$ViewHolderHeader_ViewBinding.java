/*
 * Fills a ticket row holder's two quantity pickers from its item view and clears them again on
 * unbind. Both ids are required, so a row layout missing either one fails when the holder is
 * created; the nulled holder field makes a second unbind throw.
 */
package com.velriren.gdnet.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import me.dranefen.quantityview.QuantityLabelView;

public class TokenRedeemTicketSheet$TokenAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
    private TokenRedeemTicketSheet.TokenAdapter.ViewHolderHeader viewHolder;

    @UiThread
    public TokenRedeemTicketSheet$TokenAdapter$ViewHolderHeader_ViewBinding(
            TokenRedeemTicketSheet.TokenAdapter.ViewHolderHeader holder, View source) {
        this.viewHolder = holder;
        // Both pickers are bound even for rows where the second one is later hidden.
        holder.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", QuantityLabelView.class);
        holder.numberPicker2 = Utils.findRequiredViewAsType(source, R.id.number_picker2, "field 'numberPicker2'", QuantityLabelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TokenRedeemTicketSheet.TokenAdapter.ViewHolderHeader holder = this.viewHolder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.viewHolder = null;

        holder.numberPicker = null;
        holder.numberPicker2 = null;
    }
}
