/*
 * Lets the user type a six-character one-time password and checks it with the ticketing server. On
 * success the shared view model moves to REDEMPTION. Completing the PinView calls onPinEntered,
 * which runs the same getPassword path as the button. attemptCount is the shared switch: once it
 * reaches 3, through failed checks or through the 90-second timer finishing, the button's label
 * and its click both turn to going back to number entry through CitiPayActivity.onBack.
 */
package com.velriren.gdnet.ui.citipay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.draribex.sdk.network.response.CitiPay;
import com.draribex.sdk.network.response.ErrorModel;
import com.draribex.sdk.storage.control.callbacks.CitiPayCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.ui.enums.CitiState;
import com.velriren.gdnet.ui.views.PinView;

public class ActivationFragment extends BaseCitiFragment {

    @BindView(R.id.btn_get_password)
    Button btnGetPass;

    @BindView(R.id.view_pin)
    PinView pinView;
    /**
     * Counts failed verifications on this screen. The timer sets it straight to 3 when it runs
     * out, so 3 means the current code can no longer be used.
     */
    private int attemptCount;
    /**
     * Held so that a third failure can cancel the countdown; otherwise onFinish would later
     * overwrite the error text and the button label.
     */
    private CountDownTimer expiryTimer;

    @OnClick(R.id.btn_get_password)
    public void getPassword() {

        // After three failed attempts (or expiry) the button leads back to number entry
        if (attemptCount == 3) ((CitiPayActivity) getActivity()).onBack();
        else if (pinView.getCode().length() == 6) {
            clearError();
            showProgress();
            // The token that the activity put into the view model identifies the payment; the
            // reply arrives through the callback below.
            Appliance.getCinemaServer().getMovieTicketingApi().verifyCitiPay(viewModel.getToken(), pinView.getCode(),
                    new CitiPayCallback<CitiPay>() {
                        @Override
                        public void onSuccess(CitiPay data) {
                            // The reply may land after the fragment is removed, and touching views
                            // or getString then would fail, so the reply is dropped.
                            if (!isAdded()) return;

                            hideProgress();

                            viewModel.getState().setValue(CitiState.REDEMPTION);
                        }

                        @Override
                        public void onError(ErrorModel errorModel) {
                            if (!isAdded()) return;

                            hideProgress();
                            // Clearing the pin makes the next try start from an empty field.
                            pinView.clearCode();
                            attemptCount++;
                            // Only the third failure reaches this block. Failures 1 and 2 just
                            // show an error; failure 3 also stops the timer and switches the
                            // button to re-entering the number.
                            if (attemptCount == 3) {
                                viewModel.increment();
                                expiryTimer.cancel();
                                btnGetPass.setText(getString(R.string.reenter_number));
                                pinView.setInputsEnabled();
                            }

                            // 401, 403 and 500 share one message. Other statuses fall back to the
                            // error code in the body, and an unknown code or a missing body error
                            // leaves the message cleared by clearError.
                            switch (errorModel.getStatusCode()) {
                                case 401:
                                case 403:
                                case 500:
                                    showError(R.string.error_activation_401_403_500);
                                    break;
                                default:
                                    if (errorModel.getError() != null) {
                                        switch (errorModel.getError().getCode()) {
                                            case "invalidRequest":
                                                // On the third invalidRequest the wording changes to
                                                // the final-attempt text.
                                                showError(attemptCount == 3 ? R.string.error_activation_invalidRequest_3 : R.string.error_activation_invalidRequest);
                                                break;
                                            case "linkageConfirmationCodeExpired":
                                                showError(R.string.error_activation_linkageConfirmationCodeExpired);
                                                break;
                                            case "exceedsMaximumAttempts":
                                                showError(R.string.error_activation_reenter);
                                                break;
                                        }
                                    }
                            }
                            // When the view model's count reaches 3, the whole step is replaced by
                            // the error page with code 500.
                            if (viewModel.getCount() == 3) showErrorPage(500);
                        }
                    });
        }
    }

    @OnClick(R.id.btn_goto_home)
    @Override
    public void onGoToHome() {
        super.onGoToHome();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filling the pin submits automatically, without a button press.
        pinView.setListener(this::onPinEntered);
        startExpiryTimer();
    }

    public void onPinEntered(String code) {
        hideKeyboard();
        clearFocus();
        getPassword();
    }

    private void startExpiryTimer() {
        // The one-time password expires after 90 seconds
        expiryTimer = new CountDownTimer(90000L, 1000) {
            @Override
            @SuppressLint("StringFormatInvalid")
            public void onTick(long millisUntilFinished) {
                // If the fragment is gone, the timer cancels itself instead of updating a detached
                // button.
                if (isAdded()) {
                    btnGetPass.setText(getString(R.string.one_time_pass_expire_90,
                            +millisUntilFinished / 1000));
                } else expiryTimer.cancel();
            }

            @Override
            public void onFinish() {
                // Expiry sets the same end state as three failures, so the next button press calls
                // onBack.
                if (isAdded()) {
                    showError(R.string.error_activation_linkageConfirmationCodeExpired);
                    btnGetPass.setText(getString(R.string.reenter_number));
                    pinView.setInputsEnabled();
                    attemptCount = 3;
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activation;
    }
}
