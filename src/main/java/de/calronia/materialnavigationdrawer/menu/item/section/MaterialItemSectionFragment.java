package de.calronia.materialnavigationdrawer.menu.item.section;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;

/**
 * A section that shows a page: a tap selects it and shows its fragment under its tag.
 */
public abstract class MaterialItemSectionFragment extends MaterialItemSection<TextView> {

    private final Object fragment;
    private final String fragmentTag;

    public MaterialItemSectionFragment(MaterialNavigationDrawer drawer, String title, Drawable icon, Object fragment,
                                       String fragmentTag) {
        this.fragment = fragment;
        this.fragmentTag = fragmentTag;
        init(drawer, icon, icon != null);
        getTitleView().setText(title);
    }

    public MaterialItemSectionFragment(MaterialNavigationDrawer drawer, String title, Object fragment, String fragmentTag) {
        this(drawer, title, null, fragment, fragmentTag);
    }

    /** The page: a platform fragment, as showFragment takes it. */
    public Fragment getFragment() {
        return (Fragment) fragment;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }
}
