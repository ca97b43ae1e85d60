/*
 * Checks the food and drink step through TicketingFlow after a VIP member signs in. One test shows
 * that Continue is refused until every seat in a VIP house has a set meal picked in a popup. The
 * other picks a la carte quantities and checks the count, total and discount on the payment view.
 * Each test creates its own flow, and it is closed after the test.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketFlow.dialogText;
import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketingFlow.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.topstac.MealPlanSelectionPopup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The food and drink step of the ticketing stepper: VIP-house set meals, a la carte items and the VIP discount. */
@RunWith(RobolectricTestRunner.class)
public class FoodAndDrinkStepTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private TicketingFlow flow;

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void aVipHouseNeedsASetMealForEachSeat() {
        // The sign-in comes first so the flow runs as a VIP member; the discount asserted in the
        // second test depends on it.
        TicketingFlow.signIn("vip.member@example.com", "Vip12345");
        flow = new TicketingFlow(103, 5210, "A1", "A2");
        RecyclerView seats = flow.view().findViewById(R.id.l_recycler);
        // The list holds one row per seat, so two children means both A1 and A2 are listed.
        Async.waitUntil(() -> seats.getChildCount() == 2);

        // With no meal chosen, Continue must stop on the reminder dialog; idling lets that dialog
        // appear before its text is read.
        flow.activity.findViewById(R.id.continue_button_common).performClick();
        TicketingFlow.idle();
        assertEquals("please selection food for each seat no.", dialogText());
        for (int seat = 0; seat < 2; seat++) {
            // Tapping the row for this seat opens its meal popup.
            seats.getChildAt(seat).performClick();
            MealPlanSelectionPopup meals = flow.popup(MealPlanSelectionPopup.class);
            RecyclerView mains = meals.findViewById(R.id.plan_1);
            Async.waitUntil(() -> mains.getChildCount() > 0);
            // The child at index seat is picked in each of the three course lists, so seat 0 and
            // seat 1 get different items. Seat 1's picks give the text checked below.
            for (int course : new int[]{R.id.plan_1, R.id.plan_2, R.id.plan_3}) {
                ((ViewGroup) meals.findViewById(course)).getChildAt(seat).findViewById(R.id.touch_base_area).performClick();
            }
            // The right button confirms the popup, and returnFrom hands control back to the step
            // before the next seat.
            meals.findViewById(R.id.lreg_button_right).performClick();
            flow.returnFrom(meals);
        }

        RecyclerView chosen = flow.view().findViewById(R.id.l_recycler);
        // Row 1 is A2, whose three choices are shown joined by slashes.
        assertEquals("Truffle pasta/Truffle fries/Orange juice", text(chosen.getChildAt(1), R.id.i_main_plan).toString());
        flow.pay();
    }

    @Test
    public void aLaCarteItemsAreChosenByQuantityAndAVipMemberGetsTheDiscount() {
        TicketingFlow.signIn("vip.member@example.com", "Vip12345");
        flow = new TicketingFlow(101, 5010, "A1", "A2");
        RecyclerView snacks = flow.view().findViewById(R.id.l_recycler_no1);
        Async.waitUntil(() -> snacks.getChildCount() > 0);
        assertEquals("Snacks", text(flow.view(), R.id.plan_title_1).toString());
        View popcorn = snacks.getChildAt(0);
        popcorn.findViewById(R.id.touch_base_area).performClick();
        ViewGroup quantity = popcorn.findViewById(R.id.qty_control);
        // Index 2 of the quantity control is the plus button, as in TicketFlow.toPaymentMethod;
        // two clicks raise popcorn to 2.
        quantity.getChildAt(2).performClick();
        quantity.getChildAt(2).performClick();
        // Confirmation commits the quantity; the chip then shows it.
        popcorn.findViewById(R.id.confirmation).performClick();
        assertEquals("2", text(popcorn, R.id.chip).toString());
        View cola = ((RecyclerView) flow.view().findViewById(R.id.l_recycler_no2)).getChildAt(0);
        cola.findViewById(R.id.touch_base_area).performClick();
        ((ViewGroup) cola.findViewById(R.id.qty_control)).getChildAt(2).performClick();
        cola.findViewById(R.id.confirmation).performClick();

        flow.next();
        // A second Continue reaches the view whose order summary is checked.
        View payment = flow.next();
        // two regular popcorns at 38 and a cola at 22, less the VIP members' 10 %
        assertEquals("3", text(payment, R.id.qty2).toString());
        // Worked: 2 × 38 + 22 = 98; 10 % of 98 is 9.8; 98 − 9.8 = 88.2.
        assertEquals("HK$88.2", text(payment, R.id.amount2).toString());
        assertEquals("(HK$9.8)", text(payment, R.id.discount_hkd).toString());
        flow.pay();
    }
}
