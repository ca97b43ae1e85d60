/*
 * Looks up the quantity label view inside the source view by its ID and assigns it to the
 * QtMaker's field when it is built. unbind() clears the field again and drops the target
 * reference.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import me.dranefen.quantityview.QuantityLabelView;

public class Step_ticket_type$QtMaker_ViewBinding implements Unbinder {
  private Step_ticket_type.QtMaker target;

  @UiThread
  public Step_ticket_type$QtMaker_ViewBinding(Step_ticket_type.QtMaker target, View source) {
    this.target = target;

    target.t_quantity_label = Utils.findRequiredViewAsType(source, R.id.t_quantity_label, "field 't_quantity_label'", QuantityLabelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step_ticket_type.QtMaker target = this.target;
    // The first unbind() nulls the target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.t_quantity_label = null;
  }
}
