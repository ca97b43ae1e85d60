// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.internal.FlowLayout;
import com.nex3z.togglebuttongroup.models.MarkerButton;

/**
 * Lays its toggles out in rows that wrap, gives each one without an id a generated id (the id the group reports),
 * and decides what a tap on a toggle does.
 */
public abstract class ToggleButtonGroup extends FlowLayout {

    public ToggleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
    }

    /** A tap asks to turn the toggle over; the group may refuse. */
    public abstract void onToggleRequested(MarkerButton toggle);

    /** Called after a toggle of this group changed its checked state, by a tap or by code. */
    public abstract void onToggleChanged(MarkerButton toggle, boolean checked);
}
