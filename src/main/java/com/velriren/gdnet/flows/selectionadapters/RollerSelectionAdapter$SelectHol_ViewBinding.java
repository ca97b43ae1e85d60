/*
 * Binds SelectHol.mText to the display_box view, unlike the other rows here, which use gd_disbox
 * or image_hold; unbind releases it.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RollerSelectionAdapter$SelectHol_ViewBinding implements Unbinder
{
  private RollerSelectionAdapter.SelectHol target;

  @UiThread public RollerSelectionAdapter$SelectHol_ViewBinding(RollerSelectionAdapter.SelectHol target, View source)
  {
    this.target = target;

    // Throws if display_box is missing or is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.display_box, "field 'mText'", TextView.class);
  }

  @Override @CallSuper public void unbind()
  {
    RollerSelectionAdapter.SelectHol target = this.target;
    // Only one unbind() is allowed per binding.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
