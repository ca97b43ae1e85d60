/*
 * Binds EmpInstruction's optional views from the inflated source after the parent binding has run.
 * Each field is null when the layout lacks its id, which matches the null checks in setupViews.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;

public final class EmpInstruction_ViewBinding extends dialogBase_ViewBinding {
    private EmpInstruction target;

    @UiThread
    public EmpInstruction_ViewBinding(EmpInstruction target, View source) {
        super(target, source);

        this.target = target;

        // Uses plain findViewById with no type check, since the field is typed only as View.
        target.container_bottom = source.findViewById(R.id.confirm_pop_frame);
        
        target.title_field = Utils.findOptionalViewAsType(source, R.id.dddtitle, "field 'title_field'", TextView.class);
        target.toolbarOriginal = Utils.findOptionalViewAsType(source, R.id.k_page_flow_toolbar, "field 'toolbarOriginal'", Toolbar.class);
    }
}
