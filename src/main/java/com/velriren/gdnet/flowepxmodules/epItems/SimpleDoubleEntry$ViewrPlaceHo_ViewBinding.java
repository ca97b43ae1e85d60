/*
 * Checks, on the UI thread, that a holder's view contains a TextView with id ch_txt2; unbinding
 * has nothing to release.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class SimpleDoubleEntry$ViewrPlaceHo_ViewBinding implements Unbinder {

  @UiThread
  public SimpleDoubleEntry$ViewrPlaceHo_ViewBinding(SimpleDoubleEntry$ViewrPlaceHo viewrPlaceHo,
      View view) {
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a TextView, so a mismatched layout fails at binding time.
    TextView ch_txt2 = Utils.findRequiredViewAsType(view, R.id.ch_txt2, "field '_chtext'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
