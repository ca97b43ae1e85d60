/*
 * Binds the layout activity_apple_signin, a ConstraintLayout root holding one WebView, to typed
 * fields. inflate creates the tree and passes it to bind. bind requires only the web_view child
 * and throws with that id's name when it is absent.
 */
package com.velriren.gdnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.emperor.cinemas.R;

public final class ActivityAppleSigninBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final WebView webView;

    private ActivityAppleSigninBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout, @NonNull WebView webView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppleSigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppleSigninBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view itself; attaching happens just below when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_apple_signin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppleSigninBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rootLayout is the root itself, so a root of any other type fails this cast with
            // ClassCastException before the web view is looked up.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Both the root and rootLayout receive the same object.
            return new ActivityAppleSigninBinding((ConstraintLayout) rootView, rootLayout, webView);
        }
        // Reached only when web_view is absent, because id is set just before that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
