/*
 * Verifies the member's mobile number by SMS and then drives the rest of the VIP sign-up. On each
 * start it requests a code unless a 60 s resend countdown is running, and it keeps the countdown's
 * start time in saved state so recreation can resume it. A verified code leads either to the
 * payment-method step or, when isDisconutAll holds, to a callback chain: register, fetch or log in
 * the member, pick the plan, submit payment and, for a zero amount, save preferences and open the
 * completion screen.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hkm.ezwebview.webviewclients.IstPaymentGatewayClient;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.membership.memberPlan;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.parceler.Parcels;

public class RegPrefep6Sms extends RegistrationVip {

    @BindView(R.id.title_top)
    TextView title_top;
    @BindView(R.id.message_verifying)
    TextView msg;
    @BindView(R.id.tv_one_time_password_desc)
    TextView tvOneTimePwDesc;
    @BindView(R.id.resend_code)
    Button resend_code;
    @BindView(R.id.confirm_code)
    TextInputEditText confirm_code;
    /**
     * Stays null until the first countdown, hence the null check in cancelCountdown.
     */
    private CountDownTimer countdownTimer;
    /**
     * While true, sendVerificationCode requests no new code. It is set by startResendCountdown and
     * by onCreate from restored state, and cleared when the countdown finishes.
     */
    private boolean timerRunning = false;
    /**
     * Wall-clock ms at which the full countdown began, or 0 when none is pending.
     */
    private long timerStartTime = 0;

    /**
     * Uses request code 5020. The launcher never sets "demo_phone_num", so screens opened through
     * it are not in demo mode.
     */
    public static void startSmsVerification(Activity activity, membershipVip data, Parcelable prefsParcelable, boolean isUpgradVIP) {
        Intent intent = new Intent(activity, RegPrefep6Sms.class);
        Bundle bundle = new Bundle();
        Parcelable dat = Parcels.wrap(data);
        bundle.putBoolean("isUpgradeVIP", isUpgradVIP);
        bundle.putParcelable("dataregistr", dat);
        bundle.putParcelable("prefdat", prefsParcelable);
        bundle.putString("title", activity.getString(R.string.vipmember_card_label_memtype));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 5020);
    }

    /**
     * Any launch whose intent carries a "demo_phone_num" string counts, even an empty one, since
     * only null is checked.
     */
    private boolean isDemoMode() {
        return getIntent().getStringExtra("demo_phone_num") != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_reg_p6;
    }

    private void onSubmitClicked(View view) {
        if (validation.validate()) {
            submitVerificationCode();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onResendClicked(View view) {
        sendVerificationCode();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive saved start means a countdown was pending. Marking it running makes onStart's
        // sendVerificationCode return early, so recreation sends no second code.
        if (savedInstanceState != null) {
            timerStartTime = savedInstanceState.getLong("start_timer");
            timerRunning = timerStartTime > 0;
        }
        setupTitle(title_top);
        String template = getString(R.string.paidmember_reg_message_vertcodemess);
        tvOneTimePwDesc.setText(template.replace("{area code}", getMembershipData().getAreaCode()));
        tvOneTimePwDesc.setText(template.replace("{mobile phone number}", getMembershipData().getPhoneNoWithoutCode()).replace("{area code}", getMembershipData().getAreaCode()));
        // Demo mode skips loadVipData and loadPrefs, though the line above still reads the
        // membership data.
        if (!isDemoMode()) {
          loadVipData();
          loadPrefs();
        }
        setupValidation();

        lreg_button_right.setOnClickListener(this::onSubmitClicked);
        lreg_button_left.setOnClickListener(this::onBackClicked);

        resend_code.setOnClickListener(this::onResendClicked);
    }

    private void resetResendTimer() {
        msg.setText(getString(R.string.paidmember_reg_message_vercode_remark));
        timerRunning = false;
        timerStartTime = 0;
    }

    /**
     * Ticks each second, writing the remaining whole seconds into msg; for example, 42 500 ms left
     * shows 42. When resuming, timerStartTime keeps its first value, so a later restore still
     * measures from the original start.
     */
    private void startResendCountdown(long millisInFuture) {
        final String resendText = getString(R.string.paidmember_reg_label_resend_after);
        timerRunning = true;

        if (0 == millisInFuture) {
            timerStartTime = new Date().getTime();
        }
        // An argument of 0 means the full 60 s. timerStartTime is set to the current time only
        // for a full countdown.
        countdownTimer = new CountDownTimer((0 == millisInFuture ? 60 * 1000 : millisInFuture), 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000);
                String txt = resendText.replace("{second}", String.valueOf(seconds));
                msg.setText(txt);
            }

            public void onFinish() {
                resetResendTimer();
            }
        }.start();
    }

    private void setupValidation() {
        // The code passes only as one or more digits or whitespace characters, so an empty field
        // or letters keep onSubmitClicked from submitting.
        validation.addValidation(this, R.id.confirm_code, "[0-9\\s]+", R.string.party_main_label_manda);
    }

    private void cancelCountdown() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
    }

    /**
     * In demo mode only a message is shown. Otherwise isDisconutAll picks the path: true runs
     * registration and payment here, and false opens the payment-method step with both trailing
     * flags false.
     */
    private void onCodeVerified() {
        if (isDemoMode()) {
            showMessage("test success..\u0020");
            return;
        }
        if (getMembershipData().isDisconutAll()) {
            continueRegistration();
        } else {
            RegPrefep7PmtMethod.start(this, getMembershipData(), getPrefsParcelable(), getIntent().getExtras().getBoolean("isUpgradeVIP"), false,false);
        }
    }

    /**
     * The indicator shown here stays up through the whole chain. With "isRemeview" true,
     * registration and login are skipped and memberService's current member id goes straight to
     * plan selection.
     */
    private void continueRegistration() {
        showLoading();
        if (getIntent().getExtras().getBoolean("isRemeview", false)) {
            selectPlanAndPay(memberService.getMemberId());
        } else {
            submitMemberRequest();
        }
    }

    private void submitMemberRequest() {

        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", getMembershipData().getMobile());
        getMembershipData();
        // "referrerID" is sent only for a non-empty referrer on a non-upgrade sign-up.
        if (!TextUtils.isEmpty(getMembershipData().getReferrer_mid()) && !isUpgradeVip()) {
            param.put("referrerID", getMembershipData().getReferrer_mid());
        }

        memberService.registerMember(param, new ObjectCallback<Void>() {
            @Override
            public void onError(Throwable throwable, int code) {
                hideLoading();
                showApiError(code, throwable);
            }

            @Override
            public void onSuccess(Void nullObj) {
                createOrLoginMember();
            }
        });
    }

    private void createOrLoginMember() {
        // An upgrade fetches the member's info and a new sign-up logs in. Both send the membership
        // data as a map and pass the resulting member id on.
        if (isUpgradeVip()) {
            memberService.fetchMemberInfo(
                    membershipVip.convertToHashmap(getMembershipData()),
                    new ObjectCallback<member>() {
                        @Override
                        public void onError(Throwable throwable, int code) {
                            hideLoading();
                            showApiError(code, throwable);
                        }

                        @Override
                        public void onSuccess(member memberData) {
                            selectPlanAndPay(memberData.memberId);
                        }
                    });
        } else {
            memberService.loginWithParams(
                    membershipVip.convertToHashmap(getMembershipData()),
                    new ObjectCallback<memberLogin>() {
                        @Override
                        public void onError(Throwable throwable, int code) {
                            hideLoading();
                            showApiError(code, throwable);
                        }

                        @Override
                        public void onSuccess(memberLogin mem) {
                            selectPlanAndPay(mem.member.memberId);
                        }
                    });
        }
    }

    /**
     * Searches the fetched plans for one id: 10 by default, 7 for an upgrade, and 12 whenever
     * "isRemeview" is true, whatever the upgrade flag. The first match is paid and the method
     * returns; with no match, the indicator is hidden and a message shown.
     */
    private void selectPlanAndPay(String memberId) {
        memberService.fetchMemberPlans(new ObjectCallback<ArrayList<memberPlan>>() {
            @Override
            public void onError(Throwable throwable, int code) {
                hideLoading();
                showApiError(code, throwable);
            }

            @Override
            public void onSuccess(ArrayList<memberPlan> plans) {

                Iterator<memberPlan> itr = plans.iterator();
                int plan_id = getIntent().getExtras().getBoolean("isUpgradeVIP", false) ? 7 : 10;
                if(getIntent().getExtras().getBoolean("isRemeview", false))
                {
                    plan_id=  12;
                }

                memberPlan plan;
                while (itr.hasNext()) {
                    plan = itr.next();
                    if (plan.getPlanId() == (plan_id)) {
                        final HashMap<String, String> param = new HashMap<>();
                        param.put("pMethod", "any");
                        param.put("channel", "android");
                        param.put("memberID", memberId);
                        // A promotion code replaces plan.amount with the discounted price and adds
                        // the promo type.
                        if (!TextUtils.isEmpty(getPromotionCode2())) {
                            param.put("promoCode", getPromotionCode2());
                            param.put("amount", getDiscountedPrice2());
                            param.put("promoType", getPromoType2());
                        } else {
                            param.put("amount", plan.amount);
                        }

                        submitPayment(plan.getPlanId(), param);
                        return;
                    }
                }

                hideLoading();
                showMessage("server: Payment Plan Id is not found");
            }
        });
    }

    private void submitPayment(int plan_id, final HashMap<String, String> param) {
        memberService.submitPayment(param, String.valueOf(plan_id), new ObjectCallback<payment_reg>() {
            @Override
            public void onError(Throwable throwable, int code) {
                hideLoading();
                if (code == 500) {
                    showServerError(throwable);
                } else {
                    showApiError(code, throwable);
                }
            }

            @Override
            public void onSuccess(payment_reg payment_reg) {
                // A URL containing "amount=0" means nothing to pay: the transaction id is read
                // from it and registration completes for the member id sent in the request. Any
                // other result, including a null URL, opens the payment-method step.
                if (payment_reg.getUrl() != null && payment_reg.getUrl().contains("amount=0")) {
                    String platformId = param.get("memberID");
                    VipPayClient client = new VipPayClient();
                    String txnid = client.extractTxnId(payment_reg.getUrl());
                    completeRegistration(platformId, txnid);
                } else {
                    RegPrefep7PmtMethod.start(RegPrefep6Sms.this, getMembershipData(), getPrefsParcelable(), getIntent().getExtras().getBoolean("isUpgradeVIP"), false,false);
                }
                // Runs as soon as either branch has started, without waiting for the preference
                // update begun by completeRegistration.
                hideLoading();
            }
        });
    }

    /**
     * Reloads the preferences and sends them to updatePreferences only if at least one exists; on
     * that call's error the flow stops on this screen. The "paytmdat" extra is forwarded as is,
     * and is null when the intent lacks it.
     */
    private void completeRegistration(String platformId, String txnId) {

        loadPrefs();
        getPrefs();
        if (null != getPrefs() && getPrefs().size() > 0) {
            memberService.updatePreferences(platformId, getPrefs(), new ObjectCallback() {

                @Override
                public void onError(Throwable throwable, int code) {
                    hideLoading();
                    showError(code, throwable);
                }

                @Override
                public void onSuccess(Object memberStatus) {
                    hideLoading();
                    RegPrefep9Complete.launchComplete(RegPrefep6Sms.this, getMembershipData(), getIntent().getExtras().getParcelable("paytmdat"), txnId, getIntent().getExtras().getBoolean("isRemeview", false));
                }
            });

        } else {
            hideLoading();
            RegPrefep9Complete.launchComplete(this, getMembershipData(), getIntent().getExtras().getParcelable("paytmdat"), txnId, getIntent().getExtras().getBoolean("isRemeview", false));
        }

    }

    /**
     * Returns null without membership data, which TextUtils.isEmpty treats like an empty code.
     */
    private String getPromotionCode2() {
        return this.getMembershipData() != null ? this.getMembershipData().getPromotionCode() : null;
    }

    private String getPromoType2() {
        return this.getMembershipData() != null ? this.getMembershipData().getPromoType() : null;
    }

    private String getDiscountedPrice2() {
        return this.getMembershipData() != null ? this.getMembershipData().getDiscountedPrice() : null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the countdown start; onCreate has already read it before onStart.
        timerStartTime = savedInstanceState.getLong("start_timer");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("start_timer", timerStartTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * The countdown starts only when the send succeeds, so after an error resend works at once.
     */
    private void sendVerificationCode() {
        if (timerRunning)
            return;

        showLoading();

        memberService.sendMobileSetCode(getPhoneNumber(),
                new ObjectCallback<Void>() {
                    @Override
                    public void onError(Throwable throwable, int code) {
                        hideLoading();
                        showError(code, throwable);
                    }
                    @Override
                    public void onSuccess(Void response) {
                        hideLoading();
                        startResendCountdown(0);
                    }
                });
    }

    private void submitVerificationCode() {
        validation.clear();

        showLoading();
        memberService.verifyMobileCode(
                confirm_code.getText().toString(),
                getPhoneNumber(),
                new ObjectCallback<Void>() {
                    @Override
                    public void onError(Throwable throwable, int code) {
                        hideLoading();
                        showError(code, throwable);
                    }

                    @Override
                    public void onSuccess(Void nullObj) {
                        hideLoading();
                        onCodeVerified();
                    }
                });
    }

    private String getPhoneNumber() {
        if (isDemoMode()) {
            return getIntent().getStringExtra("demo_phone_num");
        }
        return getMembershipData().getMobile();
    }

    /**
     * Each start requests a code unless a countdown is running, then resumes any pending one. For
     * example, with a start at T and a return at T+20 s, 40 000 ms remain and the display resumes
     * at 40; past T+60 s the message resets instead.
     */
    @Override
    protected void onStart() {
        super.onStart();

        sendVerificationCode();

        if (timerStartTime > 0) {
            Date enddate = new Date();
            enddate.setTime(timerStartTime + (1000 * 60));
            Date now = new Date();
            if (now.after(enddate)) {
                resetResendTimer();
            } else {
                long timeleft = enddate.getTime() - now.getTime();
                startResendCountdown(timeleft);
            }
        }
    }

    /**
     * Stops tick callbacks while hidden. The timer fields are kept so onStart can resume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelCountdown();
    }

    /**
     * Used only to reach the gateway client's getTxnId; its interception hook does nothing.
     */
    private class VipPayClient extends IstPaymentGatewayClient {
        @Override
        protected void onTrueUriIntercepting(Uri uri, Set<String> queries) {

        }

        public String extractTxnId(String url) {
            return super.getTxnId(Uri.parse(url));
        }

    }
}
