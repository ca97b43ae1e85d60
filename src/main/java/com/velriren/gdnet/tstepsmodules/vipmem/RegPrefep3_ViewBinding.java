/*
 * Binds RegPrefep3's six @BindView fields to views in source, after the superclass constructor
 * binds the fields inherited from RegistrationVip.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

public class RegPrefep3_ViewBinding extends RegistrationVip_ViewBinding {
  private RegPrefep3 target;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing or the view is of another
   * class, and the quoted field name appears in the message.
   */
  @UiThread
  public RegPrefep3_ViewBinding(RegPrefep3 target, View source) {
    super(target, source);

    this.target = target;

    // The layout from RegPrefep3.getLayoutResId must contain all six ids. Two field names drop the
    // group_ prefix of their ids.
    target.choices_tmvtype = Utils.findRequiredViewAsType(source, R.id.group_choices_tmvtype, "field 'choices_tmvtype'", MultiSelectToggleGroup.class);
    target.choices_langtb = Utils.findRequiredViewAsType(source, R.id.group_choices_langtb, "field 'choices_langtb'", MultiSelectToggleGroup.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.lreg_freqency_area = Utils.findRequiredViewAsType(source, R.id.lreg_freqency_area, "field 'lreg_freqency_area'", RelativeLayout.class);
    target.lreg_freqency = Utils.findRequiredViewAsType(source, R.id.lreg_freqency, "field 'lreg_freqency'", TextView.class);
    target.others_input = Utils.findRequiredViewAsType(source, R.id.others_input, "field 'others_input'", TextInputEditText.class);
  }
}
