/*
 * ButterKnife binder that fills the five view fields of a CNewsBox.BoxHold from an inflated item
 * view, looking each one up by resource id. unbind only drops the binder's own reference to the
 * holder and leaves the holder's fields assigned.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class CNewsBox$BoxHold_ViewBinding implements Unbinder {
  private CNewsBox.BoxHold target;

  @UiThread
  public CNewsBox$BoxHold_ViewBinding(CNewsBox.BoxHold target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name is used in that error message.
    target.image_holder = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'image_holder'", ImageView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.brief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'brief'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // news_type_ic is read from the view with id ic, so the field name and the id name differ.
    target.news_type_ic = Utils.findRequiredViewAsType(source, R.id.ic, "field 'news_type_ic'", ImageView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
