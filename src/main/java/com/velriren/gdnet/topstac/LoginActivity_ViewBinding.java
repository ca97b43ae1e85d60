/*
 * Connects LoginActivity's view fields to views found by id in the given source view, and clears
 * them again in unbind. Required lookups fail when the view is missing from the layout. The five
 * optional ones (register link, purchase button, both terms texts and close icon) are left null
 * instead, and these are the fields LoginActivity null-checks. A binding instance can be unbound
 * only once.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a second unbind call is detected.
     */
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // The quoted field name is the description the lookup uses if it fails. Fields marked
        // Nullable in LoginActivity use findOptionalViewAsType, so a layout may omit them.
        target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
        target.button_register = Utils.findOptionalViewAsType(source, R.id.l_me_register, "field 'button_register'", TextView.class);
        target.b_login = Utils.findRequiredViewAsType(source, R.id.lylib_login_proceed, "field 'b_login'", Button.class);
        target.b_purchase = Utils.findOptionalViewAsType(source, R.id.lylib_login_continue_purchase, "field 'b_purchase'", Button.class);
        target.edlogin = Utils.findRequiredViewAsType(source, R.id.lylib_login_input, "field 'edlogin'", EditText.class);
        target.edpass = Utils.findRequiredViewAsType(source, R.id.lylib_password, "field 'edpass'", EditText.class);
        target.reveal_group = Utils.findRequiredViewAsType(source, R.id.panel_base, "field 'reveal_group'", RelativeLayout.class);
        target.lylib_fbtnc = Utils.findOptionalViewAsType(source, R.id.lylib_fbtnc, "field 'lylib_fbtnc'", TextView.class);
        target.forgot_password = Utils.findRequiredViewAsType(source, R.id.lylib_button_forget_password, "field 'forgot_password'", TextView.class);
        target.mLogin_facebook = Utils.findRequiredViewAsType(source, R.id.lreg_facebook_login_button, "field 'mLogin_facebook'", LoginButton.class);
        target.lreg_facebook_customized_button = Utils.findRequiredViewAsType(source, R.id.lreg_facebook_customized_button, "field 'lreg_facebook_customized_button'", Button.class);
        target.lreg_apple_customized_button = Utils.findRequiredViewAsType(source, R.id.lreg_apple_customized_button, "field 'lreg_apple_customized_button'", Button.class);
        target.lylib_appletnc = Utils.findOptionalViewAsType(source, R.id.lylib_appletnc, "field 'lylib_appletnc'", TextView.class);
        target.layout_lreg_apple_customized_button = Utils.findRequiredViewAsType(source, R.id.layout_lreg_apple_customized_button, "field 'layout_lreg_apple_customized_button'", LinearLayout.class);
        target.fl_apple_button = Utils.findRequiredViewAsType(source, R.id.fl_apple_button, "field 'fl_apple_button'", FrameLayout.class);
        target.close_window = Utils.findOptionalViewAsType(source, R.id.close_window, "field 'close_window'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws IllegalStateException rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity no longer holds the views
        // after unbinding.
        target.title_top = null;
        target.button_register = null;
        target.b_login = null;
        target.b_purchase = null;
        target.edlogin = null;
        target.edpass = null;
        target.reveal_group = null;
        target.lylib_fbtnc = null;
        target.forgot_password = null;
        target.mLogin_facebook = null;
        target.lreg_facebook_customized_button = null;
        target.lreg_apple_customized_button = null;
        target.lylib_appletnc = null;
        target.layout_lreg_apple_customized_button = null;
        target.fl_apple_button = null;
        target.close_window = null;
    }
}
