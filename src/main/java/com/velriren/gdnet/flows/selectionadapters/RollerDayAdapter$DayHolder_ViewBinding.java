/*
 * Fills a RollerDayAdapter.DayHolder's mText from the row's gd_disbox view and clears it again on
 * unbind.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RollerDayAdapter$DayHolder_ViewBinding implements Unbinder
{
  private RollerDayAdapter.DayHolder target;

  @UiThread public RollerDayAdapter$DayHolder_ViewBinding(RollerDayAdapter.DayHolder target, View source)
  {
    this.target = target;

    // Throws if the row has no gd_disbox view or it is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.gd_disbox, "field 'mText'", TextView.class);
  }

  @Override @CallSuper public void unbind()
  {
    RollerDayAdapter.DayHolder target = this.target;
    // target is nulled before the field, so a second unbind() throws here.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
