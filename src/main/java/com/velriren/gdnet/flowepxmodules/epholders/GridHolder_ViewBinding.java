/*
 * Connects GridHolder's view fields to the views of an inflated item and later releases them. The
 * constructor looks up each field by id in source. unbind sets the fields back to null and works
 * only once: it clears its own target reference first, so a second call throws
 * IllegalStateException.
 */
package com.velriren.gdnet.flowepxmodules.epholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class GridHolder_ViewBinding implements Unbinder {
    private GridHolder target;

    @UiThread
    public GridHolder_ViewBinding(GridHolder target, View source) {
        this.target = target;

        target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'bookmark'", ImageButton.class);
        // Only this lookup is optional, so a layout without on_show_date leaves the field null
        // instead of failing, while the other three ids must exist.
        target.on_show_date = Utils.findOptionalViewAsType(source, R.id.on_show_date, "field 'on_show_date'", TextView.class);
        target.title_post = Utils.findRequiredViewAsType(source, R.id.title_post, "field 'title_post'", TextView.class);
        target.image_hold = Utils.findRequiredViewAsType(source, R.id.image_hold, "field 'image_hold'", ImageView.class);
    }

    @Override
    public void unbind() {
        GridHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookmark = null;
        target.on_show_date = null;
        target.title_post = null;
        target.image_hold = null;
    }
}
