/*
 * Checks, on the UI thread, that a holder's view contains an ImageView with id image_box;
 * unbinding has nothing to release.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class SimpleEntry$ViewrPlaceHo_ViewBinding implements Unbinder {

  @UiThread
  public SimpleEntry$ViewrPlaceHo_ViewBinding(SimpleEntry$ViewrPlaceHo viewrPlaceHo, View view) {
    // Unlike the optional lookup for ime_layout, this required lookup throws IllegalStateException
    // when image_box is missing or is not an ImageView.
    ImageView image_box = Utils.findRequiredViewAsType(view, R.id.image_box, "field 'image_view_i'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
