/*
 * Runs a send-then-verify exchange before linking an Apple ID to an account. onCreate reads the
 * address, derives a name from it and sends the first code. sendCode and confirm must pass the
 * same address and name. A verified code leads to linkAppleId, which logs in with the session's
 * Apple ID, and only that login's success finishes the screen with a result.
 */
package com.velriren.gdnet.topstac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.databinding.ActivityAppleSigninVerifyPinBinding;
import com.velriren.gdnet.topstac.base.Mainase;

import java.util.HashMap;

/**
 * Confirms that the member owns the existing account (extra EXISTING_EMAIL) that an Apple ID is to
 * be linked to: a code is sent to that e-mail address (again with "resend"); the right code links
 * the Apple ID to the account, and the screen returns RESULT_OK with proceed=true.
 */
public class AppleVerifyPin extends Mainase {

    private ActivityAppleSigninVerifyPinBinding binding;
    private String email;
    private String name;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apple_signin_verify_pin;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppleSigninVerifyPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BeastBar beastBar = BeastBar.withToolbar(this, binding.toolbar, ComSetup.buildBackToolbarNoTitle(getApplication()));
        beastBar.setOnButtonPressListener(buttonPressListener);
        email = getExtrasBundle().getString("EXISTING_EMAIL", "");
        // The name is the text before the first '@', or the whole text when there is none; a
        // missing extra leaves both empty.
        name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        binding.messageVerifying.setText(getString(R.string.code_sent_message, email));
        binding.btnResend.setOnClickListener(v -> sendCode());
        binding.btnConfirm.setOnClickListener(v -> confirm());
        sendCode();
    }

    private void sendCode() {
        // The same call that starts an e-mail change sends the code here, with the unchanged
        // address and the derived name; on success the code message becomes visible.
        sessionApi.updateNameAndEmail(email, name, new ObjectCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                binding.messageVerifying.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable error, int code) {
                showErrorDialog(code, new Throwable(getString(R.string.error) + " " + code));
            }
        });
    }

    private void confirm() {
        // A null Editable counts as empty.
        String code = binding.tvOTP.getText() == null ? "" : binding.tvOTP.getText().toString().trim();
        // An empty code is refused before any request.
        if (code.isEmpty()) {
            binding.tvOTP.setError(getString(R.string.please_enter_valid_code));
            return;
        }
        // After a good code the progress stays up through the link call; each failure path and the
        // final success dismiss it.
        showProgress();
        sessionApi.verifyNameEmailCode(email, name, code, new ObjectCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                linkAppleId();
            }

            @Override
            public void onError(Throwable error, int code) {
                dismissProgress();
                // Any verify failure shows the wrong-code message, whatever the error code.
                showErrorDialog(code, new Throwable(getString(R.string.please_enter_valid_code)));
            }
        });
    }

    /** The account of the e-mail address takes the Apple ID (newappleid false). */
    private void linkAppleId() {
        // Starts from the session's default parameters, then sets the address as both username and
        // e-mail.
        HashMap<String, Object> params = UserSessionAPI.defaultParams();
        params.put("username", email);
        params.put("email", email);
        params.put("appleid", sessionApi.getAppleId());
        params.put("newappleid", false);
        sessionApi.loginWithParams(params, new ObjectCallback<memberLogin>() {
            @Override
            public void onSuccess(memberLogin login) {
                dismissProgress();
                Intent result = new Intent();
                result.putExtra("proceed", true);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(Throwable error, int code) {
                dismissProgress();
                // A failed login shows the linking message, not the server's error.
                showErrorDialog(code, new Throwable(getString(R.string.apple_account_linked_appleid)));
            }
        });
    }
}
