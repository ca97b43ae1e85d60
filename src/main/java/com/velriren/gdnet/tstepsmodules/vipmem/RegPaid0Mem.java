/*
 * Shows the first step of VIP sign-up or upgrade: a profile form, a remark page in a web view, and
 * a promo code box that shows the plan price. onCreate binds the pickers once form data arrives
 * and wires the next and back buttons. Pressing next re-checks any typed promo code with the
 * server, then validates the form in submitForm, which builds a membershipVip and passes it to
 * RegPaid1Mem. An accepted code and its discounted price are kept in the default shared
 * preferences under "user.promo" and "user.price", where onCreate and loadPlanPrice read them
 * back. resetPromo clears both keys and reloads the full price whenever a code check fails.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.membership.SignUpVipTitle;
import com.draribex.sdk.model.membership.formdata;
import com.draribex.sdk.model.membership.memberPlan;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.promocode.PromoCode;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses inherited members not declared here, such as memberService, savedVip, lreg_button_left,
 * lreg_button_right, beastBar, the picker binders and the loading helpers, all from
 * RegistrationVip or above.
 */
public class RegPaid0Mem extends RegistrationVip {
    @BindView(R.id.title_top)
    TextView title_top;


    @BindView(R.id.lreg_salutaion_touch)
    RelativeLayout lreg_salutaion_touch;
    @BindView(R.id.lreg_salutaion)
    TextView lreg_salutaion;
    @BindView(R.id.lreg_fullname)
    EditTextWithCustomError lreg_fullname;
    @BindView(R.id.lreg_agerange)
    TextView lreg_agerange;
    @BindView(R.id.lreg_age_touch)
    RelativeLayout lreg_age_touch;
    @BindView(R.id.lreg_gender)
    TextView lreg_gender;
    @BindView(R.id.lreg_gender_touch)
    RelativeLayout lreg_gender_touch;
    @BindView(R.id.lreg_livingarea)
    TextView lreg_livingarea;
    @BindView(R.id.lreg_living_touch)
    RelativeLayout lreg_living_touch;
    @BindView(R.id.lreg_workarea)
    TextView lreg_workarea;
    @BindView(R.id.lreg_workarea_touch)
    RelativeLayout lreg_workarea_touch;

    @BindView(R.id.lreg_birthday)
    EditTextWithCustomError lreg_birthday;
    @BindView(R.id.lreg_prefer_lang)
    TextView lreg_prefer_lang;
    @BindView(R.id.lreg_t_prefer_lang)
    RelativeLayout lreg_t_prefer_lang;
    @BindView(R.id.lreg_mobile)
    EditTextWithCustomError lreg_mobile;
    @BindView(R.id.lreg_c_mobile)
    EditTextWithCustomError lreg_c_mobile;
    @BindView(R.id.area_code)
    TextView area_code;
    @BindView(R.id.area_code_touch_1)
    RelativeLayout area_code_touch_1;
    @BindView(R.id.area_c_code)
    TextView area_c_code;
    @BindView(R.id.area_code_touch_2)
    RelativeLayout area_code_touch_2;


    @BindView(R.id.web_view_remark)
    WebView wvRemark;

    @BindView(R.id.ti_promo_code)
    TextInputEditText tiPromoCode;

    @BindView(R.id.tv_promo_code)
    TextView tvPromoCode;

    @BindView(R.id.btn_apply)
    Button btn_apply;

    @BindView(R.id.nsv_vip)
    NestedScrollView nsvVip;

    private AwesomeValidation validation;

    /**
     * The code sent with the membership: onCreate sets it from preferences, checkPromoCode
     * replaces it on success, and resetPromo or pressing next with an empty box sets it to null.
     */
    private String promotionCode = null;
    private String discountedPrice;
    /**
     * True only when an accepted discounted price is exactly the string "0".
     */
    private boolean discountAll = false;
    /**
     * These four flags record which fields failed in the current validation pass; each failure
     * callback reads the earlier ones so that focus lands on the first invalid field.
     */
    private boolean fullNameInvalid = false;
    private boolean mobileInvalid = false;
    private boolean confirmMobileInvalid = false;
    private boolean birthdayInvalid = false;


    /**
     * Always puts false under "isUpgradeVIP" and uses the registration title, so the screen opens
     * in register mode; the result returns under request code 5011, the same code startUpgrade
     * uses.
     */
    public static void startRegistration(Activity cxt, boolean isUpgradeVIP) {
        Intent upgradeIntnet = new Intent(cxt, RegPaid0Mem.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpgradeVIP", false);
        bundle.putString("title", cxt.getString(R.string.paidmember_reg_label_vipreg));
        upgradeIntnet.putExtras(bundle);
        cxt.startActivityForResult(upgradeIntnet, 5011);
    }

    /**
     * Opens the same screen in upgrade mode, so isUpgradeVip() returns true and both the promo
     * check and the built membershipVip use the type "upgrade" instead of "register".
     */
    public static void startUpgrade(Activity cxt) {
        Intent upgradeIntnet = new Intent(cxt, RegPaid0Mem.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpgradeVIP", true);
        bundle.putString("title", cxt.getString(R.string.vipmember_card_label_memtype));
        upgradeIntnet.putExtras(bundle);
        cxt.startActivityForResult(upgradeIntnet, 5011);
    }

    /**
     * Reads the flag that startRegistration or startUpgrade put in the launch extras, and defaults
     * to false when the key is absent.
     */
    protected boolean isUpgradeVip() {
        Intent intent = getIntent();
        Bundle arg = intent.getExtras();
        return arg.getBoolean("isUpgradeVIP", false);
    }

    /**
     * With a code typed, the server checks it first and submitForm runs only from the success
     * callback, so a rejected code keeps the user on this screen; with the box empty, any code
     * restored from preferences is dropped before submitting.
     */
    private void onNextClick(View view) {
        String mCode = tiPromoCode.getText().toString();
        if (!TextUtils.isEmpty(mCode)) {
            checkPromoCode(new OnPromocodeCheckedListener() {
                @Override
                public void onSuccess() {
                    submitForm();
                }

                @Override
                public void onFailed() {
                    // do nothing
                }
            });
        } else {
            promotionCode = null;
            submitForm();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each text watcher clears the error and turns the field grey again as soon as the user edits
     * it, undoing what the failure callbacks below set. The validations are registered in the
     * order full name, birthday, mobile, confirmation, and the focus logic in the failure
     * callbacks assumes they are checked in that order.
     */
    private void setupValidation() {
        validation = new AwesomeValidation(ValidationStyle.BASIC);
        lreg_fullname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lreg_fullname.setError(null);
                lreg_fullname.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_grey));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lreg_birthday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lreg_birthday.setError(null);
                lreg_birthday.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_grey));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lreg_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lreg_mobile.setError(null);
                lreg_mobile.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_grey));
                area_code.setBackgroundResource(R.drawable.tag_label_tag_grey);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lreg_c_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lreg_c_mobile.setError(null);
                lreg_c_mobile.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_grey));
                area_c_code.setBackgroundResource(R.drawable.tag_label_tag_grey);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Free members get their name filled in and locked in onCreate, so only paid sign-ups
        // check it. The name must be one or more ASCII letters or spaces: "Chan Tai Man" passes,
        // while "Chan-Tai" and an empty field fail.
        if (!isFreeMember()) {
            validation.addValidation(this, R.id.lreg_fullname, new CustomValidation() {
                @Override
                public boolean compare(ValidationHolder validationHolder) {
                    return ((EditTextWithCustomError) validationHolder.getView()).getText().toString().matches("[a-zA-Z ]+");
                }
            }, new CustomValidationCallback() {
                @Override
                public void execute(ValidationHolder validationHolder) {
                    // Set here and cleared by the reset callback; the later failure callbacks see
                    // it and leave focus on this field, and scrollTo(0, 0) brings the top of the
                    // form into view.
                    fullNameInvalid = true;
                    lreg_fullname.requestFocus();
                    nsvVip.scrollTo(0, 0);
                    lreg_fullname.setError(validationHolder.getErrMsg(), null);
                    lreg_fullname.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
                }
            }, new CustomErrorReset() {
                @Override
                public void reset(ValidationHolder validationHolder) {
                    fullNameInvalid = false;
                }
            }, R.string.full_name_required);
        }
        validation.addValidation(this, R.id.lreg_birthday, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                // Expects a month, a slash, then a day of one or two digits whose first is 0 to 3.
                // The month is 1 to 9 with an optional leading zero, or 10 to 12, so a month of 13
                // fails because the second alternative only allows 10 to 12.
                return ((EditTextWithCustomError) validationHolder.getView()).getText().toString().matches("^(0?[1-9]{1}|1[0-2]{1})\\/([0-3]{0,1}[0-9]{1})$");
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // only the first invalid field takes the focus
                if (!fullNameInvalid) {
                    lreg_birthday.requestFocus();
                }
                birthdayInvalid = true;
                lreg_birthday.setError(validationHolder.getErrMsg(), null);
                lreg_birthday.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                birthdayInvalid = false;
            }
        }, R.string.birthday_required);
        validation.addValidation(this, R.id.lreg_mobile, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                // Optional leading "+" and digits, then at least eight digits, spaces, parentheses
                // or dashes. For example "91234567" passes and "1234567" fails.
                return ((EditTextWithCustomError) validationHolder.getView()).getText().toString().matches("(^\\+\\d+)?[0-9\\s()-]{8,}");
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // Takes focus only when neither the name nor the birthday failed, and turns the
                // area-code box red along with the number.
                if (!fullNameInvalid && !birthdayInvalid) {
                    lreg_mobile.requestFocus();
                }
                mobileInvalid = true;
                lreg_mobile.setError(validationHolder.getErrMsg(), null);
                lreg_mobile.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
                area_code.setBackgroundResource(R.drawable.tag_label_tag_red);
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                mobileInvalid = false;
            }
        }, R.string.re_mobile_no_required);
        validation.addValidation(this, R.id.lreg_c_mobile, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                // Passes only when the confirmation is non-empty and equals the mobile text
                // exactly; the two area-code boxes are not part of the comparison.
                if (((EditTextWithCustomError) validationHolder.getView()).getText().toString().isEmpty()) {
                    return false;
                } else if (!((EditTextWithCustomError) validationHolder.getView()).getText().toString().equals(lreg_mobile.getText().toString())) {
                    return false;
                }
                return true;
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // Takes focus only if all three earlier checks passed.
                if (!fullNameInvalid && !birthdayInvalid && !mobileInvalid) {
                    lreg_c_mobile.requestFocus();
                }
                confirmMobileInvalid = true;
                lreg_c_mobile.setError(validationHolder.getErrMsg(), null);
                lreg_c_mobile.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
                area_c_code.setBackgroundResource(R.drawable.tag_label_tag_red);
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                confirmMobileInvalid = false;
            }
        }, R.string.mobile_no_mismatch);
    }

    /**
     * A discounted price saved by an earlier successful check is shown straight from preferences.
     * With none saved, the plan list is fetched and the price of the plan whose id is 10 is shown;
     * if no plan has that id, the label keeps its old text. Both fetch callbacks hide the loading
     * indicator.
     */
    private void loadPlanPrice() {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(this);

        String originPrice = sh.getString("user.price", "");
        if (originPrice.isEmpty()) {
            memberService.fetchMemberPlans(new ObjectCallback<ArrayList<memberPlan>>() {
                @Override
                public void onError(Throwable throwable, int i) {
                    hideLoading();
                    handleError(i, throwable);
                }

                @Override
                public void onSuccess(ArrayList<memberPlan> memberPlans) {
                    for (memberPlan mp : memberPlans) {
                        if (mp.getId() == 10) {
                            tvPromoCode.setText(getString(R.string.payment_amount, mp.price));
                            break;
                        }
                    }
                    hideLoading();
                }
            });
        } else {
            tvPromoCode.setVisibility(View.VISIBLE);
            tvPromoCode.setText(getString(R.string.payment_amount_discounted, originPrice));
        }
    }

    /**
     * Non-cancelable, so the user has to press OK to dismiss it.
     */
    protected void showMessage(String msg) {
        new MaterialDialog.Builder(this)
                .content(msg)
                .cancelable(false)
                .positiveText(getString(android.R.string.ok))
                .show();
    }

    /**
     * The content is loaded as HTML with a null encoding argument. The text zoom drops 25 points
     * from its current value, from the default 100 to 75, and a second call on the same view would
     * lower it again.
     */
    private void loadRemark(SignUpVipTitle remark, WebView view) {
        String text;
        text = remark.getContent();

        view.loadData(text, "text/html; charset=UTF-8", null);
        WebSettings settings = view.getSettings();
        settings.setTextZoom(settings.getTextZoom() - 25);
    }


    /**
     * Sends the typed code with the type "upgrade" or "register" and reports through the optional
     * listener. A null listener, as from the apply button, only applies or clears the discount.
     * Both callbacks hide the loading indicator before anything else.
     */
    private void checkPromoCode(@Nullable OnPromocodeCheckedListener onPromocodeCheckedListener) {
        showLoading();
        memberService.fetchPromoCode(tiPromoCode.getText().toString(), isUpgradeVip() ? "upgrade" : "register").enqueue(new Callback<PromoCode>() {
            @Override
            public void onResponse(Call<PromoCode> call, Response<PromoCode> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // A response counts as accepted only when it has no error object, carries
                    // data, and has a non-empty promotion code or coupon code.
                    if (response.body() != null && response.body().getError() == null && response.body().getResponse().getData() != null
                            && (!TextUtils.isEmpty(response.body().getResponse().getData().getPromotionCode()) || !TextUtils.isEmpty(response.body().getResponse().getData().getCouponCode()))) {
                        PromoCode.Data pData = response.body().getResponse().getData();
                        // Uses the coupon code when there is no promotion code; otherwise the
                        // promotion code is used, and it wins when both are present.
                        if (pData.getPromotionCode() == null) {
                            promotionCode = pData.getCouponCode();
                        } else if (pData.getCouponCode() == null) {
                            promotionCode = pData.getPromotionCode();
                        } else {
                            promotionCode = pData.getPromotionCode();
                        }

                        discountedPrice = pData.getDiscountedPrice();
                        tvPromoCode.setVisibility(View.VISIBLE);
                        tvPromoCode.setText(getString(R.string.payment_amount_discounted, response.body().getResponse().getData().getDiscountedPrice()));

                        if ("0".equalsIgnoreCase(discountedPrice)) {
                            discountAll = true;
                        }

                        // Saving both keys lets onCreate restore the code and loadPlanPrice show
                        // the discounted price the next time this screen opens.
                        PreferenceManager.getDefaultSharedPreferences(RegPaid0Mem.this).edit().putString("user.promo", tiPromoCode.getText().toString()).apply();
                        PreferenceManager.getDefaultSharedPreferences(RegPaid0Mem.this).edit().putString("user.price", response.body().getResponse().getData().getDiscountedPrice()).apply();
                        if (onPromocodeCheckedListener != null) {
                            onPromocodeCheckedListener.onSuccess();
                        }
                    } else if (response.body() != null && response.body().getError() != null) {
                        // we get some kind of error
                        if (response.body().getError().getCode() == 404) {
                            // A 404 gets the app's own invalid-code text; any other error code
                            // shows the server's message only when that message is non-empty.
                            showMessage(getString(R.string.promo_code_enter_valid));
                        } else if (!TextUtils.isEmpty(response.body().getError().getMessage())) {
                            showMessage(response.body().getError().getMessage());
                        }
                        // Every failure path resets the discount and reports onFailed, so
                        // onNextClick does not go on to submit.
                        resetPromo();
                        if (onPromocodeCheckedListener != null) {
                            onPromocodeCheckedListener.onFailed();
                        }
                    } else {
                        showMessage(getString(R.string.promo_code_enter_valid));
                        resetPromo();
                        if (onPromocodeCheckedListener != null) {
                            onPromocodeCheckedListener.onFailed();
                        }
                    }
                } else {
                    // A non-2xx HTTP status shows the same generic message as a network failure
                    // below.
                    showMessage(getString(R.string.please_enter_valid_code));
                    resetPromo();
                    if (onPromocodeCheckedListener != null) {
                        onPromocodeCheckedListener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<PromoCode> call, Throwable t) {
                hideLoading();
                showMessage(getString(R.string.please_enter_valid_code));
                resetPromo();
                if (onPromocodeCheckedListener != null) {
                    onPromocodeCheckedListener.onFailed();
                }
            }
        });
    }


    private void submitForm() {
        // clear() removes errors left from the previous attempt and runs each reset callback, so
        // all invalid flags start false and focus goes to the first bad field of this attempt.
        validation.clear();
        if (validation.validate()) {
            validation.clear();
            // Java evaluates arguments left to right, so buildMembershipVip() stores the new
            // savedVip before the next argument reads it, and RegPaid1Mem receives the fresh copy.
            RegPaid1Mem.launch(this, buildMembershipVip(), savedVip, getIntent().getExtras().getBoolean("isUpgradeVIP"));
        }
    }

    /**
     * Clearing "user.price" before loadPlanPrice makes it fetch the plan list and show the full
     * price again.
     */
    private void resetPromo() {
        promotionCode = null;
        discountedPrice = null;
        discountAll = false;
        PreferenceManager.getDefaultSharedPreferences(RegPaid0Mem.this).edit().putString("user.promo", "").apply();
        PreferenceManager.getDefaultSharedPreferences(RegPaid0Mem.this).edit().putString("user.price", "").apply();
        loadPlanPrice();
    }

    /**
     * Lets onNextClick continue to submitForm only after the server accepts the code.
     */
    interface OnPromocodeCheckedListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Builds two objects. The returned one takes picker values through getFieldValue and holds the
     * plan type, the joined phone number and any discount. savedVip holds the texts exactly as
     * displayed and is stored on the activity for submitForm to pass on.
     */
    private membershipVip buildMembershipVip() {
        membershipVip mvip = new membershipVip();
        mvip.setPromoType(isUpgradeVip() ? "upgrade" : "register");
        mvip.seteName(lreg_fullname.getText().toString());
        mvip.setcName("");
        if (isFreeMember()) {
            mvip.setPlanType("FREE");
        } else {
            mvip.setPlanType("VIP");
        }
        mvip.setWorking_loc(getFieldValue(lreg_workarea));
        mvip.setArea(getFieldValue(lreg_livingarea));

        mvip.setTitle(getFieldValue(lreg_salutaion));
        mvip.setDob(getFieldValue(lreg_birthday));
        mvip.setAge_range_id(getFieldValue(lreg_agerange));
        mvip.setPreferred_language(getFieldValue(lreg_prefer_lang));
        mvip.setSubtypeID("1");
        mvip.setMaillist("N");

        mvip.setAreaCode(area_code.getText().toString());
        mvip.setPhoneNoWithoutCode(lreg_mobile.getText().toString());
        // The mobile number is the area code text followed by the digits, so "+852" and "91234567"
        // give "+85291234567".
        mvip.setMobile(area_code.getText().toString() + lreg_mobile.getText().toString());

        // The discount fields are set only when promotionCode is non-empty.
        if (!TextUtils.isEmpty(promotionCode)) {
            mvip.setPromotionCode(promotionCode);
            mvip.setDiscountedPrice(discountedPrice);
            mvip.setDisconutAll(discountAll);
        }
        mvip.setGender(getFieldValue(lreg_gender));

        membershipVip savedVip = new membershipVip();
        savedVip.setTitle(lreg_salutaion.getText().toString());
        savedVip.seteName(lreg_fullname.getText().toString());
        savedVip.setDob(lreg_birthday.getText().toString());
        savedVip.setAge_range_id(lreg_agerange.getText().toString());
        savedVip.setGender(lreg_gender.getText().toString());
        savedVip.setArea(lreg_livingarea.getText().toString());
        savedVip.setWorking_loc(lreg_workarea.getText().toString());
        savedVip.setMobile(lreg_mobile.getText().toString());
        savedVip.setPreferred_language(lreg_prefer_lang.getText().toString());
        savedVip.setAreaCode(area_code.getText().toString());
        savedVip.setPhoneNoWithoutCode(lreg_mobile.getText().toString());
        this.savedVip = savedVip;
        return mvip;
    }

    /**
     * Nothing is retried or shown on failure; the remark stays empty when the request fails or
     * returns no content.
     */
    private void fetchRemark() {
        memberService.fetchSignUpVipTitle().enqueue(new Callback<SignUpVipTitle>() {
            @Override
            public void onResponse(Call<SignUpVipTitle> call, Response<SignUpVipTitle> response) {
                if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().getContent())) {
                    loadRemark(response.body(), wvRemark);
                }
            }

            @Override
            public void onFailure(Call<SignUpVipTitle> call, Throwable t) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores a code saved by an earlier successful check; an empty saved value counts as no
        // code in buildMembershipVip, because its TextUtils.isEmpty test skips the discount
        // fields.
        String promo = PreferenceManager.getDefaultSharedPreferences(this).getString("user.promo", "");
        promotionCode = promo;
        tiPromoCode.setText(promo);

        setTitleText(title_top, R.string.paidmember_reg_label_profile);

        setupValidation();
        setupLeftButton(lreg_button_left);
        setupRightButton(lreg_button_right);


        lreg_button_right.setOnClickListener(view -> onNextClick(view));
        lreg_button_left.setOnClickListener(view -> onBackClick(view));

        // Either callback of fetchFormData hides this indicator; fetchRemark never touches it, and
        // the plan fetch in loadPlanPrice may hide it earlier.
        showLoading();
        // Both area codes start at +852 until the user picks another.
        area_code.setText("+852");
        area_c_code.setText("+852");
        fetchRemark();
        // load all form data
        memberService.fetchFormData(new ObjectCallback<formdata>() {
            @Override
            public void onError(Throwable throwable, int i) {
                hideLoading();
                handleError(i, throwable);
            }

            @Override
            public void onSuccess(formdata fm) {
                // Pickers are bound only after the form data arrives, because the age ranges and
                // the living and working areas come from it.
                bindOptionPicker(lreg_salutaion_touch, lreg_salutaion, getSalutationOptions());

                bindOptionPicker(lreg_age_touch, lreg_agerange, getAgeRangeOptions(fm));
                bindOptionPicker(lreg_gender_touch, lreg_gender, getGenderOptions());
                bindOptionPicker(area_code_touch_1, area_code, getAreaCodeOptions());
                bindOptionPicker(area_code_touch_2, area_c_code, getAreaCodeOptions());
                bindDatePicker(lreg_birthday, lreg_birthday);
                bindAreaPicker(lreg_living_touch, lreg_livingarea, getAreaOptions(fm.livingAreas));
                bindAreaPicker(lreg_workarea_touch, lreg_workarea, getAreaOptions(fm.workAreas));
                if (isFreeMember()) {
                    // For free members the stored English name is filled in, kept as the tag and
                    // locked, and the language picker starts at the stored language.
                    lreg_fullname.setText(memberService.getEnglishName());
                    lreg_fullname.setTag(memberService.getEnglishName());
                    lreg_fullname.setEnabled(false);
                    bindOptionPickerWithDefault(lreg_t_prefer_lang, lreg_prefer_lang, getLanguageOptions(), memberService.getLanguage());
                } else {
                    bindOptionPicker(lreg_t_prefer_lang, lreg_prefer_lang, getLanguageOptions());
                }
                hideLoading();

            }
        });
        loadPlanPrice();

        // beastBar may be null, so its left button is shown only when it exists.
        if (beastBar != null) {
            beastBar.showLeftButton();
        }
    }


    @OnClick(R.id.btn_apply)
    public void onPormoCodeApplyClick() {
        String mCode = tiPromoCode.getText().toString();
        if (!TextUtils.isEmpty(mCode)) {
            checkPromoCode(null);
        } else {
            showMessage(getString(R.string.promo_code_enter_valid));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_p0;
    }


}
