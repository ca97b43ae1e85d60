/*
 * Binds RegPrefep4's view fields to the views of its layout. The constructor first lets the base
 * binding bind the shared registration views, then looks up each of the five views by id and type.
 * Every lookup is required, so a missing id or a view of another type makes ButterKnife throw at
 * bind time instead of leaving a null field.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

public class RegPrefep4_ViewBinding extends RegistrationVip_ViewBinding {
  private RegPrefep4 target;

  @UiThread
  public RegPrefep4_ViewBinding(RegPrefep4 target, View source) {
    super(target, source);

    this.target = target;

    target.m_channels = Utils.findRequiredViewAsType(source, R.id.group_choices_channels, "field 'm_channels'", MultiSelectToggleGroup.class);
    target.m_pmt_type = Utils.findRequiredViewAsType(source, R.id.group_choices_pmt_type, "field 'm_pmt_type'", MultiSelectToggleGroup.class);
    target.m_interest = Utils.findRequiredViewAsType(source, R.id.group_choices_interest, "field 'm_interest'", MultiSelectToggleGroup.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.others_input = Utils.findRequiredViewAsType(source, R.id.others_input, "field 'others_input'", TextInputEditText.class);
  }
}
