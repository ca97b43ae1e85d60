/*
 * Binds the tag container LinearLayout of a movie-type holder on the UI thread and releases it on
 * unbind. A second unbind throws because the target has already been cleared.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class MovieTypes$Tagging_ViewBinding implements Unbinder {

  private MovieTypes.Tagging target;

  @UiThread
  public MovieTypes$Tagging_ViewBinding(MovieTypes.Tagging target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no LinearLayout with id tag_containner, so
    // the container is non-null once construction succeeds.
    target.tag_contain = Utils.findRequiredViewAsType(source, R.id.tag_containner,
        "field 'tag_contain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MovieTypes.Tagging target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_contain = null;
  }
}
