/*
 * Connects the token sheet to its layout: it fills the five view fields and routes back and
 * confirm taps to onBack and onConfirm. Each lookup is required, so a layout that lacks an id or
 * has a different view type fails at bind time with the quoted description. unbind clears the
 * fields and listeners and may run only once.
 */
package com.velriren.gdnet.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class TokenRedeemTicketSheet_ViewBinding implements Unbinder {
    private TokenRedeemTicketSheet target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public TokenRedeemTicketSheet_ViewBinding(TokenRedeemTicketSheet target, View source) {
        this.target = target;

        View view;
        target.tvCurrentTokenBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_token_balance, "field 'tvCurrentTokenBalance'", TextView.class);
        target.tvDeductToken = Utils.findRequiredViewAsType(source, R.id.tv_deduct_token, "field 'tvDeductToken'", TextView.class);
        target.tvTokenBalance = Utils.findRequiredViewAsType(source, R.id.tv_token_value, "field 'tvTokenBalance'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tokens, "field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        backView = view;
        // Debounced, so a quick double tap reaches the handler once; for confirm this means one
        // hand-off of the selection to the listener before the sheet closes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target also marks whether the bindings are live; clearing it before the fields makes a
        // repeated unbind throw instead of clearing twice.
        TokenRedeemTicketSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentTokenBalance = null;
        target.tvDeductToken = null;
        target.tvTokenBalance = null;
        target.tvError = null;
        // After this the sheet's view fields are null, so sheet methods that touch them, such as
        // showError or updateDeduction, must not run after unbind.
        target.recyclerView = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
