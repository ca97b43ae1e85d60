/*
 * Keeps the drawer's rows in the order they are added.
 */
package de.calronia.materialnavigationdrawer.menu;

import de.calronia.materialnavigationdrawer.menu.item.MaterialMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the drawer, top to bottom.
 */
public class MaterialMenu {

    private final List<MaterialMenuItem> items = new ArrayList<>();

    public void add(MaterialMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change the menu.
     */
    public List<MaterialMenuItem> getItems() {
        return items;
    }
}
