/*
 * Connects the promo sheet to its layout: ButterKnife.bind on the sheet builds this object, which
 * fills the promo code field and routes the back and confirm buttons to onBack and onConfirm.
 * unbind undoes that and may run only once, because a second call throws.
 */
package com.velriren.gdnet.ui.views;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class PromoCodeBottomSheet_ViewBinding implements Unbinder {
    private PromoCodeBottomSheet target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public PromoCodeBottomSheet_ViewBinding(PromoCodeBottomSheet target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the layout lacks that id or
        // the view has a different type.
        target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'etPromoCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        backView = view;
        // The debouncing listener drops repeated taps in quick succession, so a fast double tap on
        // confirm reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PromoCodeBottomSheet target = this.target;
        // target also marks whether the bindings are live; clearing it first makes a repeated
        // unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPromoCode = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
