/*
 * Abstract drawer item that is also a click listener; it passes null and 0 to its parent
 * constructor.
 */
package com.velriren.gdnet.topstac.menu;

import android.view.View;

import de.calronia.materialnavigationdrawer.menu.item.custom.MaterialItemCustom;

public abstract class MenuItemFlat extends MaterialItemCustom implements View.OnClickListener{

    protected MenuItemFlat() {
        super(null, 0);
    }
}
