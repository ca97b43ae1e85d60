/*
 * Puts views found by id under a source view into the fields of a Test_pmt_result, and later
 * clears them as ButterKnife's Unbinder. The constructor must run on the UI thread after the
 * layout with all these ids has been inflated under source. Any lookup that fails stops the
 * binding with an exception. unbind then nulls the same fields, and it may be called only once per
 * binding.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class Test_pmt_result_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind. Null afterwards, which is how a second unbind is
   * detected.
   */
  private Test_pmt_result target;

  @UiThread
  public Test_pmt_result_ViewBinding(Test_pmt_result target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if no view with this id exists under
    // source or if it is not of the given class. The quoted field text is put into that message.
    // The id here is qr_code, not a name matching the field.
    target.ticket_pass_qr = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'ticket_pass_qr'", ImageView.class);
    target.qr_code_pass_secret = Utils.findRequiredViewAsType(source, R.id.qr_code_pass_secret, "field 'qr_code_pass_secret'", TextView.class);
    target.movie_title = Utils.findRequiredViewAsType(source, R.id.movie_title, "field 'movie_title'", TextView.class);
    target.calendar_fd = Utils.findRequiredViewAsType(source, R.id.calendar_fd, "field 'calendar_fd'", TextView.class);
    target.time_line = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'time_line'", TextView.class);
    target.cinema_name = Utils.findRequiredViewAsType(source, R.id.cinema_name, "field 'cinema_name'", TextView.class);
    target.house_name = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'house_name'", TextView.class);
    target.seat_names = Utils.findRequiredViewAsType(source, R.id.seat_names, "field 'seat_names'", TextView.class);
    target.food_combo = Utils.findRequiredViewAsType(source, R.id.food_combo, "field 'food_combo'", TextView.class);
    target.member_id = Utils.findRequiredViewAsType(source, R.id.member_id, "field 'member_id'", TextView.class);
    target.code_under = Utils.findRequiredViewAsType(source, R.id.code_under, "field 'code_under'", TextView.class);
    target.trans_no = Utils.findRequiredViewAsType(source, R.id.trans_no, "field 'trans_no'", TextView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.ti1 = Utils.findRequiredViewAsType(source, R.id.ti1, "field 'ti1'", TextView.class);
    target.ti2 = Utils.findRequiredViewAsType(source, R.id.ti2, "field 'ti2'", TextView.class);
    // The layout id is terms while the field is terms_tnc. Renaming either side means changing
    // this lookup.
    target.terms_tnc = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms_tnc'", TextView.class);
    target.service_fee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'service_fee'", TextView.class);
    target.food_break_down = Utils.findRequiredViewAsType(source, R.id.food_break_down, "field 'food_break_down'", TextView.class);
    // The field image_block_save is filled from the id ticketsdeteailtrans. That view must be a
    // LinearLayout or the cast check throws.
    target.image_block_save = Utils.findRequiredViewAsType(source, R.id.ticketsdeteailtrans, "field 'image_block_save'", LinearLayout.class);
    target.show_instruction = Utils.findRequiredViewAsType(source, R.id.show_instruction, "field 'show_instruction'", Button.class);
    target.othershow = Utils.findRequiredViewAsType(source, R.id.othershow, "field 'othershow'", Button.class);
    // The layout must declare this id with the expandable-layout library's
    // ExpandableRelativeLayout, because a plain RelativeLayout fails the type check.
    target.component_fnb_layout = Utils.findRequiredViewAsType(source, R.id.component_fnb_layout, "field 'component_fnb_layout'", ExpandableRelativeLayout.class);
    target.food_item_control = Utils.findRequiredViewAsType(source, R.id.food_item_control, "field 'food_item_control'", RelativeLayout.class);
    // findRequiredView with no class accepts a view of any type but still throws if the id is
    // absent. These three fields are therefore typed as plain View.
    target.display_fnb_1 = Utils.findRequiredView(source, R.id.display_fnb_1, "field 'display_fnb_1'");
    target.display_fnb_2 = Utils.findRequiredView(source, R.id.display_fnb_2, "field 'display_fnb_2'");
    target.trans_box_display_code = Utils.findRequiredView(source, R.id.trans_box_display_code, "field 'trans_box_display_code'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing views. A second unbind then
    // finds null and throws "Bindings already cleared." instead of running twice.
    Test_pmt_result target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references to the views. Any code in Test_pmt_result
    // that touches these fields after unbind gets null.
    target.ticket_pass_qr = null;
    target.qr_code_pass_secret = null;
    target.movie_title = null;
    target.calendar_fd = null;
    target.time_line = null;
    target.cinema_name = null;
    target.house_name = null;
    target.seat_names = null;
    target.food_combo = null;
    target.member_id = null;
    target.code_under = null;
    target.trans_no = null;
    target.total_amount = null;
    target.ti1 = null;
    target.ti2 = null;
    target.terms_tnc = null;
    target.service_fee = null;
    target.food_break_down = null;
    target.image_block_save = null;
    target.show_instruction = null;
    target.othershow = null;
    target.component_fnb_layout = null;
    target.food_item_control = null;
    target.display_fnb_1 = null;
    target.display_fnb_2 = null;
    target.trans_box_display_code = null;
  }
}
