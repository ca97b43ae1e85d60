package com.velriren.gdnet.topstac.menu;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSectionFragment;

/**
 * A fragment section item for the navigation drawer that chooses its layout by hasIcon() and only
 * replaces the icon when one is given.
 */
public class ItemFr extends MaterialItemSectionFragment {

    public ItemFr(MaterialNavigationDrawer drawer, String tag, Drawable
            iconDrawable, Object onClickTarget, String onClickMethodName) {
        super(drawer, tag, iconDrawable, onClickTarget, onClickMethodName);
    }

    public ItemFr(MaterialNavigationDrawer drawer, String tag, Object onClickTarget, String onClickMethodName) {
        super(drawer, tag, onClickTarget, onClickMethodName);
    }

    public ItemFr(MaterialNavigationDrawer drawer, String tag, Object onClickTarget, String onClickMethodName, @ColorRes int textColorRes) {
        super(drawer, tag, onClickTarget, onClickMethodName);

        // This runs after the super constructor, so getTitleView() already returns the item's text
        // view; the color resource is resolved against that view's context.
        getTitleView().setTextColor(ContextCompat.getColor(getTitleView().getContext(), textColorRes));
    }

    @Override
    protected int getLayoutResource() {
        // When hasIcon() is true the profile layout is used; otherwise the peek-menu item layout is
        // used.
        return hasIcon() ? R.layout.menu_profile : R.layout.menu_item_peek_menu;
    }

    @Override
    protected void bindIcon(ImageView iv,
                     boolean resolve_callbacks,
                     Drawable iconDrawable) {
        // A null drawable leaves the ImageView's current image unchanged; resolve_callbacks is not
        // used here.
        if (iconDrawable != null)
            iv.setImageDrawable(iconDrawable);
    }
}
