/*
 * Connects the optional toolbar, title and bottom frame of EmpTicketBoxInstruction to their views,
 * after the superclass binding has bound the base class's views.
 */
package com.velriren.gdnet.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.emperor.cinemas.R;

public final class EmpTicketBoxInstruction_ViewBinding extends dialogBase_ViewBinding {
  private EmpTicketBoxInstruction target;

  @UiThread
  public EmpTicketBoxInstruction_ViewBinding(EmpTicketBoxInstruction target, View source) {
    super(target, source);

    this.target = target;

    // A plain findViewById with no type check. The two lookups below return null when the view is
    // absent, which matches the @Nullable fields.
    target.container_bottom = source.findViewById(R.id.confirm_pop_frame);

    target.title_field = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.dddtitle,
        "field 'title_field'", TextView.class);
    target.toolbarOriginal = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.k_page_flow_toolbar,
        "field 'toolbarOriginal'", Toolbar.class);
  }
}
