package de.calronia.materialnavigationdrawer.menu.item;

import android.view.View;

/**
 * A row of the drawer's menu.
 */
public abstract class MaterialMenuItem {

    public abstract View getView();
}
