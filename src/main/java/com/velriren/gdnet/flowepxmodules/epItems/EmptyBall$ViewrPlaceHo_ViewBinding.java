/*
 * Looks up an optional ImageView with id ime_layout in a holder's view on the UI thread; unbinding
 * has nothing to release.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EmptyBall$ViewrPlaceHo_ViewBinding implements Unbinder {

  @UiThread
  public EmptyBall$ViewrPlaceHo_ViewBinding(EmptyBall$ViewrPlaceHo viewrPlaceHo, View view) {
    // The optional lookup yields null instead of throwing when the layout lacks ime_layout, so
    // layouts without that image still bind.
    ImageView ime_layout = Utils.findOptionalViewAsType(view, R.id.ime_layout, "field 'image_view_i'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
