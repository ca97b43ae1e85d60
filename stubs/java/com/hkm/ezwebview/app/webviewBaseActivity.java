/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: an activity around a web
 * page. onCreate sets the layout getLayoutId(), binds its frame (id wv_simple_frame), loading circle
 * (wv_simple_process) and web view (wv_content_block), lets JavaScript run only if allowsJavaScript() says so, and
 * calls loadContent() to load the content; applyTemplate fills a page template. Only the members the app uses.
 */
package com.hkm.ezwebview.app;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hkm.ezwebview.R;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;

import java.util.Map;

public abstract class webviewBaseActivity extends AppCompatActivity {
    /** The frame of the page. */
    public RelativeLayout pageFrame;
    /** The loading circle. */
    protected CircleProgressBar loadingCircle;
    /** The web view. */
    protected NonLeakingWebView contentWebView;

    /** The layout of the activity. */
    @LayoutRes
    protected abstract int getLayoutId();

    /** Loads the content; the views are bound by then. */
    protected void loadContent() {
    }

    /** Whether the page may run JavaScript. */
    protected boolean allowsJavaScript() {
        return true;
    }

    /** The template with each {{key}} replaced by its value. */
    protected String applyTemplate(String template, Map<String, String> values) {
        String page = template;
        for (Map.Entry<String, String> value : values.entrySet()) {
            page = page.replace("{{" + value.getKey() + "}}", value.getValue() == null ? "" : value.getValue());
        }
        return page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        pageFrame = findViewById(R.id.wv_simple_frame);
        loadingCircle = findViewById(R.id.wv_simple_process);
        contentWebView = findViewById(R.id.wv_content_block);
        if (contentWebView != null) contentWebView.getSettings().setJavaScriptEnabled(allowsJavaScript());
        loadContent();
    }
}
