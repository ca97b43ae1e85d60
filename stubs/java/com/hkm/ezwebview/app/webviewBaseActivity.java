/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: an activity around a web
 * page. onCreate sets the layout c0(), binds its frame (id wv_simple_frame), loading circle (wv_simple_process) and
 * web view (wv_content_block), lets JavaScript run only if k0() says so, and calls d0() to load the content; h0 fills
 * a page template. Only the members the app uses; the short names are kept as the callers write them, because their
 * public names are not known.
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
    public RelativeLayout a;
    /** The loading circle. */
    protected CircleProgressBar a_13;
    /** The web view. */
    protected NonLeakingWebView a_14;

    /** The layout of the activity. */
    @LayoutRes
    protected abstract int c0();

    /** Loads the content; the views are bound by then. */
    protected void d0() {
    }

    /** Whether the page may run JavaScript. */
    protected boolean k0() {
        return true;
    }

    /** The template with each {{key}} replaced by its value. */
    protected String h0(String template, Map<String, String> values) {
        String page = template;
        for (Map.Entry<String, String> value : values.entrySet()) {
            page = page.replace("{{" + value.getKey() + "}}", value.getValue() == null ? "" : value.getValue());
        }
        return page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(c0());
        a = findViewById(R.id.wv_simple_frame);
        a_13 = findViewById(R.id.wv_simple_process);
        a_14 = findViewById(R.id.wv_content_block);
        if (a_14 != null) a_14.getSettings().setJavaScriptEnabled(k0());
        d0();
    }
}
