/*
 * Binds RegPrefep2's @BindView fields to views in the given source hierarchy through ButterKnife's
 * Utils. The superclass constructor runs first and binds the fields RegPrefep2 inherits from
 * RegistrationVip. This constructor then fills in the step's own toggle groups, labels and text
 * boxes.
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

public class RegPrefep2_ViewBinding extends RegistrationVip_ViewBinding {
  /**
   * Reference to the activity whose fields this instance fills.
   */
  private RegPrefep2 target;

  /**
   * Must run on the UI thread, as marked. Each lookup throws if the id is missing from source or
   * the view is not of the stated class, and the quoted field name goes into that error message.
   */
  @UiThread
  public RegPrefep2_ViewBinding(RegPrefep2 target, View source) {
    super(target, source);

    this.target = target;

    target.group_choices_weekdays = Utils.findRequiredViewAsType(source, R.id.group_choices_weekdays, "field 'group_choices_weekdays'", MultiSelectToggleGroup.class);
    target.group_choices_daytime = Utils.findRequiredViewAsType(source, R.id.group_choices_daytime, "field 'group_choices_daytime'", MultiSelectToggleGroup.class);
    target.group_locations_hki = Utils.findRequiredViewAsType(source, R.id.group_locations_hki, "field 'group_locations_hki'", MultiSelectToggleGroup.class);
    target.group_locations_kln = Utils.findRequiredViewAsType(source, R.id.group_locations_kln, "field 'group_locations_kln'", MultiSelectToggleGroup.class);
    target.group_locations_nt = Utils.findRequiredViewAsType(source, R.id.group_locations_nt, "field 'group_locations_nt'", MultiSelectToggleGroup.class);
    target.group_locations_macao = Utils.findRequiredViewAsType(source, R.id.group_locations_macao, "field 'group_locations_macao'", MultiSelectToggleGroup.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    // Field and id names need not match: choices_tmvtype comes from group_choices_tmvtype, and
    // m_channels, m_pmt_type and m_interest below come from the group_choices_ ids.
    target.choices_tmvtype = Utils.findRequiredViewAsType(source, R.id.group_choices_tmvtype, "field 'choices_tmvtype'", MultiSelectToggleGroup.class);
    target.choices_langtb = Utils.findRequiredViewAsType(source, R.id.group_choices_langtb, "field 'choices_langtb'", MultiSelectToggleGroup.class);
    target.lreg_freqency_area = Utils.findRequiredViewAsType(source, R.id.lreg_freqency_area, "field 'lreg_freqency_area'", RelativeLayout.class);
    target.lreg_freqency = Utils.findRequiredViewAsType(source, R.id.lreg_freqency, "field 'lreg_freqency'", TextView.class);
    target.others_input_p3 = Utils.findRequiredViewAsType(source, R.id.others_input_p3, "field 'others_input_p3'", TextInputEditText.class);
    target.m_channels = Utils.findRequiredViewAsType(source, R.id.group_choices_channels, "field 'm_channels'", MultiSelectToggleGroup.class);
    target.m_pmt_type = Utils.findRequiredViewAsType(source, R.id.group_choices_pmt_type, "field 'm_pmt_type'", MultiSelectToggleGroup.class);
    target.m_interest = Utils.findRequiredViewAsType(source, R.id.group_choices_interest, "field 'm_interest'", MultiSelectToggleGroup.class);
    target.others_input_p4 = Utils.findRequiredViewAsType(source, R.id.others_input_p4, "field 'others_input_p4'", TextInputEditText.class);
    // The layout named by RegPrefep2.getLayoutResId must contain every id looked up here,
    // comment_box included, or binding stops at the first one that is missing.
    target.comment_box = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'comment_box'", TextInputEditText.class);
  }
}
