/*
 * Butter Knife binding that fills four HeaderItem view fields from a source view by id and clears
 * them again in unbind. Every lookup is optional, so an id the layout lacks leaves its field null
 * instead of failing.
 */
package com.velriren.gdnet.topstac.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

@SuppressWarnings("ALL")
public class HeaderItem_ViewBinding implements Unbinder {
  private HeaderItem target;

  @UiThread
  public HeaderItem_ViewBinding(HeaderItem target, View source) {
    this.target = target;

    target.display_tv = Utils.findOptionalViewAsType(source, R.id.elgoin_button, "field 'display_tv'", TextView.class);
    target.back_button = Utils.findOptionalViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    target.icon = Utils.findOptionalViewAsType(source, R.id.icon_lock, "field 'icon'", ImageView.class);
    target.area_touch = Utils.findOptionalViewAsType(source, R.id.area_touch, "field 'area_touch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before clearing the views, so a
    // second unbind returns at the null check and does nothing.
    HeaderItem target = this.target;
    if (target == null) return;
    this.target = null;
    target.display_tv = null;
    target.back_button = null;
    target.icon = null;
    target.area_touch = null;
  }
}
