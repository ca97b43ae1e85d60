// Stand-in of the com.nex3z toggle-button-group fork the app uses (packages models/widgets): no served version has it.
package com.nex3z.togglebuttongroup.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nex3z.togglebuttongroup.models.Label;

/**
 * An image toggle: its image (android:src) sits inset on the marker, which frames it while checked.
 */
public class ImageToggle extends Label {

    public ImageToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        ImageView image = new ImageView(context);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        image.setImageDrawable(values.getDrawable(0));
        values.recycle();
        int inset = Math.round(4 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(inset, inset, inset, inset);
        addView(image, params);
    }
}
