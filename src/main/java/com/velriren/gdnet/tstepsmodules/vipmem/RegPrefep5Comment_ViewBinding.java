/*
 * Binds RegPrefep5Comment's comment box and title after the base binding has bound the shared
 * registration views. Both lookups are required, so a missing or wrongly typed view makes binding
 * throw.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;

public class RegPrefep5Comment_ViewBinding extends RegistrationVip_ViewBinding {
  private RegPrefep5Comment target;

  @UiThread
  public RegPrefep5Comment_ViewBinding(RegPrefep5Comment target, View source) {
    super(target, source);

    this.target = target;

    target.comment_box = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'comment_box'", TextInputEditText.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
  }
}
