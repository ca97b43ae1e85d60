/*
 * Binds the three views the payment screen uses once the base class binding has run: the content
 * web view, its circle progress bar and the surrounding frame. Each lookup is required and typed,
 * so a layout without one of these ids, or with a different view type under it, fails at bind
 * time.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.loadingi.CircleProgressBar;

public class RegPrefep8Payment_ViewBinding extends RegistrationVip_ViewBinding {
  private RegPrefep8Payment target;

  @UiThread
  public RegPrefep8Payment_ViewBinding(RegPrefep8Payment target, View source) {
    super(target, source);

    this.target = target;

    target.wv_nonLeakView = Utils.findRequiredViewAsType(source, R.id.wv_content_block, "field 'wv_nonLeakView'", WebView.class);
    target.betterCircleBar = Utils.findRequiredViewAsType(source, R.id.wv_simple_process, "field 'betterCircleBar'", CircleProgressBar.class);
    target.framer = Utils.findRequiredViewAsType(source, R.id.wv_simple_frame, "field 'framer'", RelativeLayout.class);
  }
}
