/*
 * Binds PartyReg3's web view, progress bar, frame and title fields by id and type after the parent
 * binding has handled the RegistrationVip fields. A missing or mistyped view makes
 * findRequiredViewAsType throw an IllegalStateException naming the field.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip_ViewBinding;

public class PartyReg3_ViewBinding extends RegistrationVip_ViewBinding {
  private PartyReg3 target;

  @UiThread
  public PartyReg3_ViewBinding(PartyReg3 target, View source) {
    super(target, source);

    this.target = target;

    // loadReviewPage reads block, framer and betterCircleBar, so it depends on these assignments
    // having run.
    target.block = Utils.findRequiredViewAsType(source, R.id.wv_content_block, "field 'block'", NonLeakingWebView.class);
    target.betterCircleBar = Utils.findRequiredViewAsType(source, R.id.wv_simple_process, "field 'betterCircleBar'", CircleProgressBar.class);
    target.framer = Utils.findRequiredViewAsType(source, R.id.wv_simple_frame, "field 'framer'", RelativeLayout.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", TextView.class);
  }
}
