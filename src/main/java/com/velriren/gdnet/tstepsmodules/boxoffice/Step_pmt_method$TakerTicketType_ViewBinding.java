/*
 * Binds the ticket ledger views of a TakerTicketType from a root view. The title view is optional
 * and description is required, and unbind nulls both once.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class Step_pmt_method$TakerTicketType_ViewBinding implements Unbinder {
  private Step_pmt_method.TakerTicketType target;

  @UiThread
  public Step_pmt_method$TakerTicketType_ViewBinding(Step_pmt_method.TakerTicketType target,
      View source) {
    this.target = target;

    // Optional lookup: a layout without title_ledger leaves the field null, which is why callers
    // check it before use.
    target.title_ledger = Utils.findOptionalViewAsType(source, R.id.title_ledger, "field 'title_ledger'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Step_pmt_method.TakerTicketType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_ledger = null;
    target.description = null;
  }
}
