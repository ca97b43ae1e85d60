/*
 * Binds a payment-result step's views into its target's fields and wires two banner images to
 * target click methods, then undoes all of it on unbind. The constructor lets the base binding run
 * first, then looks up each view by resource id; ButterKnife throws when a required view is
 * absent. The two clickable views are kept in private fields so that unbind can detach their
 * listeners. Unbind clears the target's fields, those listeners and the held views before handing
 * off to the base unbind, and it may run only once per binding.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.velriren.gdnet.tstepsmodules.BaseStepper_ViewBinding;

public class Step_pmt_result_ViewBinding extends BaseStepper_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private Step_pmt_result target;
  /**
   * Held only so unbind can remove the click listener set on this view; the target's ivBannerE
   * field is cleared separately.
   */
  private View bannerEView;
  private View bannerCView;
  /**
   * Must run on the main thread. Each required lookup throws if source lacks the id, and the
   * quoted string names the field in that error.
   */
  @UiThread
  public Step_pmt_result_ViewBinding(Step_pmt_result target, View source) {
    super(target, source);
    this.target = target;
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
    target.terms_tnc = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms_tnc'", TextView.class);
    target.service_fee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'service_fee'", TextView.class);
    target.food_break_down = Utils.findRequiredViewAsType(source, R.id.food_break_down, "field 'food_break_down'", TextView.class);
    // The field is fed from the view with id ticketsdeteailtrans rather than one named after the
    // field, so a layout edit must keep that id.
    target.image_block_save = Utils.findRequiredViewAsType(source, R.id.ticketsdeteailtrans, "field 'image_block_save'", LinearLayout.class);
    target.show_instruction = Utils.findRequiredViewAsType(source, R.id.show_instruction, "field 'show_instruction'", Button.class);
    target.othershow = Utils.findRequiredViewAsType(source, R.id.othershow, "field 'othershow'", Button.class);
    target.component_fnb_layout = Utils.findRequiredViewAsType(source, R.id.component_fnb_layout, "field 'component_fnb_layout'", ExpandableRelativeLayout.class);
    target.food_item_control = Utils.findRequiredViewAsType(source, R.id.food_item_control, "field 'food_item_control'", RelativeLayout.class);
    // These four are bound as plain View with no cast, so a view of any type with the id satisfies
    // them.
    target.display_fnb_1 = Utils.findRequiredView(source, R.id.display_fnb_1, "field 'display_fnb_1'");
    target.display_fnb_2 = Utils.findRequiredView(source, R.id.display_fnb_2, "field 'display_fnb_2'");
    target.trans_box_display_code = Utils.findRequiredView(source, R.id.trans_box_display_code, "field 'trans_box_display_code'");
    target.viewBanner = Utils.findRequiredView(source, R.id.view_banner, "field 'viewBanner'");
    // One lookup serves both the field and the click listener, and the description names both so a
    // missing view's error points at each.
    View view = Utils.findRequiredView(source, R.id.iv_banner_e, "field 'ivBannerE' and method 'onExperienceNow'");
    target.ivBannerE = Utils.castView(view, R.id.iv_banner_e, "field 'ivBannerE'", ImageView.class);
    bannerEView = view;
    // The debouncing listener ignores repeat clicks that land before it re-enables itself, so a
    // quick double tap calls onExperienceNow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceNow();
      }
    });
    // The local variable is reused for the second banner; bannerEView already holds the first, so
    // its listener can still be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_banner_c, "field 'ivBannerC' and method 'onTC'");
    target.ivBannerC = Utils.castView(view, R.id.iv_banner_c, "field 'ivBannerC'", ImageView.class);
    bannerCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTC();
      }
    });
  }

  @Override
  public void unbind() {
    Step_pmt_result target = this.target;
    // A second unbind throws here instead of running into fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent even if a later line throws.
    this.target = null;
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
    target.viewBanner = null;
    target.ivBannerE = null;
    target.ivBannerC = null;

    // Removing the listeners drops the anonymous classes' reference to the target, which they
    // capture to call onExperienceNow and onTC.
    bannerEView.setOnClickListener(null);
    bannerEView = null;
    bannerCView.setOnClickListener(null);
    bannerCView = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
