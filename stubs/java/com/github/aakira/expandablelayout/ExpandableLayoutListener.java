/*
 * Stand-in of the aakira expandable-layout library (com.github.aakira.expandablelayout), which no registry serves:
 * what an ExpandableRelativeLayout reports as it opens and closes.
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
