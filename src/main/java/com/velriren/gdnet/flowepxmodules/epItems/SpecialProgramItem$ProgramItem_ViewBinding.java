/*
 * Binds the six view fields of a SpecialProgramItem.ProgramItem holder to views looked up by id
 * under a source view, and clears them again on unbind. The constructor must run on the UI thread
 * before the holder's fields are read, and unbind may run only once per binding.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class SpecialProgramItem$ProgramItem_ViewBinding implements Unbinder {
  private SpecialProgramItem.ProgramItem target;

  @UiThread
  public SpecialProgramItem$ProgramItem_ViewBinding(SpecialProgramItem.ProgramItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view has a different type, so a layout without all six ids cannot be bound.
    target.image_hold = Utils.findRequiredViewAsType(source, R.id.image_hold, "field 'image_hold'", ImageView.class);
    target.title_main = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'title_main'", TextView.class);
    target.extra_description = Utils.findRequiredViewAsType(source, R.id.extra_description, "field 'extra_description'", TextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.l_btn_toggle, "field 'toggle'", ImageButton.class);
    target.mRev = Utils.findRequiredViewAsType(source, R.id.l_recycler, "field 'mRev'", RecyclerView.class);
    target.exp_layout = Utils.findRequiredViewAsType(source, R.id.component_expandable_layout, "field 'exp_layout'", ExpandableRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialProgramItem.ProgramItem target = this.target;
    // Because target is cleared just below, a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_hold = null;
    target.title_main = null;
    target.extra_description = null;
    target.toggle = null;
    target.mRev = null;
    target.exp_layout = null;
  }
}
