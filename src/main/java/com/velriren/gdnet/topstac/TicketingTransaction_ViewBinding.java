/*
 * Binds the toolbar, bottom panel and the two bottom buttons of a TicketingTransaction by resource
 * id, and nulls them on unbind. Every lookup is required, so the layout must contain all four ids.
 * As in the other bindings, a second unbind() throws.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class TicketingTransaction_ViewBinding implements Unbinder {
  private TicketingTransaction target;

  @UiThread
  public TicketingTransaction_ViewBinding(TicketingTransaction target, View source) {
    // Remembered so unbind() can clear exactly these fields later.
    this.target = target;

    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.bottom_part = Utils.findRequiredViewAsType(source, R.id.bottom_part, "field 'bottom_part'", RelativeLayout.class);
    // Field names and ids differ (bleft binds lreg_button_left, bright binds lreg_button_right).
    target.bleft = Utils.findRequiredViewAsType(source, R.id.lreg_button_left, "field 'bleft'", Button.class);
    target.bright = Utils.findRequiredViewAsType(source, R.id.lreg_button_right, "field 'bright'", Button.class);
  }

  @Override
  public void unbind() {
    TicketingTransaction target = this.target;
    // Guards against clearing twice; the target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtoolbar = null;
    target.bottom_part = null;
    target.bleft = null;
    target.bright = null;
  }
}
