/*
 * Binds the nine views of the completion screen once the base binding has run: the two title
 * lines, the transaction number, date and amount fields, the invite button, the back icon, the
 * message text and the renewal title. Each lookup uses findRequiredViewAsType, so a missing id or
 * a view of the wrong type fails during binding and not later when onCreate touches the field.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RegPrefep9Complete_ViewBinding extends RegistrationVip_ViewBinding {
  /**
   * Activity being bound; its annotated view fields are assigned directly in the constructor.
   */
  private RegPrefep9Complete target;

  @UiThread
  public RegPrefep9Complete_ViewBinding(RegPrefep9Complete target, View source) {
    super(target, source);

    this.target = target;

    target.title_top1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'title_top1'", TextView.class);
    target.title_top2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'title_top2'", TextView.class);
    target.trans_no = Utils.findRequiredViewAsType(source, R.id.trans_no, "field 'trans_no'", TextView.class);
    target.trans_date = Utils.findRequiredViewAsType(source, R.id.trans_date, "field 'trans_date'", TextView.class);
    target.trans_amount = Utils.findRequiredViewAsType(source, R.id.trans_amount, "field 'trans_amount'", TextView.class);
    target.invite_now = Utils.findRequiredViewAsType(source, R.id.invite_now, "field 'invite_now'", Button.class);
    target.ivBackIcon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'ivBackIcon'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }
}
