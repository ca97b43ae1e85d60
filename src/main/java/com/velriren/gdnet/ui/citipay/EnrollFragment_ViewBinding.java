/*
 * Binds EnrollFragment's input fields, remark text and two buttons to the fragment layout. The
 * get-password button goes to onGetPass and the home button to onGoToHome. unbind undoes each
 * assignment and listener, then lets the base binding clear the shared error text.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EnrollFragment_ViewBinding extends BaseCitiFragment_ViewBinding {
  private EnrollFragment target;

  private View getPassView;

  private View goToHomeView;

  @UiThread
  public EnrollFragment_ViewBinding(final EnrollFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'tvCode'", TextView.class);
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    target.tvCreditCard = Utils.findRequiredViewAsType(source, R.id.tv_credit_card, "field 'tvCreditCard'", TextView.class);
    // The get-password view is found once and used both as the btnGetPass field and as the click
    // source; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_get_pass, "field 'btnGetPass' and method 'onGetPass'");
    target.btnGetPass = Utils.castView(view, R.id.btn_get_pass, "field 'btnGetPass'", TextView.class);
    getPassView = view;
    // Debounced, so a rapid double tap sends one enrollment request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetPass();
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The home button is bound only for its click, with no field. Its handler opens the
    // leave-confirmation dialog from BaseCitiFragment.
    view = Utils.findRequiredView(source, R.id.btn_goto_home, "method 'onGoToHome'");
    goToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToHome();
      }
    });
  }

  @Override
  public void unbind() {
    EnrollFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvMobileNum = null;
    target.tvCreditCard = null;
    target.btnGetPass = null;
    target.tvRemark = null;

    // The listeners are removed so the views stop referencing the fragment after unbind.
    getPassView.setOnClickListener(null);
    getPassView = null;
    goToHomeView.setOnClickListener(null);
    goToHomeView = null;

    super.unbind();
  }
}
