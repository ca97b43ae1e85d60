/*
 * Fragment that opens the URL passed under "url" in its web view through PagesClient, a client
 * that keeps every link inside that same view. The page is loaded in onViewCreated, after the base
 * class has handled the view, and it needs the argument set by newInstanceWithUrl.
 */
package com.velriren.gdnet.tmaterials;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hkm.ezwebview.webviewclients.HBCart;
import com.velriren.gdnet.tmaterials.fbase.basicWebview;

public final class CommonWebView extends basicWebview {
    /**
     * Shared, mutable log tag that PagesClient uses when it logs HTTP errors.
     */
    public static String logTag = "webv";

    public static class PagesClient extends HBCart {

        /**
         * Private, so instances come only from create.
         */
        private PagesClient(Activity activity, WebView webView) {
            super(activity, webView);
        }

        public static PagesClient create(Activity a, WebView w) {
            PagesClient p = new PagesClient(a, w);
            return p;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Logs the failing request's URL after the base class has handled the error.
            Log.d(logTag, "" + request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Both overloads load every URL into the same web view and return true, so the system
         * never hands a link off to another app or browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        /**
         * Returns false for every URL, and triggerNative does nothing, so no URL gets routed to
         * native handling by this client.
         */
        @Override
        protected boolean interceptUrl(WebView view, String url) {
            return false;
        }

        @Override
        protected void triggerNative(Uri uri) {

        }
    }

    public static CommonWebView newInstanceWithUrl(String u) {
        CommonWebView comw = new CommonWebView();
        Bundle bundle = new Bundle();
        bundle.putString("url", u);
        comw.setArguments(bundle);
        return comw;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, which newInstanceWithUrl ensures.
        loadPage(getArguments().getString("url"), PagesClient.create(getActivity(), getWebView()));
    }
}
