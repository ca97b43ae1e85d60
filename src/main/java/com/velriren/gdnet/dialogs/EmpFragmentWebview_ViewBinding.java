/*
 * Holds ButterKnife's view lookups for EmpFragmentWebview: the constructor sets the title text and
 * confirm button from the given view.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class EmpFragmentWebview_ViewBinding implements Unbinder {
  private EmpFragmentWebview target;

  @UiThread
  public EmpFragmentWebview_ViewBinding(EmpFragmentWebview target, View source) {
    this.target = target;

    target.mtitle = Utils.findRequiredViewAsType(source, R.id.dddtitle, "field 'mtitle'", TextView.class);
    target.confirm_pop_frame = Utils.findRequiredViewAsType(source, R.id.confirm_tnc, "field 'confirm_pop_frame'", Button.class);
  }

  @Override
  public void unbind() {
    // Only the reference to the activity is dropped; the activity's view fields keep their values,
    // and a repeated call does not throw.
    target = null;
  }
}
