/*
 * Butter Knife binding for MenuItemFlat with nothing to clear in unbind.
 */
package com.velriren.gdnet.topstac.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

@SuppressWarnings("ALL")
public class MenuItemFlat_ViewBinding implements Unbinder {

    @UiThread
    public MenuItemFlat_ViewBinding(MenuItemFlat target, View source) {
        // The required lookup throws when the source has no view with this id, so binding fails
        // for any layout without that text view.
        TextView itemDisplay = Utils.findRequiredViewAsType(source, R.id.amd_layout_text, "field 'item_display'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
