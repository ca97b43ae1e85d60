/*
 * Binds the payment-method step's views into Step_pmt_method on top of the BaseStepper_ViewBinding
 * bindings. These cover the ticket and food order boxes with their expandable detail panels, the
 * email input, quantity and amount labels, the expand icons and the single-choice payment toggle
 * group. It defines no unbind() of its own, so only the base class's unbind() runs and the fields
 * set here stay on the target.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.widgets.ImageToggle;
import com.velriren.gdnet.tstepsmodules.BaseStepper_ViewBinding;

public class Step_pmt_method_ViewBinding extends BaseStepper_ViewBinding {
    private Step_pmt_method target;

    @UiThread
    public Step_pmt_method_ViewBinding(Step_pmt_method target, View source) {
        // Base bindings are made first; every lookup below throws if its id is missing or its view
        // has another class.
        super(target, source);

        this.target = target;

        target.part_fb_box = Utils.findRequiredViewAsType(source, R.id.part_fb_box, "field 'part_fb_box'", LinearLayout.class);
        target.part_ticket_box = Utils.findRequiredViewAsType(source, R.id.part_ticket_box, "field 'part_ticket_box'", LinearLayout.class);
        // The ticket and food detail panels are ExpandableRelativeLayouts, so the step can open
        // and close them.
        target.info_box_tickets = Utils.findRequiredViewAsType(source, R.id.info_box_tickets, "field 'info_box_tickets'", ExpandableRelativeLayout.class);
        target.info_box_fb = Utils.findRequiredViewAsType(source, R.id.info_box_fb, "field 'info_box_fb'", ExpandableRelativeLayout.class);
        // The ticket_reg_email field is bound from the lreg_email id.
        target.ticket_reg_email = Utils.findRequiredViewAsType(source, R.id.lreg_email, "field 'ticket_reg_email'", TextInputEditText.class);
        target.m_touch_items = Utils.findRequiredViewAsType(source, R.id.m_touch_items, "field 'm_touch_items'", TextView.class);
        target.ticketsdeteail = Utils.findRequiredViewAsType(source, R.id.ticketsdeteail, "field 'ticketsdeteail'", TextView.class);

        // Quantity and amount labels come in pairs: qty1/amount1, qty2/amount2 and
        // qtyToken/amountToken.
        target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
        target.qtyToken = Utils.findRequiredViewAsType(source, R.id.qtyToken, "field 'qtyToken'", TextView.class);
        target.qty2 = Utils.findRequiredViewAsType(source, R.id.qty2, "field 'qty2'", TextView.class);
        target.qty1 = Utils.findRequiredViewAsType(source, R.id.qty1, "field 'qty1'", TextView.class);
        target.amountToken = Utils.findRequiredViewAsType(source, R.id.amountToken, "field 'amountToken'", TextView.class);
        target.amount2 = Utils.findRequiredViewAsType(source, R.id.amount2, "field 'amount2'", TextView.class);
        target.payament_title = Utils.findRequiredViewAsType(source, R.id.payament_title, "field 'payament_title'", TextView.class);
        target.order_summary = Utils.findRequiredViewAsType(source, R.id.order_summary, "field 'order_summary'", TextView.class);

        target.amount1 = Utils.findRequiredViewAsType(source, R.id.amount1, "field 'amount1'", TextView.class);
        // The exp1 and exp2 fields are ImageViews bound from the btn1 and btn2 ids.
        target.exp2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'exp2'", ImageView.class);
        target.exp1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'exp1'", ImageView.class);
        target.fnb_container_orders = Utils.findRequiredViewAsType(source, R.id.fnb_container_orders, "field 'fnb_container_orders'", RelativeLayout.class);
        // The ledger1 and ledger2 fields are bound from part_ticket and part_fb, which are
        // different ids from the part_ticket_box and part_fb_box containers above.
        target.ledger2 = Utils.findRequiredViewAsType(source, R.id.part_fb, "field 'ledger2'", RelativeLayout.class);
        target.ledger1 = Utils.findRequiredViewAsType(source, R.id.part_ticket, "field 'ledger1'", RelativeLayout.class);
        // The py3 toggle is bound to its own field apart from the group that holds the payment
        // choices.
        target.imageButton3 = Utils.findRequiredViewAsType(source, R.id.py3, "field 'imageButton3'", ImageToggle.class);
        // A SingleSelectToggleGroup keeps at most one child checked at a time.
        target.group_choices = Utils.findRequiredViewAsType(source, R.id.group_choices_payment_methods, "field 'group_choices'", SingleSelectToggleGroup.class);
        // Bound as a plain View with no type check.
        target.viewTypePayment = Utils.findRequiredView(source, R.id.view_type_payment, "field 'viewTypePayment'");
    }
}
