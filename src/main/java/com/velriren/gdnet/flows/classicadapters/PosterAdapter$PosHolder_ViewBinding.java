package com.velriren.gdnet.flows.classicadapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

/**
 * Looks up the image view; unbind clears nothing.
 */
public class PosterAdapter$PosHolder_ViewBinding implements Unbinder {
  @UiThread
  public PosterAdapter$PosHolder_ViewBinding(PosterAdapter$PosHolder target, View source) {
    // the holder declares no image field, so the view is only looked up
    ImageView image = Utils.findRequiredViewAsType(source, R.id.image_hold, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
