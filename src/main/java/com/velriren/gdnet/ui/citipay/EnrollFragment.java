/*
 * First step of the Citi pay flow. It collects a mobile number with its code prefix and the last
 * four card digits, and sends them to the ticketing server. On success it stores the card digits
 * as the reference and moves the shared state to ACTIVATION. Replies are counted in attemptCount,
 * and an error at the third count hides the request button. The request only goes out when the
 * local check passes, so invalid input never counts as an attempt.
 */
package com.velriren.gdnet.ui.citipay;

import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.draribex.sdk.network.response.CitiPay;
import com.draribex.sdk.network.response.ErrorModel;
import com.draribex.sdk.storage.control.callbacks.CitiPayCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.ui.enums.CitiState;

public class EnrollFragment extends BaseCitiFragment {

    @BindView(R.id.et_code)
    TextView tvCode;
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
    @BindView(R.id.tv_credit_card)
    TextView tvCreditCard;
    @BindView(R.id.btn_get_pass)
    TextView btnGetPass;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Counts server replies on this screen, successes included; it is compared with 3 to end
     * retries.
     */
    private int attemptCount;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus starts on the mobile number field.
        tvMobileNum.requestFocus();
        // setJustificationMode exists only from API 26 (O), so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvRemark.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    @OnClick(R.id.btn_get_pass)
    public void onGetPass() {
        // Cleared before the local check, so input that fails the check leaves no old server
        // message on screen.
        clearError();
        // Requires a mobile number and the last four digits of the card
        if (tvMobileNum.getText().toString().trim().length() > 0 && tvCreditCard.getText().toString().trim().length() == 4) {
            showProgress();
            hideKeyboard();
            // The number is sent as the code field's text followed directly by the mobile number:
            // code "12" and number "3456" give "123456". The card field's text is sent as its own
            // argument.
            Appliance.getCinemaServer().getMovieTicketingApi().enrollCitiPay(viewModel.getToken(), tvCreditCard.getText().toString(), tvCode.getText().toString() + tvMobileNum.getText().toString(),
                    new CitiPayCallback<CitiPay>() {
                        @Override
                        public void onSuccess(CitiPay data) {
                            if (!isAdded()) return;
                            attemptCount++;
                            hideProgress();

                            // Saved before the state change, so later screens can read it from the
                            // activity-scoped view model.
                            viewModel.setReference(tvCreditCard.getText().toString());
                            viewModel.getState().setValue(CitiState.ACTIVATION);
                        }

                        @Override
                        public void onError(ErrorModel errorModel) {
                            if (!isAdded()) return;
                            attemptCount++;
                            hideProgress();

                            // 401, 403 and 500 share one message. Otherwise the error code in the
                            // body decides, and an unknown code shows nothing.
                            switch (errorModel.getStatusCode()) {
                                case 401:
                                case 403:
                                case 500:
                                    showError(R.string.error_enroll_401_403_500);
                                    break;
                                default:
                                    if (errorModel.getError() != null) {
                                        switch (errorModel.getError().getCode()) {
                                            case "invalidCardType":
                                                showError(R.string.error_enroll_InvalidCardType);
                                                break;
                                            case "cardAlreadyRegistered":
                                                showError(R.string.error_enroll_CardAlreadyRegistered);
                                                break;
                                            case "invalidRequest":
                                                // At the third counted reply, invalidRequest shows
                                                // the maximum-attempts text instead.
                                                showError(attemptCount == 3 ? R.string.error_activation_exceedsMaximumAttempts : R.string.error_enroll_InvalidRequest);
                                                break;
                                        }
                                    }
                            }

                            // Once three replies are counted, for example three errors, the button
                            // is hidden and no further request can be sent from it.
                            btnGetPass.setVisibility(attemptCount == 3 ? View.GONE : View.VISIBLE);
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
    protected int getLayoutId() {
        return R.layout.fragment_enroll;
    }
}
