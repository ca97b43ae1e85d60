/*
 * Binder for the Doubu holder that only checks the layout holds a TextView with id ch_txt2. unbind
 * has nothing to release.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class DoubleBiLangual$Doubu_ViewBinding implements Unbinder {

  @UiThread
  public DoubleBiLangual$Doubu_ViewBinding(DoubleBiLangual$Doubu target, View source) {
    // Throws if ch_txt2 is missing or is not a TextView.
    TextView chText2 = Utils.findRequiredViewAsType(source, R.id.ch_txt2, "field '_chtext2'", TextView.class);
    // The holder declares no field to receive the bound view.
  }

  @Override
  public void unbind() {
  }
}
