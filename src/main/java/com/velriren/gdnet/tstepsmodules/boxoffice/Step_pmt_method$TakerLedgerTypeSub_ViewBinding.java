/*
 * Looks up the desc, qty_r and amount TextViews in a given root view and stores them in a
 * TakerLedgerTypeSub's fields, failing if any id is missing. unbind clears those fields once and
 * throws IllegalStateException if it is called again.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class Step_pmt_method$TakerLedgerTypeSub_ViewBinding implements Unbinder {
  private Step_pmt_method.TakerLedgerTypeSub target;

  @UiThread
  public Step_pmt_method$TakerLedgerTypeSub_ViewBinding(Step_pmt_method.TakerLedgerTypeSub target,
      View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.qty_r = Utils.findRequiredViewAsType(source, R.id.qty_r, "field 'qty_r'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Step_pmt_method.TakerLedgerTypeSub target = this.target;
    // A null target means unbind already ran. Clearing this.target before the view fields makes a
    // second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.qty_r = null;
    target.amount = null;
  }
}
