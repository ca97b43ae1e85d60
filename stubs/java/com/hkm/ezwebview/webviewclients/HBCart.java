/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: a web view client that lets a
 * subclass take over links (interceptUrl) and hands links of other schemes than http(s) to the app (triggerNative).
 * Only the members the app calls or overrides.
 */
package com.hkm.ezwebview.webviewclients;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class HBCart extends WebViewClient {
    protected final Activity activity;
    protected final WebView webView;

    public HBCart(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** True when the subclass has handled the link itself. */
    protected abstract boolean interceptUrl(WebView view, String url);

    /** A link of another scheme than http(s), for the app. */
    protected abstract void triggerNative(Uri uri);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (interceptUrl(view, url)) return true;
        Uri uri = Uri.parse(url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) return false;
        triggerNative(uri);
        return true;
    }
}
