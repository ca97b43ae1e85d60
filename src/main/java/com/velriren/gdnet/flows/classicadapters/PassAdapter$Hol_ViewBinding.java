/*
 * Copies the title and quantity text views of a PassAdapter.Hol food row from the source view into
 * its fields, and fails if either id is missing. unbind nulls both fields and the stored target,
 * so a second unbind call throws IllegalStateException.
 */
package com.velriren.gdnet.flows.classicadapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class PassAdapter$Hol_ViewBinding implements Unbinder {
  private PassAdapter.Hol target;

  @UiThread
  public PassAdapter$Hol_ViewBinding(PassAdapter.Hol target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bd_item_title, "field 'title'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.right_bd_item_right, "field 'qty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassAdapter.Hol target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.qty = null;
  }
}
