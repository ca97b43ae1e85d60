/*
 * Binding that only checks the row for a RelativeLayout with the id touch_base_area, throwing if
 * it is missing. It assigns nothing to the holder, and unbind does nothing.
 */
package com.velriren.gdnet.flows.flexitem;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class OfferGood$ULSViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public OfferGood$ULSViewHolder_ViewBinding(OfferGood$ULSViewHolder holder, View source) {
        final RelativeLayout touch_base_area = Utils.findRequiredViewAsType(source, R.id.touch_base_area, "field 'touch_base_area'", RelativeLayout.class);
    }

    @Override
    public void unbind() {}

}
