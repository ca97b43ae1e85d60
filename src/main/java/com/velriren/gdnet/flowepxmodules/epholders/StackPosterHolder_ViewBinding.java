/*
 * Binds StackPosterHolder's fields to the views of an inflated item and nulls them on unbind.
 * Every field except bookmark is a required lookup, so a layout missing any of those ids fails at
 * construction. The stored target is cleared before the fields, which makes a second unbind throw
 * IllegalStateException instead of silently doing nothing.
 */
package com.velriren.gdnet.flowepxmodules.epholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class StackPosterHolder_ViewBinding implements Unbinder {
    private StackPosterHolder target;

    @UiThread
    public StackPosterHolder_ViewBinding(StackPosterHolder target, View source) {
        this.target = target;

        // The optional lookup matches the @Nullable bookmark field; a layout without that id
        // leaves it null.
        target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark, "field 'bookmark'", ImageButton.class);
        target.stack_cate = Utils.findRequiredViewAsType(source, R.id.stack_cate, "field 'stack_cate'", TextView.class);
        target.stack_runningtime = Utils.findRequiredViewAsType(source, R.id.stack_runningtime, "field 'stack_runningtime'", TextView.class);
        target.stack_reldate = Utils.findRequiredViewAsType(source, R.id.stack_reldate, "field 'stack_reldate'", TextView.class);
        // The field stack_title is filled from the id b_stack_title, so the field name and the id
        // differ here.
        target.stack_title = Utils.findRequiredViewAsType(source, R.id.b_stack_title, "field 'stack_title'", TextView.class);
        target.stack_image_hold = Utils.findRequiredViewAsType(source, R.id.stack_image_hold, "field 'stack_image_hold'", ImageView.class);
        target.stack_touch_area = Utils.findRequiredViewAsType(source, R.id.stack_touch_area, "field 'stack_touch_area'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StackPosterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookmark = null;
        target.stack_cate = null;
        target.stack_runningtime = null;
        target.stack_reldate = null;
        target.stack_title = null;
        target.stack_image_hold = null;
        target.stack_touch_area = null;
    }
}
