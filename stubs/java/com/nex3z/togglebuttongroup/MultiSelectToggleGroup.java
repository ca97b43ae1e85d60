// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nex3z.togglebuttongroup.models.MarkerButton;
import com.nex3z.togglebuttongroup.models.OnBeforeOnCheckChange;
import com.nex3z.togglebuttongroup.models.OnCheckedStateChangeListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Toggles of which any number up to the maximum may be checked. A tap that would check one more is first put to
 * the before-check listener, which may refuse it, then refused at the maximum.
 */
public class MultiSelectToggleGroup extends ToggleButtonGroup {
    private int maxItems = Integer.MAX_VALUE;
    private OnCheckedStateChangeListener listener;
    private OnBeforeOnCheckChange beforeListener;

    public MultiSelectToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public void setOnCheckedChangeListener(OnCheckedStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOnBeforeCheckChangeListener(OnBeforeOnCheckChange beforeListener) {
        this.beforeListener = beforeListener;
    }

    /** Sets the toggle with this id, with no checks. */
    public void check(int id, boolean checked) {
        View child = findViewById(id);
        if (child instanceof MarkerButton) ((MarkerButton) child).setChecked(checked);
    }

    /** The ids of the checked toggles, in layout order. */
    public Set<Integer> getCheckedIds() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MarkerButton && ((MarkerButton) child).isChecked()) ids.add(child.getId());
        }
        return ids;
    }

    @Override
    public void onToggleRequested(MarkerButton toggle) {
        if (!toggle.isChecked()) {
            if (beforeListener != null && !beforeListener.onBeforeCheck(this, toggle.getId())) return;
            if (getCheckedIds().size() >= maxItems) return;
        }
        toggle.setChecked(!toggle.isChecked());
    }

    @Override
    public void onToggleChanged(MarkerButton toggle, boolean checked) {
        if (listener != null) listener.onCheckedStateChanged(this, toggle.getId(), checked);
    }
}
