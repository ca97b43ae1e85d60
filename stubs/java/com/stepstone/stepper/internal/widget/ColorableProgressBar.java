// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;

/**
 * A horizontal progress bar whose bar and track colours are set from code.
 */
public class ColorableProgressBar extends ProgressBar {

    public ColorableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressColor(@ColorInt int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setProgressBackgroundColor(@ColorInt int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setProgressCompat(int progress, boolean animate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setProgress(progress, animate);
        } else {
            setProgress(progress);
        }
    }
}
