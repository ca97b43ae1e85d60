/*
 * Sets and clears the one view field of a ShowMore holder. The constructor requires the
 * btn_show_more view and throws if it is absent or not a Button. unbind nulls the field once and
 * throws on a repeat call.
 */
package com.velriren.gdnet.flows.modelbind;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class ShowMore_ViewBinding implements Unbinder {
    private ShowMore target;

    @UiThread
    public ShowMore_ViewBinding(ShowMore target, View source) {
        this.target = target;

        target.btmShowMore = Utils.findRequiredViewAsType(source, R.id.btn_show_more, "field 'btmShowMore'", Button.class);
    }

    @Override
    public void unbind() {
        ShowMore target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btmShowMore = null;
    }
}
