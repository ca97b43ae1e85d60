/*
 * Robolectric tests of the ticket-type step, driven through TicketingFlow against the server that
 * ServerRule provides. Each test signs in as a guest or as the VIP member and opens the stepper on
 * a show with its seats. It then applies quantities, a card offer, a coupon, vouchers, a promo
 * code, e-vouchers or tokens. Every check reads the labels string, the total text or the latest
 * dialog's message. Most tests end with flow.pay(). Each test assigns the shared flow field, and
 * the @After method closes it.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketFlow.dialogText;
import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketingFlow.tapWhenShown;
import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketingFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.payment.pre_payment_verify;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.callbacks.NewObjectCallback;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.modules.SimpleBenefit;
import com.velriren.gdnet.topstac.CouponListPopup;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ticket-type step of the ticketing stepper: quantities of the ticket types, bank-card offers, member coupons,
 * vouchers, promo codes, e-vouchers and token redemption, against the replacement server's prices and codes.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTypeStepTest {
    /**
     * The member account that the offer, coupon, voucher and token tests sign in with (password
     * "Vip12345") to get the member offers.
     */
    private static final String VIP = "vip.member@example.com";
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Each test assigns this; close() uses it after the test.
     */
    private TicketingFlow flow;

    @After
    public void close() {
        // Goes through TicketFlow.closeAll() so that the activities a test opened end with it.
        flow.close();
    }

    /** Signs in (a guest when email is null), takes two seats of tomorrow's house-1 show and goes to the ticket types. */
    private View ticketTypes(String email, String password) {
        TicketingFlow.signIn(email, password);
        // Movie 101, show 5010, seats A1 and A2. The constructor picks the seats and moves past
        // the first step. next() then lands on step 2, where it waits for the ticket-type labels
        // before returning the step's view.
        flow = new TicketingFlow(101, 5010, "A1", "A2");
        return flow.next();
    }

    /**
     * The bottom sheets of the voucher, promo code and token buttons are the latest dialog
     * Robolectric recorded.
     */
    private static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theTicketsMustBeAsManyAsTheSeats() {
        View view = ticketTypes(null, null);
        // Both seats start on Adult. The total is 2 × 100 plus a 10 dollar service charge on each
        // ticket: 200 + 20 = 220.
        assertEquals("Adult-HK$100: 2, Child-HK$75: 0, Senior-HK$60: 0", flow.labels());
        assertEquals("HK$220", text(view, R.id.total_amount).toString());

        // Index 1 is Child. With two adults already filling both seats, the + press is refused.
        flow.change(1, true);
        assertEquals("a third ticket is refused", "Adult-HK$100: 2, Child-HK$75: 0, Senior-HK$60: 0", flow.labels());
        // Leaves one adult for two seats, so continuing must be refused with the dialog below.
        flow.change(0, false);
        flow.activity.findViewById(R.id.continue_button_common).performClick();
        TicketingFlow.idle();
        assertEquals("Please select tickets for 2 people.", dialogText());
        // Positions are 0-based, and 2 is the ticket-type step, so the stepper did not move on.
        assertEquals(2, flow.stepper.getCurrentStepPosition());

        // An adult plus a child: 100 + 75 + 2 × 10 = 195.
        flow.change(1, true);
        // an adult and a child, each with its 10 dollar service charge
        assertEquals("HK$195", text(view, R.id.total_amount).toString());
        // next() throws with the dialog's text if the step still refuses to move on.
        flow.next();
    }

    @Test
    public void aBankCardOfferSellsItsTicketsInPairsAndOnlyOneOfferAtATime() {
        View view = ticketTypes(VIP, "Vip12345");
        // The card buttons only become visible once the offers have loaded, hence the wait before
        // the tap.
        tapWhenShown(view, R.id.card_1);
        Async.waitUntil(() -> flow.labels().startsWith("VISA"));
        // The offer covers both seats with a paid and a free row, so every plain type drops to 0.
        assertEquals("VISA: buy 1 get 1 free-HK$100: 1, VISA: the free ticket-HK$0: 1, Adult-HK$100: 0, Child-HK$75: 0, "
                + "Senior-HK$60: 0, VIP Member-HK$85: 0", flow.labels());

        SimpleBenefit discount = view.findViewById(R.id.card_2);
        assertEquals("Mastercard: 20% off for VIP members", discount.getText().toString());
        // A second offer while one is active is refused. The box stays unchecked and the dialog
        // explains why.
        discount.performClick();
        assertFalse(discount.isChecked());
        assertEquals("Only one offer can be used for one booking.", dialogText());
        // The booking is paid with the VISA offer still applied.
        flow.pay();
    }

    @Test
    public void memberCouponsBuyTheirCampaignsTickets() {
        // Signs in and builds the flow directly rather than through ticketTypes(), so the test
        // stays on the food and drink step, where the constructor leaves a member.
        TicketingFlow.signIn(VIP, "Vip12345");
        flow = new TicketingFlow(101, 5010, "A1", "A2");
        // a hot dog at 45, less the VIP members' 10 %: 40.5, which the review and the charge cut to 40
        RecyclerView hotFood = flow.view().findViewById(R.id.l_recycler_no3);
        // The hot food list fills asynchronously; child 0 is the hot dog.
        Async.waitUntil(() -> hotFood.getChildCount() > 0);
        View hotDog = hotFood.getChildAt(0);
        hotDog.findViewById(R.id.touch_base_area).performClick();
        ((ViewGroup) hotDog.findViewById(R.id.qty_control)).getChildAt(2).performClick();
        // Child 2 of the quantity control is its + button, as in TicketingFlow.change, so one hot
        // dog is added and confirmed before moving on.
        hotDog.findViewById(R.id.confirmation).performClick();
        View view = flow.next();
        tapWhenShown(view, R.id.discount_coupon_bt);
        // Asserts that the next activity started for a result is CouponListPopup and builds it
        // from the same intent.
        CouponListPopup coupons = flow.popup(CouponListPopup.class);
        ViewGroup list = coupons.findViewById(R.id.group_choices);
        // The VIP member has exactly one coupon.
        assertEquals(1, list.getChildCount());
        assertEquals("Birthday month: half price", text(list.getChildAt(0), R.id.type_info).toString());
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.lreg_button_right).performClick();
        // Hands the popup's result back to the stepper, which then reloads the ticket types with
        // the coupon's row.
        flow.returnFrom(coupons);
        Async.waitUntil(() -> flow.labels().startsWith("Birthday"));

        // The half-price coupon takes one seat at 50, and an adult takes the other.
        assertEquals("Birthday half price-HK$50: 1, Adult-HK$100: 1, Child-HK$75: 0, Senior-HK$60: 0, VIP Member-HK$85: 0",
                flow.labels());
        // the reloaded types' total leaves out a VIP's service charges, as the server's charge does
        assertEquals("HK$150", text(view, R.id.total_amount).toString());
        while (flow.stepper.getCurrentStepPosition() < 3) flow.next();
        // The review total adds the hot dog's 40 to the 150 of tickets: 190.
        assertEquals("HK$190", text(flow.view(), R.id.total_amount).toString());
        flow.pay();
        // The amount the server registered matches the 190 on screen.
        assertEquals(190, flow.base.registration().amount, 0);
    }

    @Test
    public void vouchersOfACampaignAreChosenTogetherAndAnOrderWithNothingToPayIsConfirmedWithoutTheCardPage() throws Exception {
        // Signs in as the VIP member and reaches the ticket types for seats A1 and A2.
        View view = ticketTypes(VIP, "Vip12345");
        tapWhenShown(view, R.id.btn_voucher);
        ViewGroup groups = sheet().findViewById(R.id.group_choices);
        // The first voucher group holds two vouchers.
        assertEquals("x 2", text(groups.getChildAt(0), R.id.tv_count).toString());
        groups.getChildAt(0).performClick();
        // Choosing the group and confirming picks all of its vouchers at once, and the types
        // reload with a "Movie voucher" row.
        sheet().findViewById(R.id.btn_confirm).performClick();
        Async.waitUntil(() -> flow.labels().startsWith("Movie voucher"));

        // the voucher tickets are up to the member, up to the seats and the campaign's limit
        assertEquals("Movie voucher-HK$0: 0, Adult-HK$100: 0, Child-HK$75: 0, Senior-HK$60: 0, VIP Member-HK$85: 0",
                flow.labels());
        // Three presses of +: the third is refused, leaving 2 with two seats.
        flow.change(0, true);
        flow.change(0, true);
        flow.change(0, true);
        assertEquals("Movie voucher-HK$0: 2, Adult-HK$100: 0, Child-HK$75: 0, Senior-HK$60: 0, VIP Member-HK$85: 0",
                flow.labels());
        // Two vouchers at 0 leave nothing to pay, so pay() takes its btn_confirm branch instead of
        // the card.
        assertEquals("HK$0", text(view, R.id.total_amount).toString());
        flow.pay();

        // the server confirms an order with nothing to pay at once: its address carries the answer (the card page declines)
        flow.base.returnTo(flow.base.registration().getUrl());
        // Position 5 is the result step that the free order reaches.
        Async.waitUntil(() -> flow.stepper.getCurrentStepPosition() == 5);
        TicketingFlow.idle();
        // The decoded ticket pass ends with the show and the seats taken.
        assertTrue(PaymentStepsTest.decode(((Step_pmt_result) flow.stepper.getAdapter().findStep(5)).ticket_pass_qr).endsWith("|5010|A1,A2"));
    }

    @Test
    public void aPromoCodeGivesItsCampaignsTickets() {
        // A guest, so only the three plain types are offered.
        View view = ticketTypes(null, null);
        tapWhenShown(view, R.id.btn_promo_code);
        ((TextView) sheet().findViewById(R.id.et_promo_code)).setText("summer20 ");
        // The code was typed in lower case with a trailing space, and the test expects it to be
        // accepted.
        sheet().findViewById(R.id.btn_confirm).performClick();
        Async.waitUntil(() -> flow.labels().startsWith("Summer promotion"));

        // Both seats go to the promotion: 2 × 70 + 2 × 10 service = 160.
        assertEquals("Summer promotion-HK$70: 2, Adult-HK$100: 0, Child-HK$75: 0, Senior-HK$60: 0", flow.labels());
        assertEquals("HK$160", text(view, R.id.total_amount).toString());
        flow.pay();
    }

    @Test
    public void anEVoucherTakesATicketAndItsV8RemarkIsChecked() {
        View view = ticketTypes(null, null);
        // The code is entered in lower case.
        enterEVoucher(view, "eva1001");
        Async.waitUntil(() -> flow.labels().startsWith("E-voucher"));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rcEvoucher)).getAdapter().getItemCount());
        // One e-voucher takes one seat at 0, and an adult takes the other.
        assertEquals("E-voucher-HK$0: 1, Adult-HK$100: 1, Child-HK$75: 0, Senior-HK$60: 0", flow.labels());
        // Holding an e-voucher shows the remark field that is checked below.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_evoucher_reminder).getVisibility());

        // The same code in upper case is reported as already held, so the test expects codes to
        // match regardless of case.
        enterEVoucher(view, "EVA1001");
        assertEquals("This e-voucher is already held for this booking.", dialogText());
        // a quick second tap on its cancel button, before the list is laid out again, finds it gone
        RecyclerView held = view.findViewById(R.id.rcEvoucher);
        // Taken from the view holder at position 0 before any relayout.
        View cancel = held.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnCancelEvoucher);
        cancel.performClick();
        cancel.performClick();
        // The second tap must not fail, and the list ends empty.
        assertEquals(0, held.getAdapter().getItemCount());
        enterEVoucher(view, "EVA1001");
        // Waits for both the held list and the reloaded labels, since they update separately.
        Async.waitUntil(() -> held.getAdapter().getItemCount() == 1
                && flow.labels().equals("E-voucher-HK$0: 1, Adult-HK$100: 1, Child-HK$75: 0, Senior-HK$60: 0"));
        ((TextView) view.findViewById(R.id.etEvoucherReminder)).setText("V81234567");
        flow.activity.findViewById(R.id.continue_button_common).performClick();
        assertEquals("The remark must be V8 followed by 8 digits.", dialogText());
        ((TextView) view.findViewById(R.id.etEvoucherReminder)).setText("V812345678");
        flow.pay();
    }

    /**
     * Types the code and taps apply, then runs the main looper once. It does not wait for the
     * server's answer, so callers wait on the list, the labels or the dialog.
     */
    private static void enterEVoucher(View view, String code) {
        ((TextView) view.findViewById(R.id.etEvoucher)).setText(code);
        view.findViewById(R.id.btnEvoucherApply).performClick();
        TicketingFlow.idle();
    }

    @Test
    public void codesUsedByAnotherOrderOrNotForTheShowAreRefused() {
        // The guest session is needed before payWithEVoucher calls the API.
        TicketingFlow.signIn(null, null);
        // Spends coupon 9021 on another booking of the same guest before this flow opens.
        payWithEVoucher("9021");
        // Show 5510 with the single seat A1. Without next(), the flow stays where the constructor
        // left it.
        flow = new TicketingFlow(101, 5510, "A1");
        View view = flow.view();
        // Called only to wait until the ticket types have loaded.
        flow.labels();

        enterEVoucher(view, "EVA1002");
        // The code is refused for having been used by another order.
        Async.waitUntil(() -> dialogText().equals("The code EVA1002 has already been used."));
        enterEVoucher(view, "EVA1001");
        // EVA1001, accepted for show 5010 in the previous test, is refused for show 5510.
        Async.waitUntil(() -> dialogText().equals("The code EVA1001 is not valid for this show."));
        tapWhenShown(view, R.id.btn_promo_code);
        Dialog promo = sheet();
        ((TextView) promo.findViewById(R.id.et_promo_code)).setText("SUMMER20");
        promo.findViewById(R.id.btn_confirm).performClick();
        Async.waitUntil(() -> dialogText().equals("Please enter a valid promo code."));
        // A refused promo code leaves its sheet open.
        assertTrue(promo.isShowing());
        // Neither refused e-voucher was added to the held list.
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.rcEvoucher)).getAdapter().getItemCount());
    }

    /** Another booking of the guest (tomorrow's house-1 show, seat E1) paid in full with the e-voucher coupon. */
    private static void payWithEVoucher(String couponId) {
        // Pays through the API directly rather than the UI. It holds seat E1 of show 5010, then
        // registers the payment with ticket type code "34", the coupon and member ID "0".
        MovieTicketingAPI ticketing = Appliance.getCinemaServer().getMovieTicketingApi();
        // Slot 0 takes the order ID and slot 1 the payment URL. An array lets the anonymous
        // callbacks write them.
        String[] paid = new String[2];
        ticketing.verifyPrePayment(5010, "E1", new ObjectCallback<pre_payment_verify>() {
            @Override
            public void onSuccess(pre_payment_verify hold) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ttCodes", List.of("34"));
                params.put("couponCodes", List.of(couponId));
                params.put("memberID", "0");
                // Records the held order's ID in paid[0] while passing it on.
                ticketing.registerPayment(paid[0] = hold.orderID, params, new NewObjectCallback<payment_reg>() {
                    @Override
                    public void onSuccess(payment_reg registration) {
                        paid[1] = registration.getUrl();
                    }

                    @Override
                    public void onError(String code, String message) {
                        throw new AssertionError(message);
                    }
                });
            }

            @Override
            public void onError(Throwable error, int code) {
                throw new AssertionError(error);
            }
        });
        // Only the URL is waited for, and it arrives after both calls have succeeded.
        Async.waitUntil(() -> paid[1] != null);
        // The URL carries amount=0, so the coupon covers the whole booking.
        assertTrue(paid[1].contains("amount=0"));
    }

    @Test
    public void memberTokensPayForTickets() {
        View view = ticketTypes(VIP, "Vip12345");
        tapWhenShown(view, R.id.btn_redeem_token);
        Dialog tokens = sheet();
        // The VIP member starts with 4 tokens.
        assertEquals("Current token balance: 4", text(tokens.getWindow().getDecorView(), R.id.tv_current_token_balance).toString());
        RecyclerView rows = tokens.findViewById(R.id.rv_tokens);
        // Runs the main looper so that the token rows are laid out before child 0 is read.
        TicketingFlow.idle();
        ViewGroup quantity = rows.getChildAt(0).findViewById(R.id.com_quantity);
        // Child 2 of the quantity control is its + button, adding one row's redemption.
        quantity.getChildAt(2).performClick();
        assertEquals("Tokens to deduct: 1", text(tokens.getWindow().getDecorView(), R.id.tv_deduct_token).toString());
        // After deducting one token, the value field reads 3.
        assertEquals("3", text(tokens.getWindow().getDecorView(), R.id.tv_token_value).toString());
        tokens.findViewById(R.id.btn_confirm).performClick();
        TicketingFlow.idle();

        // The token row takes one seat, and an adult takes the other.
        assertEquals("VIP Token-1 tokens: 1, Adult-HK$100: 1, Child-HK$75: 0, Senior-HK$60: 0, VIP Member-HK$85: 0",
                flow.labels());
        // Pays with the token redemption in place.
        flow.pay();
    }
}
