/*
 * Binds a holder's annotated view fields when Epoxy creates its view; an override of bindView must
 * call super, or the fields stay null.
 */
package com.velriren.gdnet.flowepxmodules.helper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public abstract class BaseEpoxyHolder extends EpoxyHolder {
    @CallSuper
    @Override
    protected void bindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
