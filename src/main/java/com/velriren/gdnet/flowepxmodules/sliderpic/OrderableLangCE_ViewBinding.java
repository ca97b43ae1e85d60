package com.velriren.gdnet.flowepxmodules.sliderpic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

/**
 * Construction looks up the description view; unbind has nothing to clear.
 */
public class OrderableLangCE_ViewBinding implements Unbinder {
  @UiThread
  public OrderableLangCE_ViewBinding(OrderableLangCE target, View source) {
    // OrderableLangCE declares no pricetag field, so the view is only looked up
    TextView pricetag = Utils.findRequiredViewAsType(source, R.id.ns_slider_desc, "field 'pricetag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
