package com.velriren.gdnet.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Base of the bindings of dialogBase's subclasses; dialogBase binds its own views itself.
 */
public class dialogBase_ViewBinding implements Unbinder {
    private dialogBase target;

    @UiThread
    public dialogBase_ViewBinding(dialogBase target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        target = null;
    }
}
