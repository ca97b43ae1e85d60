/*
 * Wires the two views of an e-voucher row onto its holder. The constructor looks up each view by
 * resource id in the row view and casts it to its widget type. unbind later drops the holder
 * reference.
 */
package com.velriren.gdnet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EVoucherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EVoucherAdapter.ViewHolder target;

  @UiThread
  public EVoucherAdapter$ViewHolder_ViewBinding(EVoucherAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvEvoucher = Utils.findRequiredViewAsType(source, R.id.tvEvoucher, "field 'tvEvoucher'", TextView.class);
    target.mBtnCancelEvoucher = Utils.findRequiredViewAsType(source, R.id.btnCancelEvoucher, "field 'mBtnCancelEvoucher'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
