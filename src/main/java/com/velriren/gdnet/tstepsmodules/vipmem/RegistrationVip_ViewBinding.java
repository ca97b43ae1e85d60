/*
 * Binds a RegistrationVip screen's views: the constructor finds each one by id in source and
 * stores it in the target's fields, and unbind sets those fields back to null.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RegistrationVip_ViewBinding implements Unbinder {
  private RegistrationVip target;

  @UiThread
  public RegistrationVip_ViewBinding(RegistrationVip target, View source) {
    this.target = target;

    target.lreg_button_left = Utils.findRequiredViewAsType(source, R.id.lreg_button_left, "field 'lreg_button_left'", Button.class);
    target.lreg_button_right = Utils.findRequiredViewAsType(source, R.id.lreg_button_right, "field 'lreg_button_right'", Button.class);
    // next_btn is the same view as lreg_button_right, looked up again by the same id.
    target.next_btn = Utils.findRequiredView(source, R.id.lreg_button_right, "field 'next_btn'");
    // The toolbar is optional: a layout without R.id.toolbar leaves mtoolbar null instead of
    // failing.
    target.mtoolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationVip target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lreg_button_left = null;
    target.lreg_button_right = null;
    target.next_btn = null;
    target.mtoolbar = null;
  }
}
