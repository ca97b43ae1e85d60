package de.calronia.materialnavigationdrawer.menu.item.section;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import de.calronia.materialnavigationdrawer.MaterialNavigationDrawer;
import de.calronia.materialnavigationdrawer.R;
import de.calronia.materialnavigationdrawer.listener.MaterialSectionOnClickListener;
import de.calronia.materialnavigationdrawer.menu.item.MaterialMenuItem;

/**
 * A tappable row: a title (the view with id drawer_section_text in the subclass's layout) and an
 * optional icon (drawer_section_icon). A tap goes to the drawer, which selects fragment sections,
 * then to the section's listener and the drawer's onSectionClick.
 */
public abstract class MaterialItemSection<T extends TextView> extends MaterialMenuItem {

    private View view;
    private T titleView;
    private boolean hasIcon;
    private MaterialSectionOnClickListener onClickListener;
    private Drawable normalBackground;
    private ColorStateList normalTextColors;

    /**
     * Inflates the row of getLayoutResource(); hasIcon tells the subclass which layout to give.
     */
    protected void init(MaterialNavigationDrawer drawer, Drawable icon, boolean hasIcon) {
        this.hasIcon = hasIcon;
        view = LayoutInflater.from(drawer).inflate(getLayoutResource(), null, false);
        titleView = view.findViewById(R.id.drawer_section_text);
        ImageView iconView = view.findViewById(R.id.drawer_section_icon);
        if (iconView != null) {
            bindIcon(iconView, hasIcon, icon);
        }
        if (!isLabelOnly()) {
            view.setOnClickListener(v -> drawer.clickSection(this, v));
        }
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected void bindIcon(ImageView iconView, boolean hasIcon, Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * A section that only shows its text: it takes no taps.
     */
    public boolean isLabelOnly() {
        return false;
    }

    public boolean hasIcon() {
        return hasIcon;
    }

    public T getTitleView() {
        return titleView;
    }

    @Override
    public View getView() {
        return view;
    }

    public MaterialSectionOnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(MaterialSectionOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Shows the section as the selected one in these colours; unselect() gives back its own.
     */
    public void select(int backgroundColor, int textColor) {
        if (normalTextColors == null) {
            normalBackground = view.getBackground();
            normalTextColors = titleView.getTextColors();
        }
        view.setBackgroundColor(backgroundColor);
        titleView.setTextColor(textColor);
    }

    public void unselect() {
        if (normalTextColors != null) {
            view.setBackground(normalBackground);
            titleView.setTextColor(normalTextColors);
            normalTextColors = null;
        }
    }
}
