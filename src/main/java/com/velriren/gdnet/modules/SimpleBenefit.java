/*
 * Label that can show a checked or unchecked look, meaning the marker image and text colour,
 * without calling setChecked, so only the visuals change.
 */
package com.velriren.gdnet.modules;

import android.content.Context;
import android.util.AttributeSet;

import com.nex3z.togglebuttongroup.models.MarkerButton;
import com.nex3z.togglebuttongroup.widgets.SimpleLabel;

public class SimpleBenefit extends SimpleLabel {
    public SimpleBenefit(Context context) {
        super(context);
    }

    public SimpleBenefit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedSlient(boolean checked) {
        if(checked) {
            markerView.setImageState(MarkerButton.CHECKED_STATE, true);
            textView.setTextColor(getCheckedTextColor());
        } else {
            markerView.setImageState(MarkerButton.UNCHECKED_STATE, true);
            textView.setTextColor(getDefaultTextColor());
        }
    }
}
