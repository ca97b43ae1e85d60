/*
 * Builds a drawer section that only forwards taps to its listener. One constructor makes a text
 * row from a string with no icon; the other makes an icon row from resources, loading the drawable
 * with the drawer as context. getLayoutResource picks the row layout from hasIcon.
 */
package com.velriren.gdnet.topstac.menu;

import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.listener.MaterialSectionOnClickListener;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSection;

/**
 * A drawer row that opens no page itself: a tap goes to its listener (a sub-menu, the logout).
 */
public class ExpSec extends MaterialItemSection<TextView> {

    public ExpSec(MaterialNavigationDrawer drawer, String title, @StringRes int titleRes,
                  MaterialSectionOnClickListener listener) {
        // Passes no drawable and false here, against a drawable and true in the other constructor.
        init(drawer, null, false);
        getTitleView().setText(title);
        setOnClickListener(listener);
    }

    public ExpSec(MaterialNavigationDrawer drawer, @DrawableRes int icon, @StringRes int titleRes,
                  MaterialSectionOnClickListener listener) {
        init(drawer, ContextCompat.getDrawable(drawer, icon), true);
        getTitleView().setText(titleRes);
        setOnClickListener(listener);
    }

    @Override
    protected int getLayoutResource() {
        // menu_profile for rows with an icon, menu_item_peek_menu otherwise.
        return hasIcon() ? R.layout.menu_profile : R.layout.menu_item_peek_menu;
    }
}
