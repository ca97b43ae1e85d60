package com.velriren.gdnet.flows.classicadapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

/**
 * Construction fails after looking up the image view, and unbind clears nothing.
 */
public class PosterAdapter$PosHolder_ViewBinding implements Unbinder {
  @UiThread
  public PosterAdapter$PosHolder_ViewBinding(PosterAdapter$PosHolder target, View source) {
    // the holder declares no image field, so the binding cannot be completed
    ImageView image = Utils.findRequiredViewAsType(source, R.id.image_hold, "field 'image'", ImageView.class);
    // Always throws, so this holder binding can never be built.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
