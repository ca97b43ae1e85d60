/*
 * Fills and clears the nine view fields of a WalletPass holder on behalf of ButterKnife.bind.
 * Every lookup is required. A layout missing any id, or holding a view of the wrong class at one,
 * therefore throws IllegalStateException inside the holder's constructor, before its click
 * listeners are set.
 */
package com.velriren.gdnet.flows.modelbind;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import eu.davidea.flipview.FlipView;

public class WalletPass_ViewBinding implements Unbinder {
    private WalletPass target;

    @UiThread
    public WalletPass_ViewBinding(WalletPass target, View source) {
        this.target = target;

        target.title_2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title_2'", TextView.class);
        target.fd_item = Utils.findRequiredViewAsType(source, R.id.fd_item, "field 'fd_item'", TextView.class);
        target.fd_applicable_cinema = Utils.findRequiredViewAsType(source, R.id.fd_applicable_cinema, "field 'fd_applicable_cinema'", TextView.class);
        target.tnc_2 = Utils.findRequiredViewAsType(source, R.id.tnc_2, "field 'tnc_2'", TextView.class);
        target.tnc_1 = Utils.findRequiredViewAsType(source, R.id.tnc_1, "field 'tnc_1'", TextView.class);
        target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", TextView.class);

        target.coupon_exp = Utils.findRequiredViewAsType(source, R.id.coupon_exp, "field 'coupon_exp'", ImageView.class);
        // ewallet_touch_back and flip_layout must be set before WalletPass attaches its listeners.
        // This constructor finishes before bind returns, which ensures that.
        target.ewallet_touch_back = Utils.findRequiredViewAsType(source, R.id.ewallet_touch_back, "field 'ewallet_touch_back'", RelativeLayout.class);
        target.flip_layout = Utils.findRequiredViewAsType(source, R.id.flip_layout, "field 'flip_layout'", FlipView.class);
    }

    @Override
    public void unbind() {
        WalletPass target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of repeating; the
        // nine fields are then nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_2 = null;
        target.fd_item = null;
        target.fd_applicable_cinema = null;
        target.tnc_2 = null;
        target.tnc_1 = null;
        target.terms = null;
        target.coupon_exp = null;
        target.ewallet_touch_back = null;
        target.flip_layout = null;
    }
}
