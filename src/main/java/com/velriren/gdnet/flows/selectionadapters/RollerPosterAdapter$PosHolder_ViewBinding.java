/*
 * Attaches a RollerPosterAdapter.PosHolder's image field to the row's image_hold ImageView and
 * detaches it on unbind.
 */
package com.velriren.gdnet.flows.selectionadapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RollerPosterAdapter$PosHolder_ViewBinding implements Unbinder
{
  private RollerPosterAdapter.PosHolder target;

  @UiThread public RollerPosterAdapter$PosHolder_ViewBinding(RollerPosterAdapter.PosHolder target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws when image_hold is absent or is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image_hold, "field 'image'", ImageView.class);
  }

  @Override @CallSuper public void unbind()
  {
    RollerPosterAdapter.PosHolder target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the check above and throw.
    this.target = null;

    target.image = null;
  }
}
