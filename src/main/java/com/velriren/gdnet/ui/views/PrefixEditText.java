/*
 * Draws a prefix string taken from the view's tag at the left of the field and widens the left
 * padding by that text's width, so typed text starts after it. The padding is computed once, on
 * the first measure.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {
    float prefixWidth = -1;

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void applyPrefixPadding() {
        // -1 marks the prefix as not yet measured; afterwards prefixWidth holds the original
        // compound left padding, for example 24, and a prefix 40.6 px wide sets the left padding
        // to 64.
        if (prefixWidth == -1) {
            String prefix = (String) getTag();
            int length = prefix.length();
            float sum = 0;
            float[] w = new float[length];

            getPaint().getTextWidths(prefix, w);
            for (int i = 0; i < length; i++) {
                sum += w[i];
            }
            prefixWidth = getCompoundPaddingLeft();
            int padding = (int) (prefixWidth + sum);
            setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The y value is the baseline of the first line, so the prefix sits on the same baseline
        // as the typed text.
        canvas.drawText((String) getTag(), prefixWidth, getLineBounds(0, null), getPaint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyPrefixPadding();
    }

}
