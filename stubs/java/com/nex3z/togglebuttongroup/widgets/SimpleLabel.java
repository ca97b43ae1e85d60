// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nex3z.togglebuttongroup.models.Label;

/**
 * A label toggle: its text (android:text) turns white on the marker while checked.
 */
public class SimpleLabel extends Label {
    protected TextView textView;
    private int defaultTextColor;

    public SimpleLabel(Context context) {
        super(context);
    }

    public SimpleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        textView = new TextView(context);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        textView.setText(values.getText(0));
        values.recycle();
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(2 * padding, padding, 2 * padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        defaultTextColor = textView.getCurrentTextColor();
    }

    @Override
    public void setChecked(boolean checked) {
        textView.setTextColor(checked ? getCheckedTextColor() : getDefaultTextColor());
        super.setChecked(checked);
    }

    public int getCheckedTextColor() {
        return Color.WHITE;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
