/*
 * Drawer section used only as a label: it shows a fixed version string in light gray, inflated
 * from its own version layout.
 */
package com.velriren.gdnet.topstac.menu;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSection;

public class VersionSection extends MaterialItemSection<TextView> {

    public VersionSection(MaterialNavigationDrawer drawer) {
        super.init(drawer, null, false);

        StringBuilder vstr = new StringBuilder();
        // Builds the text "1.45 (6494)": version name, then the number in parentheses.
        vstr.append("1.45").append(" (").append(6494).append(")");
        getTitleView().setText(vstr);
        // The color resource is resolved against the title view's context, which exists once init
        // has run.
        getTitleView().setTextColor(ContextCompat.getColor(getTitleView().getContext(), R.color.light_gray));
    }

    @Override
    public boolean isLabelOnly() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_version_name;
    }
}
