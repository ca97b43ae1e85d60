/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: the spinning circle shown
 * while a page loads. Only what the app uses: the view itself.
 */
package com.hkm.ezwebview.loadingi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
