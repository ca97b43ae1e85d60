/*
 * Shows the registration details for the user to confirm before SMS verification. launchConfirm
 * passes member_a under 'dataregistr' and member_b under 'datavipdisplay', and the labels are
 * filled from getVipDisplay. onCreate loads the data through the base class and sets each label
 * only when its display value is non-blank. The confirm button sends the membership data,
 * preferences and upgrade flag to RegPrefep6Sms, while the other button just closes this screen.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.parcel.membershipVip;

import org.parceler.Parcels;

public class RegPrefepConfirmInfo extends RegistrationVip {

    @BindView(R.id.title_top) TextView title_top;


    @BindView(R.id.tv_salutation) TextView mSalutation;
    @BindView(R.id.tv_fullname) TextView mFullName;
    @BindView(R.id.tv_gender) TextView mGender;
    @BindView(R.id.tv_dob) TextView mDob;
    @BindView(R.id.tv_agerange) TextView mAgeRange;

    @BindView(R.id.tv_living_district) TextView mLivingDistrict;
    @BindView(R.id.tv_working_district) TextView mWorkingDistrict;
    @BindView(R.id.tv_mobile_no) TextView mMobileNo;
    @BindView(R.id.tv_email) TextView mEmail;

    @BindView(R.id.tv_prefer_lang) TextView mPreferLang;
    @BindView(R.id.tv_referrer_id) TextView mReferrerId;


    /**
     * Starts this screen for a result with request code 5023, which differs from the 5022 used by
     * the payment and completion screens.
     */
    public static void launchConfirm(Activity activity, membershipVip member_a, membershipVip member_b, Parcelable prefsObject, boolean isUpgradeVip) {
        Intent launcher = new Intent(activity, RegPrefepConfirmInfo.class);
        Bundle bundler = new Bundle();

        Parcelable model1 = Parcels.wrap(member_a);

        bundler.putBoolean("isUpgradeVIP" , isUpgradeVip );
        bundler.putParcelable("dataregistr", model1);
        bundler.putParcelable("datavipdisplay", Parcels.wrap(member_b));
        bundler.putParcelable("prefdat", prefsObject);
        bundler.putString("title",activity.getString(R.string.vipmember_card_label_memtype));
        launcher.putExtras(bundler);

        activity.startActivityForResult(launcher, 5023);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_comfirmation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadVipData();
        loadPrefs();
        setTitleText(title_top, R.string.paidmember_reg_label_profile);

        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The upgrade flag comes from getBoolean('isUpgradeVIP'), which gives false when
                // the key is missing.
                RegPrefep6Sms.startSmsVerification(RegPrefepConfirmInfo.this,
                        getMembershipData(),
                        getPrefsParcelable(),
                        getIntent().getExtras().getBoolean("isUpgradeVIP"));
            }
        });

        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // A field keeps the layout's default text when its value is blank after trimming. Because
        // trim is called on each value, the display object must supply non-null strings.
        if(!getVipDisplay().getTitle().trim().isEmpty()){
            mSalutation.setText(getVipDisplay().getTitle());
        }
        if(!getVipDisplay().geteName().trim().isEmpty()){
            mFullName.setText(getVipDisplay().geteName());
        }
        if(!getVipDisplay().getGender().trim().isEmpty()){
            mGender.setText(getVipDisplay().getGender());
        }
        if(!getVipDisplay().getDob().trim().isEmpty()){
            mDob.setText(getVipDisplay().getDob());
        }
        if(!getVipDisplay().getAge_range_id().trim().isEmpty()){
            mAgeRange.setText(getVipDisplay().getAge_range_id());
        }
        if(!getVipDisplay().getArea().trim().isEmpty()){
            mLivingDistrict.setText(getVipDisplay().getArea());
        }
        if(!getVipDisplay().getWorking_loc().trim().isEmpty()){
            mWorkingDistrict.setText(getVipDisplay().getWorking_loc());
        }
        if(!getVipDisplay().getMobile().trim().isEmpty()){
            // The number is shown as the area code, a space and the number without the code: for
            // example, area code 852 and 91234567 give '852 91234567'. The check uses getMobile,
            // while the text is built from the other two getters.
            mMobileNo.setText(getVipDisplay().getAreaCode() + " " + getVipDisplay().getPhoneNoWithoutCode());
        }
        if(!getVipDisplay().getEmail().trim().isEmpty()){
            mEmail.setText(getVipDisplay().getEmail());
        }
        if(!getVipDisplay().getPreferred_language().trim().isEmpty()){
            mPreferLang.setText(getVipDisplay().getPreferred_language());
        }
        if(!getVipDisplay().getReferrer_mid().trim().isEmpty()){
            mReferrerId.setText(getVipDisplay().getReferrer_mid());
        }
    }
}
