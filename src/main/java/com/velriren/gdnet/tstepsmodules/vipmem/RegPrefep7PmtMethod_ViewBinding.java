/*
 * Binds this screen's views to the activity's fields after the base class binding has run, and
 * wires the promo apply button to onPromoCodeApplyClick. A lookup throws when its view is absent
 * or of the wrong type, and the string passed with it names the field or method in that error.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

public class RegPrefep7PmtMethod_ViewBinding extends RegistrationVip_ViewBinding {
  /**
   * The bound activity and the apply button are kept as fields of this binding object.
   */
  private RegPrefep7PmtMethod target;

  private View btnApplyPromo;

  @UiThread
  public RegPrefep7PmtMethod_ViewBinding(final RegPrefep7PmtMethod target, View source) {
    // The base binding runs first, so the inherited views are bound before this screen's own
    // fields.
    super(target, source);

    this.target = target;

    target.payment_method = Utils.findRequiredViewAsType(source, R.id.group_choices_payment_methods, "field 'payment_method'", SingleSelectToggleGroup.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.statement_agreement = Utils.findRequiredViewAsType(source, R.id.tnc_agreement_content, "field 'statement_agreement'", TextView.class);
    target.checker_box = Utils.findRequiredViewAsType(source, R.id.lreg_cc_agreement_2, "field 'checker_box'", CheckBox.class);
    target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tv_promo_title, "field 'tvPromoTitle'", TextView.class);
    target.tiPromoCode = Utils.findRequiredViewAsType(source, R.id.ti_promo_code, "field 'tiPromoCode'", TextInputEditText.class);
    target.dimmedPlane = Utils.findRequiredViewAsType(source, R.id.dimmed_plane, "field 'dimmedPlane'", FrameLayout.class);
    target.promoSection = Utils.findRequiredViewAsType(source, R.id.promo_section, "field 'promoSection'", ConstraintLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_apply_promo, "method 'onPromoCodeApplyClick'");
    btnApplyPromo = view;
    // The debouncing listener ignores rapid repeat taps, so the promo check is not started twice
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodeApplyClick();
      }
    });
  }
}
