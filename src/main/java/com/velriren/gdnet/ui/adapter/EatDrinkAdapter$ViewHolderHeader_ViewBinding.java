/*
 * Fills the header holder's title, subtitle, background image and plain background view by looking
 * each one up by id in the header view. The first three are also cast to their widget types.
 * unbind only clears the holder reference, so calling it again does not throw.
 */
package com.velriren.gdnet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EatDrinkAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private EatDrinkAdapter.ViewHolderHeader target;

  @UiThread
  public EatDrinkAdapter$ViewHolderHeader_ViewBinding(EatDrinkAdapter.ViewHolderHeader target, View source) {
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
