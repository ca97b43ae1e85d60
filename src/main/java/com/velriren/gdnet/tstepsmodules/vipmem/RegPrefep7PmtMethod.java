/*
 * Runs the payment-method step of VIP registration: the user picks a card type or applies a promo
 * code, then Next starts the payment chain. For a renewal the chain goes straight to plan lookup
 * with the current member id; otherwise it registers the member, resolves the member id through
 * fetchMemberInfo or loginWithParams, and only then looks up the plan. The plan is chosen from the
 * start() extras in both loadPlanTitle and findPlanAndPay, and the payment request is sent to
 * submitPayment, whose result opens RegPrefep8Payment. The promo result is written into the shared
 * membership data, which the payment request later reads back through getPromotionCode3 and
 * getDiscountedPrice3.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.membership.memberPlan;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.promocode.PromoCode;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.velriren.gdnet.core.cell;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * memberService, the loading helpers, lreg_button_right, lreg_button_left, next_btn and the
 * membership data accessors used here are not declared in this class, so they come from
 * RegistrationVip or its ancestors.
 */
public class RegPrefep7PmtMethod extends RegistrationVip {

    @BindView(R.id.tv_promo_title)
    TextView tvPromoTitle;
    @BindView(R.id.ti_promo_code)
    TextInputEditText tiPromoCode;
    @BindView(R.id.dimmed_plane)
    FrameLayout dimmedPlane;
    @BindView(R.id.promo_section)
    ConstraintLayout promoSection;
    @BindView(R.id.group_choices_payment_methods)
    SingleSelectToggleGroup payment_method;
    @BindView(R.id.title_top)
    TextView title_top;
    @BindView(R.id.tnc_agreement_content)
    TextView statement_agreement;
    @BindView(R.id.lreg_cc_agreement_2)
    CheckBox checker_box;

    /**
     * Null until a payment toggle is checked; it is sent as pMethod in the payment request and
     * kept across recreation under "cache_pmt_type".
     */
    private String selectedCardType;
    /**
     * True only after a promo response with a discounted price of "0"; resetPromoCode sets it back
     * to false, and applyPromoCode copies it into the membership data through setDisconutAll.
     */
    private boolean discountedInFull = false;


    /**
     * The extra keys written here are read throughout the class: hasGivenPromo is stored as
     * "isUpgradeVIP" and toRenew as "isRemeview", and both drive plan selection; the result comes
     * back to the caller under request code 5021.
     */
    public static void start(Activity returner, membershipVip vip_data, Parcelable prefer, boolean hasGivenPromo, boolean toRenew, boolean shoPromoSection) {
        Intent launcher = new Intent(returner, RegPrefep7PmtMethod.class);
        Bundle supply = new Bundle();
        supply.putParcelable("dataregistr", Parcels.wrap(vip_data));
        supply.putBoolean("isUpgradeVIP", hasGivenPromo);
        supply.putBoolean("shoPromoSection", shoPromoSection);
        supply.putParcelable("prefdat", prefer);
        supply.putString("title", returner.getString(R.string.vipmember_card_label_memtype));
        supply.putBoolean("isRemeview", toRenew);
        launcher.putExtras(supply);
        returner.startActivityForResult(launcher, 5021);
    }
    /**
     * The loading indicator stays visible across the whole asynchronous chain, and each failure or
     * end point hides it; a renewal skips registration and pays with the id memberService already
     * holds.
     */
    private void proceedToPayment(){
        showLoading();
        if(this.getIntent().getExtras().getBoolean("isRemeview",false))
            this.findPlanAndPay(memberService.getMemberId());
        else
            submitMemberInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_p7_pmt;
    }
    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle(title_top);
        loadVipData();
        loadPrefs();

        // Falls back to the parcel passed by start() only when no membership data is present yet.
        if(getMembershipData() == null)
            setMembershipData((membershipVip) Parcels.unwrap(getIntent().getExtras().getParcelable("dataregistr")));

        payment_method.setOnCheckedChangeListener(this);
        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next is allowed without a card only when the stored discounted price is exactly
                // "0"; a null price does not equal "0", so with no promo applied and no card
                // chosen the user gets the message instead.
                if(selectedCardType == null && !"0".equals(RegPrefep7PmtMethod.this.getMembershipData().getDiscountedPrice())) {
                    RegPrefep7PmtMethod.this.showMessage("Please select payment");
                } else {
                    RegPrefep7PmtMethod.this.proceedToPayment();
                }
            }
        });
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegPrefep7PmtMethod.this.finish();
            }
        });
        checker_box.setVisibility(View.GONE);
        loadPlanTitle();
        cell.setLinkedText(this, statement_agreement, com.emperor.cinemas.R.string.party_main_message_pp);
        // The promo section is shown when the extra is absent, because the default here is true.
        promoSection.setVisibility(getIntent().getExtras().getBoolean("shoPromoSection",
                true) ? View.VISIBLE : View.GONE);
        // Next starts disabled and grey; onCheckedChanged or a full-discount promo is what enables
        // it again.
        if(selectedCardType == null || selectedCardType.isEmpty()){
            // disable button
            lreg_button_right.setEnabled(false);
            next_btn.setBackgroundColor(ContextCompat.getColor(lreg_button_right.getContext(), R.color.dark_grey));
        }
    }

    /**
     * Restores the chosen card type so the Next check and pMethod still see it after the activity
     * is recreated.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            selectedCardType = savedInstanceState.getString("cache_pmt_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putString("cache_pmt_type", selectedCardType);
        super.onSaveInstanceState(outState);
    }

    /**
     *  find the Membership Plan for this registration type and submit its payment
     */
    private void findPlanAndPay(final String memberId) {
        // Fetches all plans and picks one id: 10 by default, 7 when "isUpgradeVIP" is set, and 12
        // when "isRemeview" is set. The renewal check runs last, so it wins: with both flags true
        // the id ends up as 12.
        memberService.fetchMemberPlans(new ObjectCallback<ArrayList<memberPlan>>() {
            @Override
            public void onError(Throwable e, int errorCode) {
                hideLoading();
                RegPrefep7PmtMethod.this.handleError(errorCode, e);
            }

            @Override
            public void onSuccess(ArrayList<memberPlan> objects) {
                Iterator<memberPlan> memberPlans = objects.iterator();
                int vip_id = 10;
                if (getIntent().getExtras().getBoolean("isUpgradeVIP", false)) {
                    vip_id = 7;
                }
                if(getIntent().getExtras().getBoolean("isRemeview",false)){
                    vip_id = 12;
                }
                while (memberPlans.hasNext()) {
                    memberPlan element = memberPlans.next();
                    if (element.getPlanId() == vip_id) {
                        HashMap<String, String> requestBody = new HashMap<>();
                        // With no card selected but a promo code stored, pMethod is "PROMO";
                        // otherwise it is selectedCardType, which may still be null when a
                        // non-promo path reaches here.
                        requestBody.put("pMethod", (selectedCardType==null &&
                                !TextUtils.isEmpty(getPromotionCode3())) ? "PROMO"
                                : selectedCardType);
                        requestBody.put("channel", "android");
                        requestBody.put("memberID", memberId);
                        // With a promo the amount is the promo's discounted price, for example "0"
                        // for a full discount; without one it is the plan's own amount.
                        if (!TextUtils.isEmpty(getPromotionCode3())) {
                            requestBody.put("promoCode",
                                    getPromotionCode3());
                            requestBody.put("amount",
                                    getDiscountedPrice3());
                        } else {
                            requestBody.put("amount", element.amount);
                        }
                        // promoType is sent only when a non-empty promo code is stored, as "renew"
                        // for renewals and "upgrade" otherwise.
                        if(getPromotionCode3() != null && getPromotionCode3().length() > 0){
                            if(RegPrefep7PmtMethod.this.getIntent().getExtras().getBoolean("isRemeview", false)){
                                requestBody.put("promoType", "renew");
                            }else{
                                requestBody.put("promoType", "upgrade");

                            }

                        }

                        submitPayment(element.getPlanId(), requestBody);
                        // Only the first matching plan is paid; if none matches, the loop falls
                        // through to the error message below.
                        return;
                    }
                }
                hideLoading();
                showMessage("server: Payment Plan Id is not found");
            }
        });
    }

    /**
     *  submit payment. Leads to payment gateway for confirmation
     * @param planId Membership Plan's Id
     * @param requestBody other parameters of body
     */
    private void submitPayment(int planId, final HashMap<String, String> requestBody) {
        // A 500 error goes to handleServerError and every other code goes to handleError. On
        // success the member id is taken back out of the request body and passed on with the
        // payment data to the next screen.
        memberService.submitPayment(requestBody, String.valueOf(planId),
                new ObjectCallback<payment_reg>() {
                    @Override
                    public void onError(Throwable e, int errorCode) {
                        hideLoading();

                        if (errorCode == 500) {
                            RegPrefep7PmtMethod.this.handleServerError(e);
                        } else {
                            RegPrefep7PmtMethod.this.handleError(errorCode, e);
                        }
                    }

                    @Override
                    public void onSuccess(payment_reg payment_data) {
                        RegPrefep8Payment.launchPayment(RegPrefep7PmtMethod.this, getMembershipData(), payment_data, getPrefsParcelable(),
                                getIntent().getExtras().getBoolean("isUpgradeVIP"), requestBody.get("memberID"),
                                getIntent().getExtras().getBoolean("isRemeview",false));
                        hideLoading();
                    }
                }
        );
    }

    /**
     *  remind backend for form submission
     */
    private void submitMemberInfo() {
        // Only the mobile number is sent; referrerID is added only when a referrer id is present
        // and the user is not an existing member. Loading stays visible on success because
        // loadMemberId continues the chain.
        HashMap<String, String> userFormSubmit = new HashMap<>();
        userFormSubmit.put("mobile", getMembershipData().getMobile());


        if (!TextUtils.isEmpty(getMembershipData().getReferrer_mid())) {
            if(!isExistingMember()) {
                userFormSubmit.put("referrerID", getMembershipData().getReferrer_mid());
            }
        }
        memberService.registerMember(userFormSubmit, new ObjectCallback<Void>() {
            @Override
            public void onError(Throwable e, int errorCode) {
                RegPrefep7PmtMethod.this.hideLoading();
                RegPrefep7PmtMethod.this.handleError(errorCode, e);
            }

            @Override
            public void onSuccess(Void object) {
                loadMemberId();
            }
        });
    }

    /**
     * fetch member's Id
     */
    private void loadMemberId() {
        // Existing members are looked up with fetchMemberInfo and new ones are logged in with
        // loginWithParams; both paths pass the resulting member id to findPlanAndPay.
        if(isExistingMember()) {
            memberService.fetchMemberInfo(membershipVip.convertToHashmap(getMembershipData()),
                    new ObjectCallback<member>() {
                        @Override
                        public void onError(Throwable e, int errorCode) {
                            hideLoading();
                            RegPrefep7PmtMethod.this.handleError(errorCode, e);
                        }

                        @Override
                        public void onSuccess(member object) {
                            findPlanAndPay(object.memberId);
                        }
                    });
        }
        else{
        memberService.loginWithParams(membershipVip.convertToHashmap(getMembershipData()),
                new ObjectCallback<memberLogin>() {
                    @Override
                    public void onError(Throwable e, int errorCode) {
                        hideLoading();
                        RegPrefep7PmtMethod.this.handleError(errorCode, e);
                    }

                    @Override
                    public void onSuccess(memberLogin object) {
                        findPlanAndPay(object.memberInfo.memberId);
                    }
                });
        }
    }

    /**
     * Clears the promo from both the membership data and this activity's fields, so payment falls
     * back to the plan's full amount, then reloads the full price into the title.
     */
    private void resetPromoCode() {
        getMembershipData().setPromotionCode(null);
        getMembershipData().setDiscountedPrice(null);
        this.discountAmount = this.promoCode = null;
        this.discountedInFull = false;
        loadPlanTitle();
    }

    /**
     * Returns null rather than throwing when no membership data is set.
     */
    private String getDiscountedPrice3() {
        return getMembershipData() != null ? getMembershipData().getDiscountedPrice() : null;
    }

    private String getPromotionCode3() {
        return getMembershipData() != null ? getMembershipData().getPromotionCode() : null;
    }

    /**
     * Uses the same plan-id rule as findPlanAndPay to show the plan's full amount. Loading is
     * hidden even when no plan matches, in which case the title is left unchanged.
     */
    private void loadPlanTitle() {
        memberService.fetchMemberPlans(new ObjectCallback<ArrayList<memberPlan>>() {
            @Override
            public void onError(Throwable e, int errorCode) {
                hideLoading();
                RegPrefep7PmtMethod.this.handleError(errorCode, e);
            }

            @Override
            public void onSuccess(ArrayList<memberPlan> objects) {
                Iterator<memberPlan> memberPlans = objects.iterator();
                int vip_id = 10;
                if (getIntent().getExtras().getBoolean("isUpgradeVIP", false)) {
                    vip_id = 7;
                }
                if(getIntent().getExtras().getBoolean("isRemeview", false)){
                    vip_id = 12;
                }
                while (memberPlans.hasNext()) {
                    memberPlan element = memberPlans.next();
                    if (element.getPlanId() == vip_id) {
                        tvPromoTitle.setText(getString(R.string.payment_amount,
                                element.amount));
                        break;
                    }
                }
                hideLoading();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or by Back, so the user must press OK.
     */
    private void showErrorDialog(final String message) {
        new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .positiveText(getString(android.R.string.ok))
                .show();
    }

    @OnClick(R.id.btn_apply_promo)
    public void onPromoCodeApplyClick() {
        // An empty field is rejected locally without calling the server.
        if (!TextUtils.isEmpty(this.tiPromoCode.getText().toString())) {
            applyPromoCode(null);
        } else {
            showErrorDialog(getString(R.string.promo_code_enter_valid));
        }
    }

    /**
     * Promo results from the last successful check; both become null again through resetPromoCode.
     */
    private String promoCode = null;
    private String discountAmount;

    /**
     * listener may be null. It hears about acceptance or rejection; a non-successful HTTP response
     * counts as a rejection.
     */
    private void applyPromoCode(final @Nullable RegPaid0Mem.OnPromocodeCheckedListener listener) {

        showLoading();
        // The promo lookup type is "renewal" or "upgrade", which differs from the "renew" value
        // sent as promoType in the payment request.
        boolean isRenewal = getIntent().getExtras().getBoolean("isRemeview", false);
        memberService.fetchPromoCode(tiPromoCode.getText().toString(), (isRenewal ? "renewal" : "upgrade")).enqueue(new Callback<PromoCode>() {

            @Override
            public void onResponse(Call<PromoCode> call, Response<PromoCode> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // A promo is accepted only when the body has no error, has data, and carries a
                    // non-empty promotion code or coupon code.
                    if (response.body() != null && response.body().getError() == null && response.body().getResponse().getData() != null
                            && (!TextUtils.isEmpty(response.body().getResponse().getData().getPromotionCode())
                            || !TextUtils.isEmpty(response.body().getResponse().getData().getCouponCode()))) {
                        PromoCode.Data rewards = response.body().getResponse().getData();
                        // The promotion code is preferred and the coupon code is used only when
                        // the promotion code is null.
                        promoCode = rewards.getPromotionCode() == null ? rewards.getCouponCode() : rewards.getPromotionCode();
                        discountAmount = rewards.getDiscountedPrice();
                        // The dimmed overlay is shown only for a price of "0".
                        dimmedPlane.setVisibility("0".equals(discountAmount) ? View.VISIBLE : View.GONE);
                        tvPromoTitle.setText(getString(R.string.payment_amount_discounted, response.body().getResponse().getData().getDiscountedPrice()));
                        // a fully discounted plan can proceed without a payment method
                        if ("0".equalsIgnoreCase(discountAmount)) {
                            discountedInFull = true;
                            lreg_button_right.setEnabled(true);
                            next_btn.setBackgroundColor(ContextCompat.getColor(lreg_button_right.getContext(), R.color.colorPrimaryGreen));
                        }else{
                            /* no card type selected yet */
                            if(selectedCardType == null || selectedCardType.isEmpty()){
                                // disable button
                                lreg_button_right.setEnabled(false);
                                next_btn.setBackgroundColor(ContextCompat.getColor(lreg_button_right.getContext(), R.color.dark_grey));
                            }
                        }
                        // Storing the promo here is what lets findPlanAndPay include promoCode,
                        // the discounted amount and promoType later.
                        getMembershipData().setPromotionCode(promoCode);
                        getMembershipData().setDiscountedPrice(discountAmount);
                        getMembershipData().setDisconutAll(discountedInFull);

                        if (listener != null)
                            listener.onSuccess();
                    } else if (response.body() != null && response.body().getError() != null) {
                        // An error code of 404 shows the generic invalid-code text; any other
                        // error shows the server's message, and shows nothing when that message is
                        // empty.
                        if (response.body().getError().getCode() == 404) {
                            showErrorDialog(getString(R.string.promo_code_enter_valid));
                        } else {
                            if (!TextUtils.isEmpty(response.body().getError().getMessage())) {
                                showErrorDialog(response.body().getError().getMessage());
                            }
                        }
                        resetPromoCode();
                        if (listener != null)
                            listener.onFailed();
                    } else {
                        showErrorDialog(getString(R.string.promo_code_enter_valid));
                        resetPromoCode();
                        if (listener != null)
                            listener.onFailed();
                    }
                } else {
                    // A non-successful HTTP status is reported as an invalid code and rejects the
                    // promo.
                    showErrorDialog(getString(R.string.please_enter_valid_code));
                    resetPromoCode();
                    if (listener != null)
                        listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<PromoCode> call, Throwable t) {
                hideLoading();
                showErrorDialog(getString(R.string.please_enter_valid_code));
                resetPromoCode();
                if (listener != null)
                    listener.onFailed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // finish this screen when asked to return
        String key = getIntent().getStringExtra("key");
        if (key != null)
            if (key.equalsIgnoreCase("return")) finish();
    }

    @Override
    public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
        lreg_button_right.setEnabled(true);
        next_btn.setBackgroundColor(ContextCompat.getColor(RegPrefep7PmtMethod.this, R.color.colorPrimaryGreen));
        if (checkedId == com.emperor.cinemas.R.id.py0) {
            selectedCardType = "MASTER";
        } else if (checkedId == com.emperor.cinemas.R.id.py1) {
            selectedCardType = "VISA";
        } else if (checkedId == com.emperor.cinemas.R.id.py2) {
            selectedCardType = "CU";
        } else if (checkedId == com.emperor.cinemas.R.id.py3){
            selectedCardType = "AE";
        }
    }
}
