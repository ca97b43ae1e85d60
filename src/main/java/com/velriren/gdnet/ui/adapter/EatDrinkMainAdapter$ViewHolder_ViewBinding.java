/*
 * Looks up the title, subtitle, background image and background view by id in a row built from the
 * eat-and-drink header layout and stores them on the holder. The first three are cast to their
 * widget types. unbind clears only the holder reference and does not throw on repeat calls.
 */
package com.velriren.gdnet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EatDrinkMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EatDrinkMainAdapter.ViewHolder target;

  @UiThread
  public EatDrinkMainAdapter$ViewHolder_ViewBinding(EatDrinkMainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
  }

  @Override
  public void unbind() {
    target = null;
  }
}
