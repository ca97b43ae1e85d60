/*
 * Fills RegPaid1Mem's email, referral, password, agreement checkbox, title, description and spacer
 * fields from the inflated layout, after the RegistrationVip_ViewBinding superclass has bound its
 * own. Every lookup is required and type-checked, so each of these ids must exist in the layout,
 * including the password and spacer views that the activity hides for existing members. No
 * listeners are attached here; the activity wires its own buttons and text watchers.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

public class RegPaid1Mem_ViewBinding extends RegistrationVip_ViewBinding {
  /**
   * Activity whose fields are assigned below.
   */
  private RegPaid1Mem target;

  @UiThread
  public RegPaid1Mem_ViewBinding(RegPaid1Mem target, View source) {
    // Base-class fields are bound before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the given
    // class.
    target.lreg_email = Utils.findRequiredViewAsType(source, R.id.lreg_email, "field 'lreg_email'", EditTextWithCustomError.class);
    target.lreg_c_email = Utils.findRequiredViewAsType(source, R.id.lreg_c_email, "field 'lreg_c_email'", EditTextWithCustomError.class);
    target.lreg_refer_no = Utils.findRequiredViewAsType(source, R.id.lreg_refer_no, "field 'lreg_refer_no'", EditTextWithCustomError.class);
    target.lreg_password = Utils.findRequiredViewAsType(source, R.id.lreg_password, "field 'lreg_password'", EditTextWithCustomError.class);
    target.lreg_c_password = Utils.findRequiredViewAsType(source, R.id.lreg_c_password, "field 'lreg_c_password'", EditTextWithCustomError.class);
    target.lreg_cc_agreement_1 = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_1, "field 'lreg_cc_agreement_1'", CheckBox.class);
    target.lreg_cc_agreement_2 = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_2, "field 'lreg_cc_agreement_2'", CheckBox.class);
    // title_top matches the @BindView(R.id.title_top) field in RegPaid1Mem.
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.tnc_agreement_content = Utils.findRequiredViewAsType(source, R.id.tnc_agreement_content, "field 'tnc_agreement_content'", TextView.class);
    target.mPwDescription = Utils.findRequiredViewAsType(source, R.id.tv_pw_description, "field 'mPwDescription'", TextView.class);
    target.mConfirmPwDescription = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pw_description, "field 'mConfirmPwDescription'", TextView.class);
    // The three spacers are bound only so the activity can hide them together with the password
    // fields.
    target.mSpaceCEmailPw = Utils.findRequiredViewAsType(source, R.id.space_between_cemail_pw, "field 'mSpaceCEmailPw'", Space.class);
    target.mSpacePwCPw = Utils.findRequiredViewAsType(source, R.id.space_between_pw_cpw, "field 'mSpacePwCPw'", Space.class);
    target.mSpaceCPwReferrerId = Utils.findRequiredViewAsType(source, R.id.space_between_cpw_referrerid, "field 'mSpaceCPwReferrerId'", Space.class);
  }
}
