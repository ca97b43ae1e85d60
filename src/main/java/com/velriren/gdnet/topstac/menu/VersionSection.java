package com.velriren.gdnet.topstac.menu;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSection;

public class VersionSection extends MaterialItemSection<TextView> {

    public VersionSection(MaterialNavigationDrawer MaterialNavigationDrawer) {
        super.p(MaterialNavigationDrawer, null, false);

        StringBuilder vstr = new StringBuilder();
        // The label reads "1.45 (6494)": the version name, then the build number in parentheses,
        // both fixed in this code.
        vstr.append("1.45").append(" (").append(6494).append(")");
        k().setText(vstr);
        k().setTextColor(ContextCompat.d(k().getContext(), R.color.light_gray));
    }

    /**
     * Always true for this section, whatever its state.
     */
    @Override
    public boolean c() {
        return true;
    }

    @Override
    protected int h() {
        return R.layout.menu_version_name;
    }
}
