// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nex3z.togglebuttongroup.models.MarkerButton;

/**
 * Toggles of which one at most is checked, like radio buttons: checking one unchecks the others, and tapping the
 * checked one keeps it checked.
 */
public class SingleSelectToggleGroup extends ToggleButtonGroup {
    private OnCheckedChangeListener listener;

    public SingleSelectToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onToggleRequested(MarkerButton toggle) {
        toggle.setChecked(true);
    }

    @Override
    public void onToggleChanged(MarkerButton toggle, boolean checked) {
        if (!checked) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != toggle && child instanceof MarkerButton) ((MarkerButton) child).setChecked(false);
        }
        if (listener != null) listener.onCheckedChanged(this, toggle.getId());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SingleSelectToggleGroup group, int checkedId);
    }
}
