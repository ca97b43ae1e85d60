/*
 * First page of a party booking. It gathers the contact's salutation, full name, email, mobile
 * number and company name, and provides pickers for the salutation and two area codes. When the
 * right button is pressed, a salutation must be present, and then the validation rules must pass.
 * These rules cover the name pattern, the mobile pattern, the email format and that each
 * confirmation field matches its original. Only then is a new partysubmission built from the
 * fields and handed to PartyReg1. The left button closes the page. The buttons and the validation
 * object are inherited from RegistrationVip, not declared here.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.parcel.partysubmission;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip;

public class PartyReg0 extends RegistrationVip {
    @BindView(R.id.lreg_fullname) TextInputEditText lreg_fullname;
    @BindView(R.id.lreg_email) TextInputEditText lreg_email;
    @BindView(R.id.lreg_c_email) TextInputEditText lreg_c_email;
    @BindView(R.id.lreg_mobile) TextInputEditText lreg_phone;
    @BindView(R.id.lreg_c_mobile) TextInputEditText lreg_c_mobile;
    @BindView(R.id.lreg_company_name) TextInputEditText lreg_company_name;
    @BindView(R.id.lreg_salutaion) TextView lreg_salutaion;
    @BindView(R.id.area_code_touch_1) RelativeLayout area_code_touch_1;
    @BindView(R.id.area_code_touch_2) RelativeLayout area_code_touch_2;
    @BindView(R.id.area_c_code) TextView area_c_code;
    @BindView(R.id.area_code) TextView area_code;
    @BindView(R.id.title_top) TextView title_top;
    @BindView(R.id.lreg_salutaion_touch) RelativeLayout lreg_salutaion_touch;

    @Override
    protected int getLayoutId() {
        return R.layout.booking_1;
    }

    /**
     * Builds a fresh submission from the current text of the fields. The company name has no
     * validation rule, so it may be empty. The confirmation fields are only checked and are not
     * stored.
     */
    private partysubmission collectSubmission() {
        partysubmission ret = new partysubmission();

        ret.setContact_no(lreg_phone.getText().toString());
        ret.setName(lreg_fullname.getText().toString());
        ret.setCompany(lreg_company_name.getText().toString());
        ret.setSalutation(getFieldValue(lreg_salutaion));
        ret.setEmail(lreg_email.getText().toString());

        return ret;
    }

    /**
     * Launches the page for a result with request code 5248, so the caller's onActivityResult can
     * tell this flow apart. The header title travels in the "title" extra.
     */
    public static void start(Activity context) {
        final Intent intent = new Intent(context, PartyReg0.class);
        final Bundle data = new Bundle();

        data.putString("title", context.getString(R.string.party_main_label_booking));

        intent.putExtras(data);

        context.startActivityForResult(intent, 5248);
    }

    private void setupValidation() {

        // A new AwesomeValidation replaces any earlier one, so each call to this method starts
        // from an empty rule set. BASIC style reports errors on the input fields themselves.
        validation = new AwesomeValidation(ValidationStyle.BASIC);

        // Only letters A–Z and spaces are allowed, and at least one is needed. For example, "Ann
        // Lee" passes, while "O'Neil" or "José" fail.
        validation.addValidation(this, R.id.lreg_fullname, "[a-zA-Z ]+", R.string.full_name_required);
        // A match needs at least eight digits, spaces, parentheses or dashes, e.g. "+852 1234 5678";
        // a seven-digit number or letters never match.
        validation.addValidation(this, R.id.lreg_mobile, "(^\\+\\d+)?[0-9\\s()-]{8,}", R.string.re_mobile_no_required);
        // The confirmation mobile number must equal the text in lreg_mobile.
        validation.addValidation(this, R.id.lreg_c_mobile, R.id.lreg_mobile, R.string.mobile_no_mismatch);
        // The email must match the Android platform's EMAIL_ADDRESS pattern, and the confirmation
        // email must equal it exactly.
        validation.addValidation(this, R.id.lreg_email, Patterns.EMAIL_ADDRESS, R.string.email_required);
        validation.addValidation(this, R.id.lreg_c_email, R.id.lreg_email, R.string.email_mismatch);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupHeader(title_top);
        setupLeftButton(lreg_button_left);
        setupRightButton(lreg_button_right);

        setupValidation();

        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The salutation is checked before any field validation. If it is missing, only a
                // message is shown and no field error marks appear.
                if( getFieldValue(PartyReg0.this.lreg_salutaion).isEmpty() ) {

                    showMessage("please provide salutation");
                    return;
                }

                // Clearing first removes error marks left by an earlier failed attempt, so only
                // the current failures are shown.
                validation.clear();

                // The submission is built and passed on only when every rule passes. Otherwise the
                // error marks stay visible on the failing fields.
                if (validation.validate()) {
                    validation.clear();

                    PartyReg1.start(PartyReg0.this, collectSubmission());
                }
            }
        });

        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyReg0.this.finish();
            }
        });
        // Each touch row opens a list picker that writes the chosen entry into the text view
        // paired with it. Both area-code rows share the same list.
        bindListPicker(lreg_salutaion_touch,lreg_salutaion, getSalutations());
        bindListPicker(area_code_touch_1, area_code, getAreaCodes());
        bindListPicker(area_code_touch_2, area_c_code, getAreaCodes());

        // Initial texts: the salutation shows a label string, and both area codes start at "+852"
        // until the user picks another.
        lreg_salutaion.setText(""+getString(R.string.party_main_label_sal));
        area_code.setText("+852");
        area_c_code.setText("+852");
    }
}
