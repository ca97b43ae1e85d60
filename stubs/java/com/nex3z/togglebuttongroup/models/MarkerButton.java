// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup.models;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.nex3z.togglebuttongroup.ToggleButtonGroup;

/**
 * A checkable toggle. Its checked state shows as android:state_checked; in a toggle group a tap goes through the
 * group, which may refuse it.
 */
public abstract class MarkerButton extends FrameLayout implements Checkable {
    /** Image states of a checked and of an unchecked marker (for ImageView.setImageState). */
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    public static final int[] UNCHECKED_STATE = {};

    private boolean checked;

    public MarkerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        refreshDrawableState();
        showCheckedState();
        ViewParent parent = getParent();
        if (parent instanceof ToggleButtonGroup) ((ToggleButtonGroup) parent).onToggleChanged(this, checked);
    }

    @Override
    public void toggle() {
        ViewParent parent = getParent();
        if (parent instanceof ToggleButtonGroup) ((ToggleButtonGroup) parent).onToggleRequested(this);
        else setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
    }

    /** Called after each change of the checked state, to show it. */
    protected abstract void showCheckedState();
}
