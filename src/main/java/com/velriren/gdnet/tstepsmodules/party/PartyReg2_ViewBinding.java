/*
 * Attaches PartyReg2's own view fields to the views under source. The parent binding runs first,
 * then each field is looked up by id and type with ButterKnife's findRequiredViewAsType. That call
 * throws an IllegalStateException naming the field when the view is absent or of another type.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip_ViewBinding;

public class PartyReg2_ViewBinding extends RegistrationVip_ViewBinding {
  private PartyReg2 target;

  @UiThread
  public PartyReg2_ViewBinding(PartyReg2 target, View source) {
    // Inherited fields are left to RegistrationVip_ViewBinding; this constructor assigns only the
    // fields declared in PartyReg2.
    super(target, source);

    this.target = target;

    // The quoted description is used in the exception message, so it must match the field name for
    // a failure to point at the right field.
    target.group_list_items = Utils.findRequiredViewAsType(source, R.id.group_eq, "field 'group_list_items'", MultiSelectToggleGroup.class);
    target.lreg_concession_t = Utils.findRequiredViewAsType(source, R.id.lreg_concession_t, "field 'lreg_concession_t'", RelativeLayout.class);
    target.others_input = Utils.findRequiredViewAsType(source, R.id.others_input, "field 'others_input'", TextInputEditText.class);
    target.lreg_concession = Utils.findRequiredViewAsType(source, R.id.lreg_concession, "field 'lreg_concession'", TextView.class);
    target.lreg_special = Utils.findRequiredViewAsType(source, R.id.lreg_special, "field 'lreg_special'", TextView.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.lreg_cc_agreement_1 = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_1, "field 'lreg_cc_agreement_1'", CheckBox.class);
    target.lreg_cc_agreement_2 = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_2, "field 'lreg_cc_agreement_2'", CheckBox.class);
    target.tnc_agreement_content = Utils.findRequiredViewAsType(source, R.id.tnc_agreement_content, "field 'tnc_agreement_content'", TextView.class);
  }
}
