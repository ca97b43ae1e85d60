// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
// Short names (a_7, b, e) are kept as the app calls and overrides them; their public names are not known.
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
 * state (MarkerButton.a) and nothing in the unchecked one (MarkerButton.b_2); it fades in when the toggle checks.
 */
public class Label extends MarkerButton {
    private static final int MARKER_COLOR = 0xFF2E7D32;

    protected ImageView a_7;

    public Label(Context context) {
        this(context, null);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
        b(context, attrs);
    }

    /** Builds the views; subclasses add theirs after calling it. */
    protected void b(Context context, AttributeSet attrs) {
        a_7 = new ImageView(context);
        a_7.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(a_7, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCheckedImageDrawable(new ColorDrawable(MARKER_COLOR));
    }

    public void setCheckedImageDrawable(Drawable drawable) {
        StateListDrawable marker = new StateListDrawable();
        marker.addState(a, drawable);
        marker.addState(b_2, new ColorDrawable(Color.TRANSPARENT));
        a_7.setImageDrawable(marker);
        a_7.setImageState(isChecked() ? a : b_2, true);
    }

    @Override
    public void setChecked(boolean checked) {
        a_7.setImageState(checked ? a : b_2, true);
        super.setChecked(checked);
    }

    @Override
    protected void e() {
        if (!isChecked()) return;
        a_7.setAlpha(0f);
        a_7.animate().alpha(1f).setDuration(150);
    }
}
