/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: a builder that sets up a web
 * view (client, JavaScript, default settings, loading circle, content frame) and loads a URL, an HTML page with a
 * style sheet, or a form post. While the page loads the circle shows and the frame is hidden; when it has loaded the
 * frame fades in and the circle out over the animation time. Only the members the app calls.
 */
package com.hkm.ezwebview.Util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.RawRes;

import com.hkm.ezwebview.loadingi.CircleProgressBar;

import java.util.Map;

public class Fx9C {
    private static final String ASSET_BASE = "file:///android_asset/";
    private WebView webView;
    private WebViewClient client;
    private CircleProgressBar progressBar;
    private RelativeLayout frame;
    private Boolean javaScript;
    private boolean defaults;
    private long animationDuration;

    public static Fx9C create() {
        return new Fx9C();
    }

    public Fx9C enableJavaScript(boolean enabled) {
        javaScript = enabled;
        return this;
    }

    /** Settings for mobile pages: DOM storage, wide view port fitted to the screen, no zoom. */
    public Fx9C applyDefaults() {
        defaults = true;
        return this;
    }

    public Fx9C setAnimationDuration(long millis) {
        animationDuration = millis;
        return this;
    }

    public Fx9C setProgressBar(CircleProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public Fx9C setFrame(RelativeLayout frame) {
        this.frame = frame;
        return this;
    }

    public Fx9C setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public Fx9C setWebClient(WebViewClient client) {
        this.client = client;
        return this;
    }

    /** Loads the URL. */
    public void loadUrl(String url) {
        prepare();
        webView.loadUrl(url);
    }

    /** Loads the HTML page with the style sheet of the raw resource cssRes; relative links point at the assets. */
    public void loadHtml(String html, @RawRes int cssRes) {
        prepare();
        String style = "<style>" + In32.readRaw(webView.getContext(), cssRes) + "</style>";
        int head = html.indexOf("</head>");
        String page = head < 0 ? style + html : html.substring(0, head) + style + html.substring(head);
        webView.loadDataWithBaseURL(ASSET_BASE, page, "text/html", "UTF-8", null);
    }

    /** Posts the parameters to the URL as a form (the page submits itself; it needs JavaScript). */
    public void loadWithParams(String url, Map<String, String> params) {
        prepare();
        StringBuilder page = new StringBuilder("<html><body onload=\"document.forms[0].submit()\">")
                .append("<form method=\"post\" action=\"").append(escape(url)).append("\">");
        for (Map.Entry<String, String> field : params.entrySet()) {
            page.append("<input type=\"hidden\" name=\"").append(escape(field.getKey()))
                    .append("\" value=\"").append(escape(field.getValue())).append("\">");
        }
        page.append("</form></body></html>");
        webView.loadDataWithBaseURL(url, page.toString(), "text/html", "UTF-8", null);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    private void prepare() {
        WebSettings settings = webView.getSettings();
        if (defaults) {
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(false);
        }
        if (javaScript != null) settings.setJavaScriptEnabled(javaScript);
        if (client != null) webView.setWebViewClient(client);
        if (progressBar != null) {
            progressBar.setAlpha(1f);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (frame != null) frame.setAlpha(0f);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) reveal();
            }
        });
    }

    private void reveal() {
        if (frame != null) frame.animate().alpha(1f).setDuration(animationDuration);
        if (progressBar != null) {
            progressBar.animate().alpha(0f).setDuration(animationDuration)
                    .withEndAction(() -> progressBar.setVisibility(View.GONE));
        }
    }
}
