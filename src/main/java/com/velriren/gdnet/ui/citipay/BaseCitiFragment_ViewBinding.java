/*
 * Binds the optional error text shared by all Citi pay fragments. Each fragment's binding calls
 * this class first when binding and last when unbinding.
 */
package com.velriren.gdnet.ui.citipay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class BaseCitiFragment_ViewBinding implements Unbinder {
  private BaseCitiFragment target;

  @UiThread
  public BaseCitiFragment_ViewBinding(BaseCitiFragment target, View source) {
    this.target = target;

    // An optional lookup: a layout with no tv_error leaves the field null instead of failing.
    target.tvError = Utils.findOptionalViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseCitiFragment target = this.target;
    // The first call nulls target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
  }
}
