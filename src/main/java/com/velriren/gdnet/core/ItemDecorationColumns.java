/*
 * Sets spacing between the items of a column grid from each item's 1-based adapter position. The
 * item's row decides its top offset. Its column decides its side offsets, using the gap between an
 * even share of the parent's width and the width left after spacing. The flag
 * expectingSecondColumn carries state from one call to the next, so an item's side offsets depend
 * on which item was measured just before it.
 */
package com.velriren.gdnet.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationColumns extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean expectingSecondColumn = false;

    /**
     * spanCount must be at least 1, because getItemOffsets divides the integer width by it and
     * zero throws ArithmeticException.
     */
    public ItemDecorationColumns(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent,
                               RecyclerView.State state) {

        float totalSpacing = (spacing * (spanCount - 1));
        // For example, width 1000, spacing 20 and three columns give (1000 - 40) / 3 = 320; the
        // next step gives 1000 / 3 = 333 by integer division, minus 320, so 13 is the side offset
        // used below.
        float eachItemWidth = (parent.getWidth() - totalSpacing) / (float) spanCount;

        // Difference between an even share of the width and the item width left after spacing
        eachItemWidth = (parent.getWidth() / spanCount) - (int) eachItemWidth;

        int currentSpanPos;

        if (includeEdge) {
            currentSpanPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() + 1;
            // With includeEdge set, the first item returns here with outRect left as passed in.
            if (currentSpanPos - 1 == 0) {
                return;
            }
        } else {
            currentSpanPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() + 1;
        }

        // Positions 1 to spanCount form the first row and get no top gap; every later row gets
        // spacing.
        if (currentSpanPos <= spanCount) {
            outRect.top = 0;

        } else {
            outRect.top = spacing;
        }

        // A position divisible by spanCount is the last column; for the example above, position 3
        // gets left 0 and right 13.
        if (currentSpanPos % spanCount == 0) {
            outRect.left = 0;
            outRect.right = (int) eachItemWidth;
            expectingSecondColumn = true;
        } else if ((currentSpanPos + 1) % spanCount == 0) {
            expectingSecondColumn = false;
            outRect.right = 0;
            outRect.left = (int) eachItemWidth;

        } else if (expectingSecondColumn) {
            expectingSecondColumn = false;
            outRect.left = spacing - (int) eachItemWidth;

            if ((currentSpanPos + 2) % spanCount == 0)
                outRect.right = spacing - (int) eachItemWidth;
            else
                outRect.right = spacing / 2;
        } else {
            if ((currentSpanPos + 2) % spanCount == 0) {
                expectingSecondColumn = false;
                outRect.left = spacing / 2;
                outRect.right = spacing - (int) eachItemWidth;
            } else {
                expectingSecondColumn = false;
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
        // Bottom is always zero, so the gap between rows comes only from the top offset.
        outRect.bottom = 0;
    }
}
