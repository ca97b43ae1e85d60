/*
 * Butter Knife binding for CouponListPopup. The constructor looks up the choice group, the title
 * and the two buttons by id and stores them in the activity's public fields, and unbind clears
 * them again.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

public final class CouponListPopup_ViewBinding implements Unbinder {
    private CouponListPopup target;

    @UiThread
    public CouponListPopup_ViewBinding(CouponListPopup target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type.
        target.plan_1_tx = Utils.findRequiredViewAsType(source, R.id.group_choices, "field 'plan_1_tx'", MultiSelectToggleGroup.class);
        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
        target.lreg_button_left = Utils.findRequiredViewAsType(source, R.id.lreg_button_left, "field 'lreg_button_left'", Button.class);
        target.lreg_button_right = Utils.findRequiredViewAsType(source, R.id.lreg_button_right, "field 'lreg_button_right'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws. Otherwise the target is dropped first and
        // its four bound fields are set to null.
        CouponListPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.plan_1_tx = null;
        target.title_top = null;
        target.lreg_button_left = null;
        target.lreg_button_right = null;
    }
}
