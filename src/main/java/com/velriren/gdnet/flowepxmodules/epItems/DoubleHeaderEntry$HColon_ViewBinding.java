/*
 * Checks, on the UI thread, that a holder's view contains a TextView with id ttl_ex; unbinding has
 * nothing to release.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class DoubleHeaderEntry$HColon_ViewBinding implements Unbinder {

  @UiThread
  public DoubleHeaderEntry$HColon_ViewBinding(DoubleHeaderEntry$HColon hColon, View view) {
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a TextView, so a mismatched layout fails as soon as the binding is built.
    TextView ttl_ex = Utils.findRequiredViewAsType(view, R.id.ttl_ex, "field 'ch_txt2'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
