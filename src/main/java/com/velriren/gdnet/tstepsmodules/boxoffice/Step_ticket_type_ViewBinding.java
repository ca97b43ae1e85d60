/*
 * Binds the ticket-type step's views, from the toggle group and totals to the e-voucher entry,
 * list and reminder controls, into its target's fields once the base binding has run. Each lookup
 * is required and throws if the inflated layout lacks the id. This class has no unbind override,
 * so unbinding runs only the base class's logic and these fields stay set.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.velriren.gdnet.tstepsmodules.BaseStepper_ViewBinding;

public class Step_ticket_type_ViewBinding extends BaseStepper_ViewBinding {
  private Step_ticket_type target;
  @UiThread
  public Step_ticket_type_ViewBinding(Step_ticket_type target, View source) {
    super(target, source);
    this.target = target;
    // MultiSelectToggleGroup comes from a toggle-button library, and the cast fails if the view
    // with this id is of another type.
    target.group_choices = Utils.findRequiredViewAsType(source, R.id.group_choices, "field 'group_choices'", MultiSelectToggleGroup.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.title_ticket_types = Utils.findRequiredViewAsType(source, R.id.title_ticket_types, "field 'title_ticket_types'", TextView.class);
    target.title_offer_label = Utils.findRequiredViewAsType(source, R.id.title_offer_label, "field 'title_offer_label'", TextView.class);
    // Several ids differ from their field names (tvOfferMessage, quantity_labels, ll_evoucher,
    // ll_evoucher_reminder, tvEvoucherRemarks), so edits to the layout must keep these exact ids.
    target.title_offer_message = Utils.findRequiredViewAsType(source, R.id.tvOfferMessage, "field 'title_offer_message'", TextView.class);
    target.container_Q = Utils.findRequiredViewAsType(source, R.id.quantity_labels, "field 'container_Q'", LinearLayout.class);
    target.containerEvoucher = Utils.findRequiredViewAsType(source, R.id.ll_evoucher, "field 'containerEvoucher'", LinearLayout.class);
    target.btnEvoucherApply = Utils.findRequiredViewAsType(source, R.id.btnEvoucherApply, "field 'btnEvoucherApply'", AppCompatButton.class);
    target.tvEvoucherTitle = Utils.findRequiredViewAsType(source, R.id.tvEvoucherTitle, "field 'tvEvoucherTitle'", TextView.class);
    target.tvEvoucherDesc = Utils.findRequiredViewAsType(source, R.id.tvEvoucherDesc, "field 'tvEvoucherDesc'", TextView.class);
    target.etEvoucher = Utils.findRequiredViewAsType(source, R.id.etEvoucher, "field 'etEvoucher'", EditText.class);
    // Only the view itself is bound here; no adapter or layout manager is set on it in this class.
    target.rcEvoucher = Utils.findRequiredViewAsType(source, R.id.rcEvoucher, "field 'rcEvoucher'", RecyclerView.class);
    target.containerEvoucherReminder = Utils.findRequiredViewAsType(source, R.id.ll_evoucher_reminder, "field 'containerEvoucherReminder'", LinearLayout.class);
    target.etEvoucherReminder = Utils.findRequiredViewAsType(source, R.id.etEvoucherReminder, "field 'etEvoucherReminder'", EditText.class);
    target.tvEvoucherRemark = Utils.findRequiredViewAsType(source, R.id.tvEvoucherRemarks, "field 'tvEvoucherRemark'", TextView.class);
  }
}
