/*
 * Butter Knife binding that fills BaseStepper's five summary text views from the source view with
 * optional lookups, so ids the layout lacks leave their fields null. unbind clears them and then
 * drops the target.
 */
package com.velriren.gdnet.tstepsmodules;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

@SuppressWarnings("ALL")
public class BaseStepper_ViewBinding implements Unbinder {
  private BaseStepper target;

  @UiThread
  public BaseStepper_ViewBinding(BaseStepper target, View source) {
    this.target = target;

    target.mtitle = Utils.findOptionalViewAsType(source, R.id.title_movie, "field 'mtitle'", TextView.class);
    target.cinema_name = Utils.findOptionalViewAsType(source, R.id.cinema_name, "field 'cinema_name'", TextView.class);
    target.time_tag = Utils.findOptionalViewAsType(source, R.id.time_tag, "field 'time_tag'", TextView.class);
    target.house_num_display = Utils.findOptionalViewAsType(source, R.id.house_no, "field 'house_num_display'", TextView.class);
    target.seat_num_display = Utils.findOptionalViewAsType(source, R.id.seat_no, "field 'seat_num_display'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unlike the HeaderItem binding, a second unbind throws IllegalStateException, because target
    // is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mtitle = null;
    target.cinema_name = null;
    target.time_tag = null;
    target.house_num_display = null;
    target.seat_num_display = null;
    target = null;
  }
}
