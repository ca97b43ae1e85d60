/*
 * Stand-in of the aakira expandable-layout library (com.github.aakira.expandablelayout), which no registry serves:
 * the helper the app calls.
 */
package com.github.aakira.expandablelayout;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public final class Utils {
    private Utils() {
    }

    /** Makes the toggle button show expandedIcon while the layout is open and collapsedIcon while it is closed. */
    public static void bindToggleIcon(ExpandableRelativeLayout layout, ImageView toggle, @DrawableRes int expandedIcon,
            @DrawableRes int collapsedIcon) {
        toggle.setImageResource(layout.expanded ? expandedIcon : collapsedIcon);
        layout.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onPreOpen() {
            }

            @Override
            public void onPreClose() {
            }

            @Override
            public void onOpened() {
                toggle.setImageResource(expandedIcon);
            }

            @Override
            public void onClosed() {
                toggle.setImageResource(collapsedIcon);
            }
        });
    }
}
