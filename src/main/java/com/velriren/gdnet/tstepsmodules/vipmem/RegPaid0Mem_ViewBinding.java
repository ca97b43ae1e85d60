/*
 * Binds the views of the RegPaid0Mem screen into the target's fields, after the
 * RegistrationVip_ViewBinding superclass has bound its own, so the constructor needs the
 * activity's inflated view hierarchy as source. Each lookup is by resource id and is checked
 * against the expected class, and the field is named in the failure message. The apply button is
 * the one view that also gets behaviour: its click is debounced and forwarded to
 * target.onPormoCodeApplyClick. The binding keeps the target and the apply button view in its own
 * fields.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

public class RegPaid0Mem_ViewBinding extends RegistrationVip_ViewBinding {
  /**
   * Activity whose fields this binding fills, stored after the superclass has bound its share.
   */
  private RegPaid0Mem target;

  /**
   * The raw btn_apply view that carries the click listener; it is the same object that is cast
   * into target.btn_apply.
   */
  private View btnApplyView;

  @UiThread
  public RegPaid0Mem_ViewBinding(RegPaid0Mem target, View source) {
    // Runs first, so base-class fields are bound before the ones below.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is absent from source or the view is not of the given
    // class, with the field named in the message. A layout change that drops or retypes one of
    // these views therefore breaks here, at bind time.
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.lreg_fullname = Utils.findRequiredViewAsType(source, R.id.lreg_fullname, "field 'lreg_fullname'", EditTextWithCustomError.class);
    target.lreg_birthday = Utils.findRequiredViewAsType(source, R.id.lreg_birthday, "field 'lreg_birthday'", EditTextWithCustomError.class);
    target.lreg_salutaion = Utils.findRequiredViewAsType(source, R.id.lreg_salutaion, "field 'lreg_salutaion'", TextView.class);
    target.lreg_gender = Utils.findRequiredViewAsType(source, R.id.lreg_gender, "field 'lreg_gender'", TextView.class);
    target.lreg_agerange = Utils.findRequiredViewAsType(source, R.id.lreg_agerange, "field 'lreg_agerange'", TextView.class);
    target.lreg_livingarea = Utils.findRequiredViewAsType(source, R.id.lreg_livingarea, "field 'lreg_livingarea'", TextView.class);
    target.lreg_workarea = Utils.findRequiredViewAsType(source, R.id.lreg_workarea, "field 'lreg_workarea'", TextView.class);
    target.lreg_mobile = Utils.findRequiredViewAsType(source, R.id.lreg_mobile, "field 'lreg_mobile'", EditTextWithCustomError.class);
    target.lreg_c_mobile = Utils.findRequiredViewAsType(source, R.id.lreg_c_mobile, "field 'lreg_c_mobile'", EditTextWithCustomError.class);
    target.area_code = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'area_code'", TextView.class);
    target.area_c_code = Utils.findRequiredViewAsType(source, R.id.area_c_code, "field 'area_c_code'", TextView.class);
    target.lreg_prefer_lang = Utils.findRequiredViewAsType(source, R.id.lreg_prefer_lang, "field 'lreg_prefer_lang'", TextView.class);
    target.lreg_salutaion_touch = Utils.findRequiredViewAsType(source, R.id.lreg_salutaion_touch, "field 'lreg_salutaion_touch'", RelativeLayout.class);
    target.lreg_gender_touch = Utils.findRequiredViewAsType(source, R.id.lreg_gender_touch, "field 'lreg_gender_touch'", RelativeLayout.class);
    target.lreg_age_touch = Utils.findRequiredViewAsType(source, R.id.lreg_age_touch, "field 'lreg_age_touch'", RelativeLayout.class);
    target.lreg_workarea_touch = Utils.findRequiredViewAsType(source, R.id.lreg_workarea_touch, "field 'lreg_workarea_touch'", RelativeLayout.class);
    target.lreg_living_touch = Utils.findRequiredViewAsType(source, R.id.lreg_living_touch, "field 'lreg_living_touch'", RelativeLayout.class);
    target.area_code_touch_1 = Utils.findRequiredViewAsType(source, R.id.area_code_touch_1, "field 'area_code_touch_1'", RelativeLayout.class);
    target.area_code_touch_2 = Utils.findRequiredViewAsType(source, R.id.area_code_touch_2, "field 'area_code_touch_2'", RelativeLayout.class);
    target.lreg_t_prefer_lang = Utils.findRequiredViewAsType(source, R.id.lreg_t_prefer_lang, "field 'lreg_t_prefer_lang'", RelativeLayout.class);
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'tvPromoCode'", TextView.class);
    target.tiPromoCode = Utils.findRequiredViewAsType(source, R.id.ti_promo_code, "field 'tiPromoCode'", TextInputEditText.class);
    // The button is fetched untyped first because the same view is both cast into the field and
    // given the click handler. The description names both uses.
    View viewbtn_apply = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onPormoCodeApplyClick'");
    target.btn_apply = Utils.castView(viewbtn_apply, R.id.btn_apply, "field 'btn_apply'", Button.class);
    btnApplyView = viewbtn_apply;
    // Rapid repeated taps are debounced, so one burst of clicks does not run onPormoCodeApplyClick
    // several times.
    viewbtn_apply.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPormoCodeApplyClick();
      }
    });
    target.wvRemark = Utils.findRequiredViewAsType(source, R.id.web_view_remark, "field 'wvRemark'", WebView.class);
    target.nsvVip = Utils.findRequiredViewAsType(source, R.id.nsv_vip, "field 'nsvVip'", NestedScrollView.class);
  }
}
