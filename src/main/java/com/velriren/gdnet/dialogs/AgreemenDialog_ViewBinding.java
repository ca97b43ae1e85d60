/*
 * Holds the view lookups that ButterKnife.bind applies to an AgreemenDialog: the constructor fills
 * its three view fields from the inflated view, and unbind clears them.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class AgreemenDialog_ViewBinding implements Unbinder {
  private AgreemenDialog target;

  @UiThread
  public AgreemenDialog_ViewBinding(AgreemenDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that message.
    target.onef = Utils.findRequiredViewAsType(source, R.id.ageement_n_terms, "field 'onef'", TextView.class);
    target.bottombox = Utils.findRequiredViewAsType(source, R.id.bottom_space, "field 'bottombox'", RelativeLayout.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.bottom_part, "field 'box'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AgreemenDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onef = null;
    target.bottombox = null;
    target.box = null;
  }
}
