/*
 * Base for view holders that inflate a layout under a LinearLayout without attaching it, then let
 * ButterKnife bind the subclass's annotated fields to that view; the caller adds getRootView() to
 * a parent.
 */
package com.velriren.gdnet.tstepsmodules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

public abstract class TakeViewer {

    private final View rootView;

    public TakeViewer(LinearLayout parent, @LayoutRes int layoutId) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false the parent only supplies layout params, so the view is not yet
        // in the hierarchy.
        rootView = inflater.inflate(layoutId, parent, false);
        // Binding `this` fills the fields declared in the concrete subclass.
        ButterKnife.bind(this, rootView);

    }

    protected Context getContext() {
        return rootView.getContext();
    }

    public View getRootView() {
        return rootView;
    }


}
