/*
 * Binds RegPrefep6Sms's five views after the base binding has bound the shared registration views,
 * each looked up by id and cast to its field type. Every lookup is required, so a layout missing
 * any of them, such as the resend button or the code field, makes binding throw rather than leave
 * a null field for onCreate.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;

public class RegPrefep6Sms_ViewBinding extends RegistrationVip_ViewBinding {
  private RegPrefep6Sms target;

  @UiThread
  public RegPrefep6Sms_ViewBinding(RegPrefep6Sms target, View source) {
    super(target, source);

    this.target = target;

    target.resend_code = Utils.findRequiredViewAsType(source, R.id.resend_code, "field 'resend_code'", Button.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.message_verifying, "field 'msg'", TextView.class);
    target.confirm_code = Utils.findRequiredViewAsType(source, R.id.confirm_code, "field 'confirm_code'", TextInputEditText.class);
    target.tvOneTimePwDesc = Utils.findRequiredViewAsType(source, R.id.tv_one_time_password_desc, "field 'tvOneTimePwDesc'", TextView.class);
  }
}
