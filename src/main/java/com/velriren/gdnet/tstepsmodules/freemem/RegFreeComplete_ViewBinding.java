/*
 * Connects the toolbar and the two text views of a RegFreeComplete to the views found by id in the
 * inflated layout, and nulls them again on unbind(). A missing or wrongly typed view fails at
 * construction, and a second unbind() throws.
 */
package com.velriren.gdnet.tstepsmodules.freemem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class RegFreeComplete_ViewBinding implements Unbinder {
    private RegFreeComplete target;

    @UiThread
    public RegFreeComplete_ViewBinding(RegFreeComplete target, View source) {
        this.target = target;

        target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
        target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", TextView.class);
        target.l2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l2'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RegFreeComplete target = this.target;
        // A null target means unbind() already ran, so this call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mtoolbar = null;
        target.l1 = null;
        target.l2 = null;

    }
}
