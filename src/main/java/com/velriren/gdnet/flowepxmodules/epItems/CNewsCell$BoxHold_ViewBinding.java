/*
 * ButterKnife binder that fills the four view fields of a CNewsCell.BoxHold by resource id from an
 * inflated item view. unbind only clears the binder's own reference to the holder.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class CNewsCell$BoxHold_ViewBinding implements Unbinder {
  private CNewsCell.BoxHold target;

  @UiThread
  public CNewsCell$BoxHold_ViewBinding(CNewsCell.BoxHold target, View source) {
    this.target = target;

    target.image_holder = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'image_holder'", ImageView.class);
    // Each lookup throws if the id is absent or has another view type. news_type_ic comes from the
    // view with id ic.
    target.news_type_ic = Utils.findRequiredViewAsType(source, R.id.ic, "field 'news_type_ic'", ImageView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
