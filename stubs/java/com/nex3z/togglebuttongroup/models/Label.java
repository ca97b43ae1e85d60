// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A toggle with a marker image behind its content: the marker shows the checked drawable in the checked image
 * state (MarkerButton.CHECKED_STATE) and nothing in the unchecked one (MarkerButton.UNCHECKED_STATE); it fades in
 * when the toggle checks.
 */
public class Label extends MarkerButton {
    private static final int MARKER_COLOR = 0xFF2E7D32;

    protected ImageView markerView;

    public Label(Context context) {
        this(context, null);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /** Builds the views; subclasses add theirs after calling it. */
    protected void init(Context context, AttributeSet attrs) {
        markerView = new ImageView(context);
        markerView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(markerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCheckedImageDrawable(new ColorDrawable(MARKER_COLOR));
    }

    public void setCheckedImageDrawable(Drawable drawable) {
        StateListDrawable marker = new StateListDrawable();
        marker.addState(CHECKED_STATE, drawable);
        marker.addState(UNCHECKED_STATE, new ColorDrawable(Color.TRANSPARENT));
        markerView.setImageDrawable(marker);
        markerView.setImageState(isChecked() ? CHECKED_STATE : UNCHECKED_STATE, true);
    }

    @Override
    public void setChecked(boolean checked) {
        markerView.setImageState(checked ? CHECKED_STATE : UNCHECKED_STATE, true);
        super.setChecked(checked);
    }

    @Override
    protected void showCheckedState() {
        if (!isChecked()) return;
        markerView.setAlpha(0f);
        markerView.animate().alpha(1f).setDuration(150);
    }
}
