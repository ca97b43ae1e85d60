/*
 * Assigns EatDrinkDetailFragment's four view fields by looking each id up in the inflated source
 * view.
 */
package com.velriren.gdnet.ui.eat_drink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EatDrinkDetailFragment_ViewBinding implements Unbinder {
  private EatDrinkDetailFragment target;

  @UiThread
  public EatDrinkDetailFragment_ViewBinding(EatDrinkDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Only drops the reference to the fragment; the view fields it set stay assigned.
    target = null;
  }
}
