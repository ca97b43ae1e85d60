/*
 * Stand-in of the hkm advancedtoolbar library (com.hkm.advancedtoolbar), which no registry serves: the list of right
 * toolbar buttons, each an icon and the Runnable its click runs. Only the members the app calls.
 */
package com.hkm.advancedtoolbar.V5;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public class buttonBuilder {
    final List<Runnable> actions = new ArrayList<>();
    final List<Integer> icons = new ArrayList<>();

    /** Adds a button after those already added. */
    public buttonBuilder addButton(Runnable action, @DrawableRes int icon) {
        actions.add(action);
        icons.add(icon);
        return this;
    }

    /** Makes this the one button. */
    public buttonBuilder setAction(Runnable action, @DrawableRes int icon) {
        actions.clear();
        icons.clear();
        return addButton(action, icon);
    }
}
