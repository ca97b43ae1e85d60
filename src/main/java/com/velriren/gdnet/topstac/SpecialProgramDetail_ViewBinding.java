/*
 * Fills all seven public view fields of SpecialProgramDetail from a root view, each looked up by
 * id and cast to its type. Every lookup is required, so a missing or wrong-typed view stops
 * binding with an error that names the quoted field. This class has no optional lookups.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class SpecialProgramDetail_ViewBinding implements Unbinder {
  /**
   * The screen whose fields the constructor assigns.
   */
  private SpecialProgramDetail target;


  @UiThread public SpecialProgramDetail_ViewBinding(SpecialProgramDetail target, View source) {
    this.target = target;

    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.image_hold = Utils.findRequiredViewAsType(source, R.id.image_hold, "field 'image_hold'", ImageView.class);
    target.title_main = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'title_main'", TextView.class);
    target.extra_description =
        Utils.findRequiredViewAsType(source, R.id.extra_description, "field 'extra_description'", TextView.class);
    // The field is named toggle, but its view id is l_btn_toggle.
    target.toggle = Utils.findRequiredViewAsType(source, R.id.l_btn_toggle, "field 'toggle'", ImageButton.class);
    // mRev is bound to the l_recycler id, and bindDetail later gives it its adapter.
    target.mRev = Utils.findRequiredViewAsType(source, R.id.l_recycler, "field 'mRev'", RecyclerView.class);
    target.exp_layout = Utils.findRequiredViewAsType(source, R.id.component_expandable_layout, "field 'exp_layout'",
        ExpandableRelativeLayout.class);
  }

    // Bound views are not cleared.
    @Override public void unbind() {

    }
}
