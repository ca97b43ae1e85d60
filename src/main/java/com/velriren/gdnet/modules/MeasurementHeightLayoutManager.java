/*
 * Grid layout manager that only passes its constructor arguments on to GridLayoutManager and adds
 * no behaviour of its own.
 */
package com.velriren.gdnet.modules;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MeasurementHeightLayoutManager extends GridLayoutManager {
    public MeasurementHeightLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MeasurementHeightLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
