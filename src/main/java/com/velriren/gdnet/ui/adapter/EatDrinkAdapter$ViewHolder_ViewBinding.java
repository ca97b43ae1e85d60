/*
 * Fills an eat-and-drink item holder's title text and background image by looking each one up by
 * id in the row view and casting it. unbind only clears the holder reference and can be called
 * repeatedly.
 */
package com.velriren.gdnet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EatDrinkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EatDrinkAdapter.ViewHolder target;

  @UiThread
  public EatDrinkAdapter$ViewHolder_ViewBinding(EatDrinkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
