/*
 * Fills the toolbar, title, input and proceed button fields of a RegActivateAccount by id from
 * source, each one required and type-checked. unbind nulls them again.
 */
package com.velriren.gdnet.tstepsmodules.freemem;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RegActivateAccount_ViewBinding implements Unbinder {
  private RegActivateAccount target;

  @UiThread
  public RegActivateAccount_ViewBinding(RegActivateAccount target, View source) {
    this.target = target;

    // Toolbar is the androidx appcompat type, so the layout must use that widget for R.id.toolbar
    // or the lookup throws.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.lylib_login_input = Utils.findRequiredViewAsType(source, R.id.lylib_login_input, "field 'lylib_login_input'", TextView.class);
    target.lylib_login_proceed = Utils.findRequiredViewAsType(source, R.id.lylib_login_proceed, "field 'lylib_login_proceed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegActivateAccount target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtoolbar = null;
    target.title_top = null;
    target.lylib_login_input = null;
    target.lylib_login_proceed = null;
  }
}
