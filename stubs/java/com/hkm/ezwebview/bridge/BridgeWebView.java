/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: the web view that
 * BridgeWebViewClient serves. The app uses it only as that type.
 */
package com.hkm.ezwebview.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
