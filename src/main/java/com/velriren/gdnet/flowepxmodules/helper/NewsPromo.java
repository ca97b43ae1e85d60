/*
 * Epoxy model base that stores an integer layout mode for subclasses to branch on, with checks for
 * modes 0 and 2, and that creates holders without using the parent view.
 */
package com.velriren.gdnet.flowepxmodules.helper;

import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class NewsPromo<T extends EpoxyHolder> extends EpoxyModelWithHolder<T> {
    /**
     * This defaults to 0, so isModeZero is true until setLayoutMode is called.
     */
    private int layoutMode;

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    protected int getLayoutMode() { return layoutMode; }

    protected boolean isModeZero() { return layoutMode == 0; }
    protected boolean isModeTwo() { return layoutMode == 2; }

    /** The holder of a new view. */
    protected abstract T createNewHolder();

    @Override
    protected T createNewHolder(@NonNull ViewParent parent) {
        return createNewHolder();
    }
}
