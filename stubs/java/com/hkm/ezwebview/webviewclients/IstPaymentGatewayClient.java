/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: the web view client of a
 * payment gateway page. It hands every URL the page loads (pages, redirects, resources) with its query parameter
 * names to onTrueUriIntercepting until interceptionPass() is called. The gateway confirms a payment by redirecting to
 * a URL that carries the query parameters txn_id (transaction id) and resp_code (integer response code). Only the
 * members the app calls or overrides.
 */
package com.hkm.ezwebview.webviewclients;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Set;

public abstract class IstPaymentGatewayClient extends WebViewClient {
    private static final String TXN_ID = "txn_id";
    private static final String RESPONSE_CODE = "resp_code";
    private boolean passed;
    private String lastUrl;

    /** A URL the page loaded, with the names of its query parameters. */
    protected abstract void onTrueUriIntercepting(Uri uri, Set<String> params);

    /** True when the parameters are those of the gateway's confirmation. */
    protected boolean getConfirmationFromPayment(Set<String> params) {
        return params.contains(TXN_ID) && params.contains(RESPONSE_CODE);
    }

    protected String getTxnId(Uri uri) {
        return uri.getQueryParameter(TXN_ID);
    }

    protected String getResponseCode(Uri uri) {
        return uri.getQueryParameter(RESPONSE_CODE);
    }

    /** The confirmation is taken: no more URLs are handed on. */
    protected void interceptionPass() {
        passed = true;
    }

    private void intercept(String url) {
        if (passed || url.equals(lastUrl)) return;
        lastUrl = url;
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) onTrueUriIntercepting(uri, uri.getQueryParameterNames());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        intercept(request.getUrl().toString());
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        intercept(url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        intercept(url);
    }
}
