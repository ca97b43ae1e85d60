package com.velriren.gdnet.tmaterials.fbase;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;

import java.util.Map;

/**
 * A drawer page that shows a web page: the layout f_basic_webview with its web view (JavaScript on), the frame
 * around it and the loading circle. Subclasses load a URL (loadPage) or a page filled from a template
 * (renderTemplate).
 */
public abstract class basicWebview extends Fragment {
    private NonLeakingWebView webView;
    private RelativeLayout frame;
    private CircleProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_basic_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.wv_content_block);
        frame = view.findViewById(R.id.wv_simple_frame);
        progress = view.findViewById(R.id.wv_simple_process);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    protected NonLeakingWebView getWebView() {
        return webView;
    }

    /** The frame that fades in when the page has loaded (the callers hand it to Fx9C.setFrame). */
    protected RelativeLayout getContentFrame() {
        return frame;
    }

    /** The loading circle (the callers hand it to Fx9C.setProgressBar). */
    protected CircleProgressBar getProgressIndicator() {
        return progress;
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    /** Whether the page is attached and has its views. */
    protected boolean canLoadContent() {
        return isAdded() && webView != null;
    }

    protected void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    /** The template with each {{key}} replaced by its value. */
    protected String renderTemplate(String template, Map<String, String> values) {
        String page = template;
        for (Map.Entry<String, String> value : values.entrySet()) {
            page = page.replace("{{" + value.getKey() + "}}", value.getValue() == null ? "" : value.getValue());
        }
        return page;
    }

    protected void loadPage(String url, WebViewClient client) {
        Fx9C.create().applyDefaults().setWebView(webView).setWebClient(client).setFrame(frame).setProgressBar(progress).loadUrl(url);
    }
}
