/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: the base of the app's web view
 * clients, made for one BridgeWebView. Only what the app uses: the constructor; the app overrides the WebViewClient
 * hooks.
 */
package com.hkm.ezwebview.bridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
