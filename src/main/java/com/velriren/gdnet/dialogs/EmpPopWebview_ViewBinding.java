/*
 * Binds EmpPopWebview's four views after the base popup binding has filled the shared optional
 * fields.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;

public final class EmpPopWebview_ViewBinding extends EmpPopup_ViewBinding {
    private EmpPopWebview target;

    @UiThread
    public EmpPopWebview_ViewBinding(EmpPopWebview target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when a view is missing or has the
        // wrong class, so the layout must supply each id with the matching type. The quoted field
        // name appears in that error.
        target.imageViewPopup = Utils.findRequiredViewAsType(source, R.id.iv_content_popup, "field 'imageViewPopup'", ImageView.class);
        target.block = Utils.findRequiredViewAsType(source, R.id.wv_content_block, "field 'block'", NonLeakingWebView.class);
        target.betterCircleBar = Utils.findRequiredViewAsType(source, R.id.wv_simple_process, "field 'betterCircleBar'", CircleProgressBar.class);
        target.framer = Utils.findRequiredViewAsType(source, R.id.wv_simple_frame, "field 'framer'", RelativeLayout.class);
    }
}
