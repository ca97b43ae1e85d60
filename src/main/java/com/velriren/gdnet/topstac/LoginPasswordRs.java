/*
 * Runs the forgot-password screen: the user enters an email, it is checked against the platform
 * email pattern, and a valid address is sent through sessionApi.loginByToken. A 404 shows the
 * reset-rejected message and other errors show the generic error dialog. Success shows a dialog
 * that closes the screen when acknowledged. The toolbar is a compact back bar titled with the
 * forgot-password label.
 */
package com.velriren.gdnet.topstac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.UXUtil;
import com.velriren.gdnet.topstac.base.Mainase;

public class LoginPasswordRs extends Mainase {

    @BindView(R.id.enter_cover_flow)
    LinearLayout enter_cover_flow;

    @BindView(R.id.lylib_login_input)
    TextInputEditText lylib_login_input;

    @BindView(R.id.lylib_login_proceed)
    Button lylib_login_proceed;

    @BindView(R.id.title_top)
    TextView title_top;

    private BeastBar toolbarBar;

    private AwesomeValidation validator;

    @BindView(R.id.g_options_tool_bar)
    Toolbar toolbar;

    /**
     * Uses request code 3452, which LoginActivity's onActivityResult skips; the title extra is the
     * application name.
     */
    public static void startForForgotPassword(Activity activity) {
        Intent startIntent = new Intent(activity, LoginPasswordRs.class);
        Bundle extras = new Bundle();
        extras.putString("title", activity.getString(R.string.application_name));
        startIntent.putExtras(extras);
        activity.startActivityForResult(startIntent, 3452);
    }

    /**
     * Not cancelable, so the screen closes only through the positive button.
     */
    private void showResetSuccessDialog() {
        new MaterialDialog.Builder(this).content(R.string.forgot_pw_msg_reset).positiveText(R.string.okay_now)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .cancelable(false)
                .show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reset;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        validator = new AwesomeValidation(ValidationStyle.BASIC);
        // Uses the platform email pattern directly; the text sent below is not trimmed, unlike on
        // the login screen.
        validator.addValidation(this, R.id.lylib_login_input, Patterns.EMAIL_ADDRESS, R.string.email_required);

        lylib_login_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validator.validate()) {
                    UXUtil.hideKeyboard(lylib_login_input);
                    // The call starts before showProgress, and both callbacks dismiss the
                    // indicator after showing their dialog.
                    sessionApi.loginByToken(lylib_login_input.getText().toString(),
                            new ObjectCallback<memberLogin>() {
                                @Override
                                public void onError(Throwable e, int code) {

                                    // 404 gets the reset-rejected message; any other code goes to
                                    // showErrorDialog together with the exception.
                                    if (code == 404) {
                                        String errmessage = getString(R.string.forgot_pw_msg_reject);
                                        showMessageDialog(errmessage);
                                    } else {
                                        showErrorDialog(code, e);
                                    }
                                    dismissProgress();
                                }
                                @Override
                                public void onSuccess(memberLogin user) {
                                    showResetSuccessDialog();
                                    dismissProgress();


                                }
                            });
                    showProgress();
                }

            }
        });

        // Relabels the proceed button, whose id is shared with the login layout, with the reset
        // label.
        lylib_login_proceed.setText(R.string.party_main_label_reset);

        // The toolbar is built and set up before its title and listener are applied;
        // buttonPressListener is inherited rather than declared here.
        toolbarBar = BeastBar.create(this, toolbar, ComSetup.buildCompactBackToolbar(getApplication()));
        toolbarBar.setup();

        toolbarBar.setTitle(getString(R.string.member_login_btn_fpassword));
        toolbarBar.setOnButtonPressListener(buttonPressListener);
        applyTypeface(title_top);
    }
}
