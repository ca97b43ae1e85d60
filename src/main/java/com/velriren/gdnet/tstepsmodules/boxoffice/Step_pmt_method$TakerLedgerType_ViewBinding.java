/*
 * Finds the five views of a food-and-beverage ledger row in a root view and assigns them to a
 * TakerLedgerType, failing on a missing id. unbind releases them exactly once.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class Step_pmt_method$TakerLedgerType_ViewBinding implements Unbinder {
  private Step_pmt_method.TakerLedgerType target;

  @UiThread
  public Step_pmt_method$TakerLedgerType_ViewBinding(Step_pmt_method.TakerLedgerType target,
      View source) {
    this.target = target;

    target.discount__q = Utils.findRequiredViewAsType(source, R.id.discount__q, "field 'discount__q'", TextView.class);
    target.discount_hkd = Utils.findRequiredViewAsType(source, R.id.discount_hkd, "field 'discount_hkd'", TextView.class);
    // discount_row and alacarte_session are typed as layouts rather than TextViews, so the layout
    // must declare them with matching widget classes, or the cast check fails.
    target.discount_row = Utils.findRequiredViewAsType(source, R.id.discount_row, "field 'discount_row'", RelativeLayout.class);
    target.alacarte_session = Utils.findRequiredViewAsType(source, R.id.alacarte_session, "field 'alacarte_session'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Step_pmt_method.TakerLedgerType target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discount__q = null;
    target.discount_hkd = null;
    target.discount_row = null;
    target.alacarte_session = null;
    target.description = null;
  }
}
