/*
 * Assigns the promo screen's five required views from the layout root by id: the title, the code
 * field, both buttons and the input layout. Each lookup fails if the id is missing or the view has
 * another type. unbind only drops the stored target; it does not null the view fields or detect a
 * second call.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PromoCode_ViewBinding implements Unbinder {
  private PromoCode promoTarget;

  @UiThread
  public PromoCode_ViewBinding(PromoCode target, View view) {
    this.promoTarget = target;

    target.title_top = Utils.findRequiredViewAsType(view, R.id.title_top, "field 'title_top'", TextView.class);
    target.promo_enter = Utils.findRequiredViewAsType(view, R.id.promo_enter, "field 'promo_enter'", TextInputEditText.class);
    target.lreg_button_left = Utils.findRequiredViewAsType(view, R.id.lreg_button_left, "field 'lreg_button_left'", Button.class);
    target.lreg_button_right = Utils.findRequiredViewAsType(view, R.id.lreg_button_right, "field 'lreg_button_right'", Button.class);
    // input_ly comes from inputly, the same id that the validator in PromoCode targets.
    target.input_ly = Utils.findRequiredViewAsType(view, R.id.inputly, "field 'input_ly'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    promoTarget = null;
  }
}
