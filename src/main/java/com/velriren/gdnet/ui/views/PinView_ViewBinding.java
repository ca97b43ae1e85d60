/*
 * Binds PinView's six EditText fields by id for ButterKnife, which finds this class from PinView's
 * name when init calls bind. Each lookup requires a view of that id and type in source. unbind
 * then clears the fields.
 */
package com.velriren.gdnet.ui.views;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class PinView_ViewBinding implements Unbinder {
  private PinView target;

  @UiThread
  public PinView_ViewBinding(PinView target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
    target.etCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", EditText.class);
    target.etCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", EditText.class);
    target.etCode5 = Utils.findRequiredViewAsType(source, R.id.et_code_5, "field 'etCode5'", EditText.class);
    target.etCode6 = Utils.findRequiredViewAsType(source, R.id.et_code_6, "field 'etCode6'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinView target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;
    target.etCode5 = null;
    target.etCode6 = null;
  }
}
