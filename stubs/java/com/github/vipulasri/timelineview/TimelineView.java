/*
 * Stand-in of the vipulasri timelineview library (com.github.vipulasri.timelineview), which no registry serves: the
 * marker of a timeline row, a circle with a line up to the row before and down to the row after; the first row has
 * no line up, the last none down. Only the members the app calls.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private static final int NORMAL = 0, BEGIN = 1, END = 2, ONLY_ONE = 3;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        line.setColor(Color.GRAY);
        line.setStrokeWidth(2 * density);
        marker.setColor(Color.DKGRAY);
    }

    /** The line type of the row at position among totalSize rows. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLY_ONE;
        if (position == 0) return BEGIN;
        if (position == totalSize - 1) return END;
        return NORMAL;
    }

    /** Draws the lines of that line type. */
    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (lineType == NORMAL || lineType == END) canvas.drawLine(x, 0, x, y - radius, line);
        if (lineType == NORMAL || lineType == BEGIN) canvas.drawLine(x, y + radius, x, getHeight(), line);
        canvas.drawCircle(x, y, radius, marker);
    }
}
