/*
 * Binds the views of a TicketingDetail screen to its fields with Butter Knife, looking each one up
 * by resource id in the given source view, and clears them again on unbind. The constructor must
 * run once the layout containing these ids is in place. It assigns every field in one pass.
 * unbind() then nulls the same fields and drops the target reference, so a second unbind() throws
 * instead of clearing twice.
 */
package com.velriren.gdnet.topstac;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.hkm.slider.SliderLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class TicketingDetail_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; set to null by unbind(), which is how a repeated unbind is
   * detected.
   */
  private TicketingDetail target;

  @UiThread
  public TicketingDetail_ViewBinding(TicketingDetail target, View source) {
    // Kept so unbind() knows which instance's fields to clear.
    this.target = target;

    // A required lookup throws if the id is missing from the source view or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.picker_loc = Utils.findRequiredViewAsType(source, R.id.picker_location, "field 'picker_loc'", DiscreteScrollView.class);
    target.picker_version = Utils.findRequiredViewAsType(source, R.id.picker_versions, "field 'picker_version'", DiscreteScrollView.class);
    target.picker_date = Utils.findRequiredViewAsType(source, R.id.picker_date, "field 'picker_date'", DiscreteScrollView.class);
    // The remaining fields are bound the same way; only their ids and expected view classes
    // differ.
    target.l_recycler = Utils.findRequiredViewAsType(source, R.id.l_recycler, "field 'l_recycler'", RecyclerView.class);
    target.layout_component_expandable_layout = Utils.findRequiredViewAsType(source, R.id.component_expandable_layout, "field 'layout_component_expandable_layout'", ExpandableRelativeLayout.class);
    target.notice_box = Utils.findRequiredViewAsType(source, R.id.extra_notice, "field 'notice_box'", RelativeLayout.class);
    target.bookmarker = Utils.findRequiredViewAsType(source, R.id.bookmarker, "field 'bookmarker'", ImageButton.class);
    target.expandable_layout_button = Utils.findRequiredViewAsType(source, R.id.open_expand_toggle, "field 'expandable_layout_button'", ImageButton.class);
    target.extra_description_label = Utils.findRequiredViewAsType(source, R.id.extra_description, "field 'extra_description_label'", TextView.class);
    target.genre_fd = Utils.findRequiredViewAsType(source, R.id.genre_fd, "field 'genre_fd'", TextView.class);
    target.releasedate_fd = Utils.findRequiredViewAsType(source, R.id.releasedate_fd, "field 'releasedate_fd'", TextView.class);
    target.category_fd = Utils.findRequiredViewAsType(source, R.id.category_fd, "field 'category_fd'", TextView.class);
    target.runningtime_fd = Utils.findRequiredViewAsType(source, R.id.runningtime_fd, "field 'runningtime_fd'", TextView.class);
    target.language_fd = Utils.findRequiredViewAsType(source, R.id.language_fd, "field 'language_fd'", TextView.class);
    target.director_fd = Utils.findRequiredViewAsType(source, R.id.director_fd, "field 'director_fd'", TextView.class);
    target.cast_fd = Utils.findRequiredViewAsType(source, R.id.cast_fd, "field 'cast_fd'", TextView.class);
    target.panel_hidden = Utils.findRequiredViewAsType(source, R.id.panel_hidden, "field 'panel_hidden'", RelativeLayout.class);
    // The field name and the id differ (synposis_fd vs synopsis), so renaming either one means
    // updating this line.
    target.synposis_fd = Utils.findRequiredViewAsType(source, R.id.synopsis, "field 'synposis_fd'", TextView.class);
    target.lslidelayout = Utils.findRequiredViewAsType(source, R.id.l_preview_slides, "field 'lslidelayout'", SliderLayout.class);
    // This is the only optional lookup here. It leaves the field null when the layout has no such
    // id, so code using back_button_be_transaction must check for null.
    target.back_button_be_transaction = Utils.findOptionalViewAsType(source, R.id.back_button_be_transaction, "field 'back_button_be_transaction'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the instance.
    TicketingDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() fails at the check above.
    this.target = null;

    // Each view field is nulled so the activity keeps no view references after unbinding.
    target.mtoolbar = null;
    target.picker_loc = null;
    target.picker_version = null;
    target.picker_date = null;
    target.l_recycler = null;
    target.layout_component_expandable_layout = null;
    target.notice_box = null;
    target.bookmarker = null;
    target.expandable_layout_button = null;
    target.extra_description_label = null;
    target.genre_fd = null;
    target.releasedate_fd = null;
    target.category_fd = null;
    target.runningtime_fd = null;
    target.language_fd = null;
    target.director_fd = null;
    target.cast_fd = null;
    target.panel_hidden = null;
    target.synposis_fd = null;
    target.lslidelayout = null;
    target.back_button_be_transaction = null;
  }
}
