/*
 * Connects the views of one time-box layout to the fields of a TimeBox.Tagging holder, and later
 * clears them. The constructor looks each view up under the given root view. unbind nulls every
 * field the constructor set, so the holder no longer keeps those views.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class TimeBox$Tagging_ViewBinding implements Unbinder {
  private TimeBox.Tagging target;

  @UiThread
  public TimeBox$Tagging_ViewBinding(TimeBox.Tagging target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type. The optional text
    // field, and the plain findViewById used for the indicator, leave null instead. TimeBox checks
    // for that null before it uses color_indicator.
    target.background = Utils.findRequiredViewAsType(source, R.id.l_bi_background_area, "field 'background'", RelativeLayout.class);
    target.foreground_face = Utils.findRequiredViewAsType(source, R.id.l_bi_foreground_area, "field 'foreground_face'", RelativeLayout.class);
    target.color_indicator = source.findViewById(R.id.color_preview_v21);
    target.full_hse_label_fd = Utils.findOptionalViewAsType(source, R.id.fore_tv, "field 'full_hse_label_fd'", TextView.class);
    target.showtime_fd = Utils.findRequiredViewAsType(source, R.id.l_bi_txt, "field 'showtime_fd'", TextView.class);
    target.pricetag_fd = Utils.findRequiredViewAsType(source, R.id.l_bi_time, "field 'pricetag_fd'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.l_bi_vip, "field 'vip'", ImageView.class);
    target.mid = Utils.findRequiredViewAsType(source, R.id.l_bi_mid, "field 'mid'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeBox.Tagging target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.foreground_face = null;
    target.color_indicator = null;
    target.full_hse_label_fd = null;
    target.showtime_fd = null;
    target.pricetag_fd = null;
    target.vip = null;
    target.mid = null;
  }
}
