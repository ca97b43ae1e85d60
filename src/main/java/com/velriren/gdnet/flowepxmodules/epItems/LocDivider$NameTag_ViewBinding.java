/*
 * Binds the title TextView of a location label holder on the UI thread and releases it on unbind.
 * Each instance can unbind only once, because a second call finds the target cleared and throws.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class LocDivider$NameTag_ViewBinding implements Unbinder {

  private LocDivider.NameTag target;

  @UiThread
  public LocDivider$NameTag_ViewBinding(LocDivider.NameTag target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no TextView with id title_main, so the field
    // is non-null once construction succeeds.
    target.title_main = Utils.findRequiredViewAsType(source, R.id.title_main,
        "field 'title_main'", TextView.class);
  }

  @Override
  public void unbind() {
    LocDivider.NameTag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_main = null;
  }
}
