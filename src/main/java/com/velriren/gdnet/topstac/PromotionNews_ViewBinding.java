/*
 * Wires PromotionNews's view fields from a root view. Each required field is looked up by id and
 * cast to its type, and the quoted field name is used in the error raised when a view is missing
 * or has the wrong type. The back button is the only optional lookup.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class PromotionNews_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in by the constructor.
   */
  private PromotionNews target;

  @UiThread public PromotionNews_ViewBinding(PromotionNews target, View source) {
    this.target = target;

    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.image_holder = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'image_holder'", ImageView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.story = Utils.findRequiredViewAsType(source, R.id.story, "field 'story'", TextView.class);
    target.tnc = Utils.findRequiredViewAsType(source, R.id.tnc, "field 'tnc'", TextView.class);
    target.type_icon = Utils.findRequiredViewAsType(source, R.id.ic, "field 'type_icon'", ImageView.class);
    // An optional lookup leaves the field null when the layout lacks the id, which is why
    // PromotionNews checks it for null before adding a listener.
    target.back_button_be_transaction =
        Utils.findOptionalViewAsType(source, R.id.back_button_be_transaction, "field 'back_button_be_transaction'",
            Button.class);
  }

    // Bound views are not cleared.
    @Override public void unbind() {

    }
}
