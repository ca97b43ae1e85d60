/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: a web view that does not hold
 * on to its activity, because it is built on the application context. The app hands it to BridgeWebViewClient
 * subclasses, so it is a BridgeWebView.
 */
package com.hkm.ezwebview.webviewleakfix;

import android.content.Context;
import android.util.AttributeSet;

import com.hkm.ezwebview.bridge.BridgeWebView;

public class NonLeakingWebView extends BridgeWebView {

    public NonLeakingWebView(Context context) {
        super(context.getApplicationContext());
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
    }
}
