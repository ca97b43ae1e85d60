/*
 * Binds the image and close views of PromotionNewsPhoto at construction and clears them in unbind,
 * which may be called only once.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.emperor.cinemas.R;

public class PromotionNewsPhoto_ViewBinding implements Unbinder {
  private PromotionNewsPhoto target;

  @UiThread
  public PromotionNewsPhoto_ViewBinding(PromotionNewsPhoto target, View source) {
    this.target = target;

    // Both views are required: a missing view, or one of the wrong type, makes binding fail
    // instead of leaving the field null.
    target.content_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_image, "field 'content_image'", ImageView.class);
    target.close_window = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close_window, "field 'close_window'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionNewsPhoto target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's view tree be freed after unbind.
    target.content_image = null;
    target.close_window = null;
  }
}
