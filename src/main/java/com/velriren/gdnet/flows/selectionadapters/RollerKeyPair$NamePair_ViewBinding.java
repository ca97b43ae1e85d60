/*
 * Connects the gd_disbox TextView of a RollerKeyPair row to NamePair.selection_tv, and releases
 * that reference in unbind.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RollerKeyPair$NamePair_ViewBinding implements Unbinder
{
  private RollerKeyPair.NamePair target;

  @UiThread public RollerKeyPair$NamePair_ViewBinding(RollerKeyPair.NamePair target, View source)
  {
    this.target = target;

    // Fails at construction, not at bind time, when gd_disbox is missing or is not a TextView.
    target.selection_tv = Utils.findRequiredViewAsType(source, R.id.gd_disbox, "field 'selection_tv'", TextView.class);
  }

  @Override @CallSuper public void unbind()
  {
    RollerKeyPair.NamePair target = this.target;
    // Each binding can be cleared once; a repeat call throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selection_tv = null;
  }
}
