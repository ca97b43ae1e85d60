/*
 * Binds the transaction step's web view, progress bar and frame into its target's fields after the
 * base binding runs. Each id is required. With no unbind override in this class, unbinding runs
 * only the base logic and these three fields stay set.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.velriren.gdnet.tstepsmodules.BaseStepper_ViewBinding;

public class Step_transaction_ViewBinding extends BaseStepper_ViewBinding {
  private Step_transaction target;
  @UiThread
  public Step_transaction_ViewBinding(Step_transaction target, View source) {
    super(target, source);
    this.target = target;
    target.block = Utils.findRequiredViewAsType(source, R.id.wv_content_block, "field 'block'", WebView.class);
    target.betterCircleBar = Utils.findRequiredViewAsType(source, R.id.wv_simple_process, "field 'betterCircleBar'", CircleProgressBar.class);
    target.framer = Utils.findRequiredViewAsType(source, R.id.wv_simple_frame, "field 'framer'", RelativeLayout.class);
  }
}
