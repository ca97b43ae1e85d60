/*
 * Wires the two views of a special-program tile's holder. The constructor looks up the bookmark
 * button and the poster image in the inflated row by id; each must exist and have the stated type.
 * unbind clears both fields again.
 */
package com.velriren.gdnet.flows.flexitem;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public class SpecialProgramListItem$ULSViewHolder_ViewBinding implements Unbinder {
    private SpecialProgramListItem.ULSViewHolder target;

    @UiThread
    public SpecialProgramListItem$ULSViewHolder_ViewBinding(SpecialProgramListItem.ULSViewHolder target, View source) {
        this.target = target;
        target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'bookmark'", ImageButton.class);
        target.image_hold = Utils.findRequiredViewAsType(source, R.id.image_poster, "field 'image_hold'", ImageView.class);
    }

    @Override
    public void unbind() {
        SpecialProgramListItem.ULSViewHolder target = this.target;
        // A second unbind throws because the first one nulls target. The holder's fields are
        // nulled afterwards so the holder stops referencing the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookmark = null;
        target.image_hold = null;
    }
}
