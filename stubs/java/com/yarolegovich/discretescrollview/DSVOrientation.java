/*
 * Stand-in of the yarolegovich discrete-scrollview library (com.yarolegovich.discretescrollview), which no registry
 * serves: the direction a DiscreteScrollView scrolls in. Only the value the app uses.
 */
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
