/*
 * Binds the views of the layout activity_apple_signin_verify_pin to typed fields under a
 * RelativeLayout root. These are the app bar, title, verifying message, code field and the confirm
 * and resend buttons. inflate builds the tree and passes it to bind. bind looks up eight children
 * in a fixed order and returns a binding only when every one is found; otherwise it throws an
 * exception naming the first absent id.
 */
package com.velriren.gdnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.emperor.cinemas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAppleSigninVerifyPinBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up under the id appb, not an id matching this field's name.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnResend;

    @NonNull
    public final TextView messageVerifying;

    @NonNull
    public final TextView titleTop;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText tvOTP;

    /**
     * A child found by the id view_confirm; the root itself is held only in rootView.
     */
    @NonNull
    public final RelativeLayout viewConfirm;

    /**
     * Only bind calls this, after all eight lookups have returned views.
     */
    private ActivityAppleSigninVerifyPinBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull Button btnConfirm, @NonNull Button btnResend,
            @NonNull TextView messageVerifying, @NonNull TextView titleTop, @NonNull Toolbar toolbar,
            @NonNull TextInputEditText tvOTP, @NonNull RelativeLayout viewConfirm) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnConfirm = btnConfirm;
        this.btnResend = btnResend;
        this.messageVerifying = messageVerifying;
        this.titleTop = titleTop;
        this.toolbar = toolbar;
        this.tvOTP = tvOTP;
        this.viewConfirm = viewConfirm;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static ActivityAppleSigninVerifyPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppleSigninVerifyPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_apple_signin_verify_pin, parent, false);
        // A true attachToParent with a null parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppleSigninVerifyPinBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out of this labelled block with id still holding the
        // id just searched.
        missingId: {
            id = R.id.appb;
            AppBarLayout appb = ViewBindings.findChildViewById(rootView, id);
            if (appb == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnResend;
            Button btnResend = ViewBindings.findChildViewById(rootView, id);
            if (btnResend == null) {
                break missingId;
            }

            id = R.id.message_verifying;
            TextView messageVerifying = ViewBindings.findChildViewById(rootView, id);
            if (messageVerifying == null) {
                break missingId;
            }

            id = R.id.title_top;
            TextView titleTop = ViewBindings.findChildViewById(rootView, id);
            if (titleTop == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvOTP;
            TextInputEditText tvOTP = ViewBindings.findChildViewById(rootView, id);
            if (tvOTP == null) {
                break missingId;
            }

            id = R.id.view_confirm;
            RelativeLayout viewConfirm = ViewBindings.findChildViewById(rootView, id);
            if (viewConfirm == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all lookups, so a root of
            // another type throws ClassCastException at this point.
            return new ActivityAppleSigninVerifyPinBinding((RelativeLayout) rootView, appb,
                    btnConfirm, btnResend, messageVerifying, titleTop, toolbar, tvOTP, viewConfirm);
        }
        // A missing view is reported as a NullPointerException carrying the id's resource name,
        // never as a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
