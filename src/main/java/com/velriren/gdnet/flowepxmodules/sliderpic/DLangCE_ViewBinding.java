package com.velriren.gdnet.flowepxmodules.sliderpic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

/**
 * Constructing this binding only looks up the view.
 */
public class DLangCE_ViewBinding implements Unbinder {
  @UiThread
  public DLangCE_ViewBinding(DLangCE target, View source) {
    // DLangCE declares no pricetag field, so the view is only looked up
    TextView pricetag = Utils.findRequiredViewAsType(source, R.id.ns_slider_desc, "field 'pricetag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
