/*
 * Runs the payment step of a ticket purchase. On activation it rebuilds the ticket and
 * food-and-beverage ledgers from the shared stepArgs bundle, totals them, and switches the
 * activity between free-order and paid-order modes. Choosing a card toggle, or receiving
 * Events.Confirm while a coupon type is set, records a payment method code in paymentType and
 * opens the terms screen. An OK result from that screen marks the terms as read, re-runs
 * verifyStep, verifies any e-voucher codes, then registers the payment and posts a PaymentEvent.
 * ticketQuantities and totalAmount are filled during activation and read later by onConfirm and
 * submitPayment, so activation must happen first.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.TT_type;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.storage.control.callbacks.NewObjectCallback;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.widgets.ImageToggle;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.velriren.gdnet.core.Events;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.dialogs.Utils;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;
import com.velriren.gdnet.tstepsmodules.BaseStepper;
import com.velriren.gdnet.tstepsmodules.TakeViewer;
import com.velriren.gdnet.ui.enums.Extra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class Step_pmt_method extends BaseStepper implements View.OnClickListener {

    @BindView(R.id.qty1)
    TextView qty1;
    @BindView(R.id.amount1)
    TextView amount1;
    @BindView(R.id.amountToken)
    TextView amountToken;
    @BindView(R.id.qtyToken)
    TextView qtyToken;
    @BindView(R.id.info_box_tickets)
    ExpandableRelativeLayout info_box_tickets;
    @BindView(R.id.info_box_fb)
    ExpandableRelativeLayout info_box_fb;

    @BindView(R.id.total_amount)
    TextView total_amount;

    @BindView(R.id.lreg_email)
    TextInputEditText ticket_reg_email;
    @BindView(R.id.group_choices_payment_methods)
    SingleSelectToggleGroup group_choices;
    @BindView(R.id.order_summary)
    TextView order_summary;
    @BindView(R.id.payament_title)
    TextView payament_title;
    @BindView(R.id.m_touch_items)
    TextView m_touch_items;
    @BindView(R.id.part_ticket)
    RelativeLayout ledger1;
    @BindView(R.id.part_fb)
    RelativeLayout ledger2;
    @BindView(R.id.amount2)
    TextView amount2;
    @BindView(R.id.qty2)
    TextView qty2;
    @BindView(R.id.fnb_container_orders)
    RelativeLayout fnb_container_orders;
    @BindView(R.id.py3)
    ImageToggle imageButton3;
    @BindView(R.id.part_ticket_box)
    LinearLayout part_ticket_box;
    @BindView(R.id.part_fb_box)
    LinearLayout part_fb_box;

    @BindView(R.id.view_type_payment)
    View viewTypePayment;
    @BindView(R.id.ticketsdeteail)
    TextView ticketsdeteail;
    private AwesomeValidation validator;

    @BindView(R.id.btn1)
    ImageView exp1;
    @BindView(R.id.btn2)
    ImageView exp2;

    /**
     * Copy of the ticket type code to quantity map taken during activation. submitPayment expands
     * it into ttCodes and removes zero-quantity entries from it.
     */
    private final HashMap<Integer, Integer> ticketQuantities = new HashMap<>();

    /**
     * Payment method code sent as pMethod. It is empty until a toggle or confirm sets it, and
     * verifyStep rejects the empty value.
     */
    private String paymentType = "";
    /**
     * Sum of the shown ticket price and the discounted food-and-beverage amount. Zero switches the
     * step into free-order mode.
     */
    private int totalAmount = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9211 is the result from the terms screen. Only an OK result marks the terms as read and
        // starts submission.
        // The result step opens the same terms screen with 9211: only while this step is current.
        if (requestCode == 9211
                && resultCode == Activity.RESULT_OK && isCurrentStep()) {
            // The success event waits 100 ms and is skipped if the fragment has been detached by
            // then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAttached()) {
                        stepArgs.putBoolean("ts_bool_read_tnc", true);
                        PaymentEvent.create(stepArgs).postSuccess();
                    }
                }
            }, 100);
            // This runs right away, before the delayed success event above fires.
            // The terms are read from now on: a registration that answers within the 100 ms goes on
            // to the payment page instead of opening the terms again.
            stepArgs.putBoolean("ts_bool_read_tnc", true);
            checkCouponsThenSubmit();
        }
        // Every result, matching or not, is still passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStepActivated() {
        // Both ledger boxes are emptied first, so re-activating the step does not stack duplicate
        // rows.
        part_ticket_box.removeAllViews();
        part_fb_box.removeAllViews();
        {
            final TakerTicketType takerTicketType;
            final StringBuilder des;

            this.totalAmount = 0;
            final int totalPrice = stepArgs.getInt("ts_int_ticket_and_fee_total_amount");
            final String title = stepArgs.getString("ts_str_title", "----");
            final String time_ = stepArgs.getString("ts_str_show_time");
            final String seatSummaryString = stepArgs.getString("ts_seat_labels");
            final String house_m = stepArgs.getString("ts_str_house", "-----");
            final String cinema_m = stepArgs.getString("ts_str_cinema_name", "-----");
            String rRegion = stepArgs.getString("ts_region", "");

            // An empty region counts as local, just like HK. Any other region hides the py3
            // toggle, whose payment code is "AE".
            boolean isLocalCinema = rRegion.equalsIgnoreCase("") || rRegion.equalsIgnoreCase("HK");
            if (!isLocalCinema) {
                imageButton3.setVisibility(View.GONE);
            }

            takerTicketType = new TakerTicketType(part_ticket_box, R.layout.p_ledger_ticket);

            final int seatPrice = totalPrice;
            des =
                    new StringBuilder().append(cinema_m).append("\n").append(time_).append("\n").append(house_m).append("\n").append(seatSummaryString).append("\n");


            // When this step is not current, activation stops here, after the boxes are cleared,
            // and leaves the totals and payment views untouched.
            if (!isCurrentStep()) {
                return;
            }

            // The transaction action is reset to AUTH_ONLY on each activation.
            stepArgs.putString("ts_str_transaction_action_p","AUTH_ONLY");
            // The ticket ledger is built only when ticket quantities were passed in. Otherwise
            // totalAmount starts from the food-and-beverage part alone.
            if (stepArgs.getParcelable("ts_tickets_qty_obj") != null) {
                final HashMap<Integer, Integer> tktList = Parcels.unwrap(stepArgs.getParcelable("ts_tickets_qty_obj"));
                final ArrayList<TT_type> tt_types = Parcels.unwrap(stepArgs.getParcelable("ts_ttype"));
                des.append(Step_ticket_type.buildTicketSummary(tktList, tt_types));
                // The paid count leaves out token tickets. They are shown on their own row below.
                qty1.setText(String.valueOf(countTicketsPaid(tktList, tt_types)));
                // A VIP login pays no service charge (submitPayment sends its fee as 0), so the
                // charges are left out of the saved ticket-and-fee total shown here.
                final int shownPrice = stepArgs.getBoolean("ts_is_vip_login", false)
                        ? seatPrice - sumServiceCharges(tktList, tt_types) : seatPrice;
                amount1.setText(cell.formatPrice(getContext(), Utils.getRegionCode(tt_types), shownPrice).toString());

                // Token tickets get their own count and token value. For {7:3} with a token value
                // of 2, this shows 3 and 6, and the row is hidden when the count is 0.
                Result result = sumTokenRedemptions(tktList, tt_types);
                    int tkQty = result.tokenCount;
                    int tkAmount = result.tokenAmount;
                    if (tkQty > 0) {
                        qtyToken.setText(String.valueOf(tkQty));
                        amountToken.setText(cell.formatTokens(getContext(), tkAmount));
                        qtyToken.setVisibility(View.VISIBLE);
                        amountToken.setVisibility(View.VISIBLE);
                    } else {
                        qtyToken.setVisibility(View.GONE);
                        amountToken.setVisibility(View.GONE);
                    }
                takerTicketType.description.setText(des.toString());
                // title_ledger is bound optionally, so the layout may lack it.
                if (takerTicketType.title_ledger != null) {
                    takerTicketType.title_ledger.setText(title);
                }
                // The row is added and its expandable box starts collapsed.
                addLedgerRow(part_ticket_box, info_box_tickets, takerTicketType.getRootView());
                // The unadjusted ticket-and-fee total is saved here. submitPayment subtracts the
                // service charges from it to get the amount it sends.
                stepArgs.putInt("ts_ticket_only_amount_before_discount", seatPrice);
                totalAmount += shownPrice;

                ticketQuantities.clear();
                // The map is replaced, not merged, so quantities from an earlier activation do not
                // linger.
                ticketQuantities.putAll(tktList);
            }

            {
                final TakerLedgerType taker = new TakerLedgerType(part_ticket_box);

                ArrayList mapFnBForm = Parcels.unwrap(stepArgs.getParcelable("ts_map_fnb"));
                ArrayList a_lacarfnbjs = Parcels.unwrap(stepArgs.getParcelable("ts_a_lacarfnbj"));

                // fillSummary fills amount2, qty2 and the ledger views from whichever
                // food-and-beverage lists are present. Either list may be null.
                Step_fnb_flow.fillSummary(getContext(), amount2, qty2, taker, mapFnBForm, a_lacarfnbjs, fnb_container_orders, stepArgs);

                // The food-and-beverage row is shown only when at least one of the two lists was
                // passed.
                if (stepArgs.getParcelable("ts_map_fnb") != null || stepArgs.getParcelable("ts_a_lacarfnbj") != null) {
                    addLedgerRow(part_fb_box, info_box_fb, taker.getRootView());
                }

                // The discounted food-and-beverage amount is added to the ticket price to give the
                // grand total.
                totalAmount += Step_fnb_flow.computeDiscountedAmount(a_lacarfnbjs, stepArgs);
            }
            total_amount.setText(cell.formatPrice(getContext(), stepArgs.getString("ts_region","HK"), totalAmount));
            applyFont(order_summary);

            applyFont(payament_title);

            final Step_ticket_type.TypeCoupon couponType2_ = (Step_ticket_type.TypeCoupon) stepArgs.getSerializable(Extra.TYPE_COUPON.name());
            // A zero total tells the activity the order is free and hides the payment method
            // choices. Any other total restores them.
            if (totalAmount == 0) {
                getTicketingActivity().onFreeOrder();
                viewTypePayment.setVisibility(View.GONE);
            } else {
                getTicketingActivity().onPaidOrder();
                viewTypePayment.setVisibility(View.VISIBLE);
            }
            int cId2 = stepArgs.getInt("ts_int_cinema_id", -1);
            cell.setMessageText(getTicketingActivity(), m_touch_items, R.string.payment_selection_msg_remark_MO);

            // A logged-in member's email is prefilled, which lets the email validation in
            // verifyStep pass without typing.
            if(sessionApi.isLoggedIn()) ticket_reg_email.setText(sessionApi.getEncodedEmail());
        }
    }


    @Override
    public VerificationError verifyStep() {
        // The checks run in order: session timeout first, then the email pattern, then the payment
        // type. The first failure is returned.
        if (getTicketingActivity().isSessionExpired()) {
            return new VerificationError(getString(R.string.seatplan_detail_notice_timeout));
        }

        if (validator.validate()) {
            if (paymentType.isEmpty()) {
                return new VerificationError("please select payment type.");
            } else {
                return super.verifyStep();
            }
        } else {
            // This branch is taken when the email field fails its validation.
            return new VerificationError("-");
        }
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The stepper moves on first, then a pending PaymentEvent carrying the current stepArgs is
        // posted.
        callback.goToNextStep();
        PaymentEvent.create(stepArgs).postPending();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        // The chosen payment code survives recreation under cache_pmt_type and is read back in
        // onRestoreState.
        outstate.putString("cache_pmt_type", paymentType);
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered with EventBus only between onStart and onStop, so onConfirm
        // receives Events.Confirm only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The email validator is created here, and verifyStep relies on it, so verifyStep must not
        // run before the view exists.
        validator = new AwesomeValidation(ValidationStyle.BASIC);
        validator.addValidation(getActivity(), R.id.lreg_email, Patterns.EMAIL_ADDRESS, R.string.party_main_label_manda);

        // Each arrow icon follows the open or closed state of its box.
        com.github.aakira.expandablelayout.Utils.bindToggleIcon(info_box_tickets, exp1, R.drawable.paymentdetail_arrow_close, R.drawable.paymentdetail_arrow_open);
        com.github.aakira.expandablelayout.Utils.bindToggleIcon(info_box_fb, exp2, R.drawable.paymentdetail_arrow_close, R.drawable.paymentdetail_arrow_open);
        ledger1.setOnClickListener(this);
        ledger2.setOnClickListener(this);

        // Card toggles are routed to SingleSelectListener, which sets paymentType and opens the
        // terms.
        group_choices.setOnCheckedChangeListener(new SingleSelectListener());
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        paymentType = savedInstanceState.getString("cache_pmt_type");
    }

    @Override
    public void onClick(View v) {
        // Tapping a ledger header expands or collapses its detail box.
        switch (v.getId()) {
            case R.id.part_ticket:
                info_box_tickets.toggle();
                break;
            case R.id.part_fb :
                info_box_fb.toggle();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.f_payment_method;
    }

    @Override
    protected int getStepIndex() {
        return 3;
    }

    @Subscribe
    public void onConfirm(Events.Confirm out) {
        // A non-blank email is required. Beyond that, the method is decided only when a coupon
        // type is set, and with no coupon type nothing happens.
        if(ticket_reg_email.getText().toString().trim().length() > 0) {
            final Step_ticket_type.TypeCoupon tChk = (Step_ticket_type.TypeCoupon) stepArgs.getSerializable(Extra.TYPE_COUPON.name());
            String paymentMethodErr = "OTHERS_PAYMENT";
            if (tChk != null) {
                String nPayment;
                if (tChk.equals(Step_ticket_type.TypeCoupon.token_redeem)) {
                    // For token redemption, the method is "TOKEN" only when nothing is left to
                    // pay. Otherwise it is "OTHERS_PAYMENT".
                    paymentMethodErr = nPayment = totalAmount == 0 ? "TOKEN" : "OTHERS_PAYMENT";
                } else if (tChk.equals(Step_ticket_type.TypeCoupon.evoucher)) {
                    paymentMethodErr = nPayment = "E_VOUCHER";
                } else if (tChk.equals(Step_ticket_type.TypeCoupon.voucher)) {
                    paymentMethodErr = nPayment = "VOUCHER";
                } else {
                    paymentMethodErr = nPayment = "OTHERS_PAYMENT";
                }

                paymentType = paymentMethodErr;
                // The terms screen opens next, and its OK result (9211) in onActivityResult leads
                // to submission.
                EmpInstruction.openOnlineTncFromStatic(getTicketingActivity());
            }
        } else {
            showMessage(getContext().getString(R.string.email_required));
        }

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // The coupon type is reset to none before going back, so a later onConfirm on this step
        // will not reuse it.
        stepArgs.putSerializable(Extra.TYPE_COUPON.name(), Step_ticket_type.TypeCoupon.none);
        getTicketingActivity().onBackFromPayment();
        callback.goToPrevStep();
    }

    private void addLedgerRow(final LinearLayout container, ExpandableRelativeLayout ex, View rootView) {
        container.addView(rootView);
        // The box is re-initialised after the row is added and then collapsed, so it opens to the
        // new content's size.
        ex.initLayout();
        ex.setExpanded(false);
    }

    /**
     * Linear search by ticket type code. It returns the first match, or null for an unknown code.
     */
    private TT_type findTicketType(int ttCode, ArrayList<TT_type> types) {
        for (TT_type type : types) {
            if (type.ttCode() == ttCode) return type;
        }
        return null;
    }

    /**
     * Adds up the quantities of non-token types, skipping unknown codes. For {5:2, 7:1}, where 7
     * is a token type, the result is 2.
     */
    public int countTicketsPaid(HashMap<Integer, Integer> ticketQuantities, ArrayList<TT_type> types) {
        if (ticketQuantities == null) return 0;
        if (ticketQuantities.entrySet().size() == 0) return 0;
        int qtyPaid = 0;
        for (Map.Entry<Integer, Integer> entry : ticketQuantities.entrySet()) {
            TT_type type = findTicketType(entry.getKey(), types);
            if (type == null) continue;
            if (!type.isToken()) qtyPaid += entry.getValue();
        }
        return qtyPaid;
    }

    // quantity × service charge of each chosen ticket type
    private int sumServiceCharges(HashMap<Integer, Integer> ticketQuantities, ArrayList<TT_type> types) {
        // Unknown codes add nothing. For {5:2} with a charge of 10, the sum is 20.
        int charges = 0;
        for (Map.Entry<Integer, Integer> entry : ticketQuantities.entrySet()) {
            TT_type type = findTicketType(entry.getKey(), types);
            if (type != null) charges += entry.getValue() * type.getServiceChargeFZ();
        }
        return charges;
    }

        /**
         * Holds the two sums returned by sumTokenRedemptions.
         */
        private class Result {
            int tokenCount;
            int tokenAmount;
        }

        public Result sumTokenRedemptions(HashMap<Integer, Integer> ticketQuantities, ArrayList<TT_type> types) {
            Result result = new Result();

            // A null or empty map gives a Result with both sums at 0.
            if (ticketQuantities == null) return result;
            if (ticketQuantities.entrySet().size() == 0) return result;

            for (Map.Entry<Integer, Integer> entry : ticketQuantities.entrySet()) {
                TT_type type = findTicketType(entry.getKey(), types);
                if (type == null) continue;
                if (type.isToken()) {
                    result.tokenCount += entry.getValue();
                    // The token value is weighted by quantity.
                    result.tokenAmount += type.getTokenValue() * entry.getValue();
                }
            }

            return result;
        }


    private void checkCouponsThenSubmit() {
        // Validation is re-run here, so a timed-out session, bad email or missing payment type
        // stops submission silently.
        if (verifyStep() != null) return;
        showWaitDialog();
        // Entered e-voucher codes must be verified by couponApi before the payment is registered.
        // On error the dialog closes and nothing is submitted.
        if (stepArgs.getStringArrayList("ts_tickets_evoucher_codes").size() > 0) {
            final HashMap<String, Object> param = new HashMap<>();

            param.put("promoCode", stepArgs.getStringArrayList("ts_tickets_evoucher_codes"));
            // Logged-out users are sent with memberID "0".
            param.put("memberID", sessionApi.isLoggedIn() ? sessionApi.getMemberId() : "0");
            param.put("showID", String.valueOf(stepArgs.getInt("ts_int_show_id")));
            // Language index 0 maps to "eng". Any other index maps to "chi".
            param.put("lang", LocaleUtils.getLanguageIndex(getActivity()) == 0 ? "eng" : "chi");

            showWaitDialog();
            couponApi.verifyPromoCodes(param, new ObjectCallback<Void>() {
                @Override
                public void onError(Throwable e, int errorCode) {
                    dismissDialog();
                    showErrorMessage(e);
                }

                @Override
                public void onSuccess(Void object) {
                    // submitPayment runs only after the codes are accepted. The wait dialog stays
                    // open until registration answers.
                    submitPayment();
                }
            });
        } else {
            submitPayment();
        }
    }

    private void submitPayment() {
        final String email = ticket_reg_email.getText().toString();
        stepArgs.putString("ts_email", email);

        ArrayList<TT_type> tt_types = Parcels.unwrap(stepArgs.getParcelable("ts_ttype"));

        final String orderId = stepArgs.getString("ts_order_id");

        // For each ticket type this repeats the code once per ticket. For example, {5:2} gives
        // ttCodes ["5","5"].
        Iterator it = ticketQuantities.entrySet().iterator();
        List<Integer> adds = new ArrayList<>();
        // Service charges are computed before zero-quantity entries are removed. Zero quantities
        // add nothing, so removal does not change this sum.
        int fzTotal = sumServiceCharges(ticketQuantities, tt_types);
        List<String> ttCodes = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = (Map.Entry) it.next();
            int ttyCode = entry.getKey();
            int qAdd = ticketQuantities.get(ttyCode);
            for (int i = 0; i < qAdd; i++) {
                ttCodes.add(String.valueOf(ttyCode));
            }

            // Zero-quantity codes are collected and removed after the loop, because removing them
            // during iteration would break the iterator.
            if (qAdd == 0) adds.add(ttyCode);
        }
        for (int tt : adds) {
            ticketQuantities.remove(tt);
        }


        // The amount sent is the ticket-and-fee total minus the charges. For a saved 200 and
        // charges of 20, the amount is 180 and the fee is 20.
        int finalTicketsTotal = stepArgs.getInt("ts_ticket_only_amount_before_discount") - fzTotal;

        String member_id = sessionApi.isLoggedIn() ? sessionApi.getMemberId() : "0";

        final ArrayList a_lacarfnbj = Parcels.unwrap(stepArgs.getParcelable("ts_a_lacarfnbj"));
        double a_la_Carte = Step_fnb_flow.sumAmount(a_lacarfnbj);


        ArrayList mapFnBForm = Parcels.unwrap(stepArgs.getParcelable("ts_map_fnb"));

        boolean isVip = stepArgs.getBoolean("ts_is_vip_login", false);
        String discountedA_la_Carte;
        if(isVip){
            // For VIPs the amount sent is the à la carte sum times (1 - vip_discount). A sum of
            // 100 with 0.2 gives 80 before formatting.
            float vip_discount = stepArgs.getFloat("ts_float_vip_discount_alacarte", 1.0f);
            discountedA_la_Carte = cell.formatAmount(a_la_Carte * (1.0 - vip_discount));

        } else {
            discountedA_la_Carte = Double.toString(a_la_Carte);
        }

        final HashMap<String, Object> params = new HashMap<>();

        params.put("amount", finalTicketsTotal);
        // VIPs are sent a fee of 0, which matches the VIP price shown in onStepActivated.
        params.put("fee", isVip ? 0: fzTotal);
        params.put("fnbAmount", discountedA_la_Carte);

        params.put("ttCodes", ttCodes);

        params.put("pMethod", paymentType);

        params.put("ptCode", stepArgs.getInt("ts_cc_payment_card_header"));
        params.put("channel", "android");
        params.put("email", email);
        params.put("memberID", member_id);

        // couponCodes is sent only when there are coupon ids.
        if (stepArgs.getStringArrayList("ts_tickets_coupon_ids").size() > 0) {
            params.put("couponCodes", stepArgs.getStringArrayList("ts_tickets_coupon_ids"));
        }
        // The seat list combines both food-and-beverage lists through mergeItems.
        params.put("seatList", Step_fnb_flow.mergeItems(mapFnBForm, a_lacarfnbj));

        params.put("lang", LocaleUtils.getLanguageIndex(this.getActivity()) == 0 ? "eng" : "chi");

        params.put("couponRemark", stepArgs.getString("ts_tickets_evoucher_remarks"));

        final Step_ticket_type.TypeCoupon tChk = (Step_ticket_type.TypeCoupon) stepArgs.getSerializable(Extra.TYPE_COUPON.name());
        if (tChk != null) {
            // The token value is sent only for token redemption orders.
            if (tChk.equals(Step_ticket_type.TypeCoupon.token_redeem)) {
                params.put("tokenValue", stepArgs.getString(Extra.TOKEN_VALUE.name()));
            }
        }

        Log.d("ffnbk", " total list size" + params.size());

        // For one device manufacturer, the full parameter map is logged as JSON to Crashlytics.
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            String fnbParamsJson = new Gson().toJson(params);
            FirebaseCrashlytics.getInstance().log(fnbParamsJson);
        }

        // register the payment for this order
        ticketingApi.registerPayment(orderId, params, new NewObjectCallback<payment_reg>() {
            @Override
            public void onError(String errorCode, String message) {
                switch (errorCode) {
                    // VC010 and VC011 show a message, and confirming it finishes the activity if
                    // it is still attached.
                    case "VC010":
                    case "VC011":
                        showMessageWithCallback(getContext().getString(R.string.VC010), (dialog1, which) -> onVc010Confirmed(dialog1, which));
                        break;
                    case "VC009":
                        showTitledMessage(getContext().getString(R.string.wheelchair_reminder), getContext().getString(R.string.error_coupon_different_desc), (dialog, which) -> onWheelchairReminderConfirmed(dialog, which));
                        break;
                    // Code "400" records a token shortage flag in default preferences and goes
                    // back, unless the activity is already finishing.
                    case "400": {
                        if(!getActivity().isFinishing()) {
                            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(Extra.TOKEN_NOT_ENOUGH.name(), true).apply();
                            getActivity().onBackPressed();
                        }
                        break;
                    }
                    default:
                        showMessage(message);
                        break;
                }
                // The wait dialog is dismissed after every error path, including those that open a
                // dialog.
                dismissDialog();
            }

            private void onVc010Confirmed(MaterialDialog dialog, DialogAction which) {
                finishActivityIfAttached();
            }

            private void onWheelchairReminderConfirmed(MaterialDialog dialog, DialogAction which) {
                finishActivityIfAttached();
            }

            @Override
            public void onSuccess(payment_reg object) {
                dismissDialog();
                // The merchant order id is stored under REFER, and the whole reply is stored
                // wrapped, before the success event is posted with the same stepArgs.
                stepArgs.putString(Extra.REFER.name(), object.merch_order_id);
                stepArgs.putParcelable("ts_proceed_approval_object", Parcels.wrap(object));
                PaymentEvent.create(stepArgs).postSuccess();
            }
        });
    }

    private class SingleSelectListener implements SingleSelectToggleGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
            Log.v("ZoomableViewpp", "onCheckedChanged(): " + checkedId);
            // Each card toggle sets its payment code and immediately opens the terms. Ids not
            // listed here leave paymentType unchanged.
            switch (checkedId) {
                case R.id.py0: {
                    paymentType = "MASTER";
                    EmpInstruction.openOnlineTncFromStatic(getTicketingActivity());
                    break;
                }
                case R.id.py1: {
                    paymentType = "VISA";
                    EmpInstruction.openOnlineTncFromStatic(getTicketingActivity());
                    break;
                }
                case R.id.py2: {
                    paymentType = "CU";
                    EmpInstruction.openOnlineTncFromStatic(getTicketingActivity());
                    break;
                }
                case R.id.py3: {
                    paymentType = "AE";
                    EmpInstruction.openOnlineTncFromStatic(getTicketingActivity());
                    break;
                }
            }
        }
    }

    /**
     * Non-static inner class holding the ticket ledger row. Its views are bound by
     * Step_pmt_method$TakerTicketType_ViewBinding.
     */
    class TakerTicketType extends TakeViewer {
        TakerTicketType(LinearLayout parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @BindView(R.id.description)
        public TextView description;
        @BindView(R.id.title_ledger)
        @Nullable
        public TextView title_ledger;
    }

    /**
     * One line of a ledger, showing a description, a quantity and a region-formatted amount.
     */
    public static class TakerLedgerTypeSub extends TakeViewer {
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.qty_r)
        TextView qty_r;
        @BindView(R.id.amount)
        TextView amount;

        TakerLedgerTypeSub(LinearLayout parent) {
            super(parent, R.layout.p_ledger_content_sub);
        }

        /**
         * The amount is formatted with the region's price format using the view's own context.
         */
        void setAmount(int amount, String region) {
            this.amount.setText(cell.formatPrice(this.amount.getContext(), region, amount));
        }

        void setDesc(String desc) {
            this.desc.setText(desc);
        }

        void setQty(int qty) {
            this.qty_r.setText(String.valueOf(qty));
        }
    }

    /**
     * Ledger block with a discount row and an à la carte section, filled by
     * Step_fnb_flow.fillSummary.
     */
    public static class TakerLedgerType extends TakeViewer {


        @BindView(R.id.discount__q)
        TextView discount__q;
        @BindView(R.id.discount_hkd)
        TextView discount_hkd;
        @BindView(R.id.discount_row)
        RelativeLayout discount_row;
        @BindView(R.id.alacarte_session)
        LinearLayout alacarte_session;
        @BindView(R.id.description)
        TextView description;


        TakerLedgerType(LinearLayout parent) {
            super(parent, R.layout.p_ledger_content);
        }
    }

}
