/*
 * Binds five required views from a layout root onto fields of a LoginPasswordRs instance, then
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails if the view is missing or has another type. unbind works only once: it nulls the stored
 * target and throws on any later call.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;

public class LoginPasswordRs_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind; null means the bindings have already been
   * cleared.
   */
  private LoginPasswordRs loginTarget;

  @UiThread
  public LoginPasswordRs_ViewBinding(LoginPasswordRs target, View view) {
    this.loginTarget = target;

    target.lylib_login_input = Utils.findRequiredViewAsType(view, R.id.lylib_login_input, "field 'lylib_login_input'", TextInputEditText.class);
    target.lylib_login_proceed = Utils.findRequiredViewAsType(view, R.id.lylib_login_proceed, "field 'lylib_login_proceed'", Button.class);
    // This field is filled from the g_options_tool_bar id, not from an id that matches its name.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.g_options_tool_bar, "field 'toolbar'", Toolbar.class);
    target.enter_cover_flow = Utils.findRequiredViewAsType(view, R.id.enter_cover_flow, "field 'enter_cover_flow'", LinearLayout.class);
    target.title_top = Utils.findRequiredViewAsType(view, R.id.title_top, "field 'title_top'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPasswordRs target = this.loginTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind call throws even though the
    // fields are already null.
    this.loginTarget = null;

    target.lylib_login_input = null;
    target.lylib_login_proceed = null;
    target.toolbar = null;
    target.enter_cover_flow = null;
    target.title_top = null;
  }
}
