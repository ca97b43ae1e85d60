/*
 * Connects ActivationFragment's fields and click handlers to views in its layout through
 * ButterKnife, after the base binding has looked up the shared error text. unbind clears this
 * class's fields and listeners first and only then calls the base unbind.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.velriren.gdnet.ui.views.PinView;

public class ActivationFragment_ViewBinding extends BaseCitiFragment_ViewBinding {
  private ActivationFragment target;

  private View getPasswordView;

  private View goToHomeView;

  @UiThread
  public ActivationFragment_ViewBinding(final ActivationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pinView = Utils.findRequiredViewAsType(source, R.id.view_pin, "field 'pinView'", PinView.class);
    // The password button is both a field and a click target, so one lookup serves both. The
    // description string names them in the exception thrown if the view is missing, and castView
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_get_password, "field 'btnGetPass' and method 'getPassword'");
    target.btnGetPass = Utils.castView(view, R.id.btn_get_password, "field 'btnGetPass'", Button.class);
    getPasswordView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread resets it,
    // so a quick double tap sends one verification.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPassword();
      }
    });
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
    ActivationFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.btnGetPass = null;

    getPasswordView.setOnClickListener(null);
    getPasswordView = null;
    goToHomeView.setOnClickListener(null);
    goToHomeView = null;

    super.unbind();
  }
}
