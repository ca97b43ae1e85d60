/*
 * Binds the layout activity_common_webview, a LinearLayout root with one WebView, to typed fields.
 * bind finds the WebView by the id wv_common and stores it in commonWebView, so the field name and
 * the id differ. If that child is absent, bind throws naming the id.
 */
package com.velriren.gdnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.emperor.cinemas.R;

public final class ActivityCommonWebviewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final WebView commonWebView;

    private ActivityCommonWebviewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootLayout, @NonNull WebView commonWebView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.commonWebView = commonWebView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root also serves as rootLayout; a root of another type fails this cast before
            // the web view is looked up.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.wv_common;
            WebView commonWebView = ViewBindings.findChildViewById(rootView, id);
            if (commonWebView == null) {
                break missingId;
            }

            return new ActivityCommonWebviewBinding((LinearLayout) rootView, rootLayout,
                    commonWebView);
        }
        // Reached only when wv_common is absent, with id still set to it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
