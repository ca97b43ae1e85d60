/*
 * Binds the title and the eleven detail labels of the confirmation screen once the base binding
 * has run: salutation, full name, gender, date of birth, age range, living and working districts,
 * mobile number, email, preferred language and referrer id. Every lookup is required and checked
 * as a TextView, so the layout must contain all twelve ids for binding to succeed.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RegPrefepConfirmInfo_ViewBinding extends RegistrationVip_ViewBinding {
  /**
   * Activity being bound; the constructor assigns its twelve TextView fields directly.
   */
  private RegPrefepConfirmInfo target;

  @UiThread
  public RegPrefepConfirmInfo_ViewBinding(RegPrefepConfirmInfo target, View source) {
    super(target, source);

    this.target = target;

    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.mSalutation = Utils.findRequiredViewAsType(source, R.id.tv_salutation, "field 'mSalutation'", TextView.class);
    target.mFullName = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'mFullName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGender'", TextView.class);
    target.mDob = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'mDob'", TextView.class);
    target.mAgeRange = Utils.findRequiredViewAsType(source, R.id.tv_agerange, "field 'mAgeRange'", TextView.class);
    target.mLivingDistrict = Utils.findRequiredViewAsType(source, R.id.tv_living_district, "field 'mLivingDistrict'", TextView.class);
    target.mWorkingDistrict = Utils.findRequiredViewAsType(source, R.id.tv_working_district, "field 'mWorkingDistrict'", TextView.class);
    target.mMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'mMobileNo'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmail'", TextView.class);
    target.mPreferLang = Utils.findRequiredViewAsType(source, R.id.tv_prefer_lang, "field 'mPreferLang'", TextView.class);
    target.mReferrerId = Utils.findRequiredViewAsType(source, R.id.tv_referrer_id, "field 'mReferrerId'", TextView.class);
  }
}
