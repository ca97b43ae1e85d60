/*
 * Checks the seat-plan step, position 0, on a show opened with TicketFlow. It covers the pickers
 * that change the show, the notices and price list, seat taps, the single-free-seat rule, the
 * guest login before the hold, and the hold timer. Server seat status shows whether a seat is free
 * ("A") or not. Time moves by idling the main looper, so the ten-minute hold runs out without real
 * waiting. The helpers read the intent extras the step writes and the names of the seats the plan
 * view has selected.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketFlow.MOVIE;
import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketFlow.SHOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.pritatro.hallschemelibrary.seat.BaseSeat;
import com.velriren.gdnet.dialogs.EmpHumanReminder;
import com.velriren.gdnet.dialogs.EmpInfTicketTypList;
import com.velriren.gdnet.tstepsmodules.boxoffice.seats.DrawableClickableSeat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The seat-plan step: the show, its notices, the seats, the login before the hold, the hold and its end. */
@RunWith(RobolectricTestRunner.class)
public class SeatPlanStepTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @After
    public void close() {
        TicketFlow.closeAll();
    }

    private static Bundle extras(TicketFlow flow) {
        // The step writes the current show, time, cinema and order into the activity's intent
        // extras, so the tests read them there.
        return flow.activity.getIntent().getExtras();
    }

    private static List<String> chosen(TicketFlow flow) {
        List<String> names = new ArrayList<>();
        // Names come in the order the plan view returns its clicked seats; the assertions expect
        // tap order.
        for (BaseSeat seat : flow.seatStep().seatPlanView.getClickedSeats()) names.add(((DrawableClickableSeat) seat).getSeatName());
        return names;
    }

    private static String alert() {
        // Message of the latest AlertDialog; this helper is only called after an alert has been
        // shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theShowIsChosenOnTheCinemaDateAndTimePickers() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        Step_seatplan step = flow.seatStep();
        // Item 0 is cinema 1, the first key put into the LinkedHashMap in TicketFlow.launch.
        assertEquals(0, step.picker_location.getCurrentItem());
        assertEquals(SHOW, extras(flow).getInt("ts_int_show_id"));

        // The second time slot switches the show to SHOW + 1, which is 5011.
        step.r_time.setCurrentPosition(1);
        Async.waitUntil(() -> extras(flow).getInt("ts_int_show_id") == SHOW + 1);
        assertTrue(extras(flow).getString("ts_str_show_time").endsWith("04:30 PM"));

        // Position 1 is the second map entry, key 6.
        step.picker_location.setCurrentPosition(1);
        Async.waitUntil(() -> "Lagoon Square Cinema".equals(extras(flow).getString("ts_str_cinema_name")));
        // Worked: 5010 / 100 % 10 is 0, so the show id must change to one whose hundreds digit is
        // 5.
        assertEquals(5, extras(flow).getInt("ts_int_show_id") / 100 % 10);
    }

    @Test
    public void theShowsNoticesShowFirstAndTheToolbarGivesTheTicketPrices() {
        TicketFlow flow = TicketFlow.open(104, 5610);
        TicketFlow.settle();
        // Show 5610 of movie 104 puts a warning alert up before anything else.
        assertEquals("Not suitable for pregnant women or persons with heart conditions.", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only after OK does the notices activity start, with both 4D flags set.
        Intent notices = TicketFlow.started(EmpHumanReminder.class);
        assertTrue(notices.getBooleanExtra("ismx4d", false) && notices.getBooleanExtra("is4D", false));

        List<ImageButton> buttons = new ArrayList<>();
        // The last visible ImageButton among the toolbar's touchables is taken as the price-list
        // button, so this depends on the toolbar's view order.
        for (android.view.View v : flow.activity.toolbar.getTouchables()) if (v instanceof ImageButton && v.isShown()) buttons.add((ImageButton) v);
        buttons.get(buttons.size() - 1).performClick();
        Intent prices = TicketFlow.started(EmpInfTicketTypList.class);
        assertEquals(5610, prices.getIntExtra("ts_int_show_id", 0));
        EmpInfTicketTypList list = TicketFlow.start(EmpInfTicketTypList.class, prices);
        // Waits until some text view under the decor view contains the price line.
        Async.waitUntil(() -> TicketFlow.shows(list.getWindow().getDecorView(), "Adult: MOP 140 + service charge MOP 10"));
    }

    @Test
    public void seatsAreTappedOnAndOffUpToEightButNeitherTakenNorWheelchairSeats() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        flow.tap("A1");
        flow.tap("A2");
        // A second tap on A2 deselects it.
        flow.tap("A2");
        assertEquals(List.of("A1"), chosen(flow));
        // C4 is sold on show 5010, so the tap selects nothing.
        flow.tap("C4");
        assertEquals(List.of("A1"), chosen(flow));
        // F2 is a wheelchair seat: the tap brings the alert and does not select it.
        flow.tap("F2");
        assertEquals(flow.activity.getString(R.string.wheelchair_message), alert());
        assertEquals(List.of("A1"), chosen(flow));
        // A1 plus A2 to A8 makes eight; B1 would be the ninth, is refused, and brings the alert.
        for (String seat : "A2 A3 A4 A5 A6 A7 A8 B1".split(" ")) flow.tap(seat);
        assertEquals(flow.activity.getString(R.string.seatplan_already_selected_message), alert());
        assertEquals(List.of("A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8"), chosen(flow));
        assertEquals(8, flow.seats().getSelectedSeats().size());
    }

    @Test
    public void aSingleFreeSeatMayNotBeLeftBesideTheChosenOnes() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        flow.tap("C2");
        flow.next();
        assertEquals(flow.activity.getString(R.string.seatplan_adjacement_message), TicketFlow.dialogText());
        // No login screen starts and the stepper stays on 0, so Continue was stopped on the seat
        // plan.
        assertNull(shadowOf(flow.activity).getNextStartedActivityForResult());
        assertEquals(0, flow.position());
        // nor at the end of a row: A7 leaves A8 alone
        TicketFlow.ok();
        // Tapping C2 again deselects it, leaving only A7.
        flow.tap("C2");
        flow.tap("A7");
        flow.next();
        assertEquals(flow.activity.getString(R.string.seatplan_adjacement_message), TicketFlow.dialogText());
        assertNull(shadowOf(flow.activity).getNextStartedActivityForResult());
    }

    @Test
    public void aGuestPassesTheLoginScreenAndTheSeatsAreHeld() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        assertEquals("A", TicketFlow.status(SHOW, "C3"));
        flow.hold("C2", "C3");
        // The hold writes a non-empty order id and the seat labels joined by commas.
        assertNotEquals("", extras(flow).getString("ts_order_id"));
        assertEquals("C2,C3", extras(flow).getString("ts_seat_labels"));
        assertNotEquals("A", TicketFlow.status(SHOW, "C3"));
    }

    @Test
    public void theHoldEndsTheFlowAfterTenMinutesAndReleasesTheSeats() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        flow.hold("C3");
        // idleFor runs every main-looper task due within ten minutes, which includes the hold
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(flow.activity.getString(R.string.seatplan_detail_notice_timeout), TicketFlow.dialogText());
        TicketFlow.ok();
        // OK ends the activity, and the server shows C3 free again.
        Async.waitUntil(() -> flow.activity.isFinishing());
        assertEquals("A", TicketFlow.status(SHOW, "C3"));
    }

    @Test
    public void theFoodAndDrinkComesUpAgainAfterGoingBackToTheSeats() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        flow.hold("C3");
        // Back goes from food and drink to the seats while C3 stays held.
        flow.activity.onBackPressed();
        Async.waitUntil(() -> flow.position() == 0);
        flow.next();
        // Continue returns to food and drink with no dialog left showing.
        Async.waitUntil(() -> flow.position() == 1 && !TicketFlow.dialog().isShowing());
    }

    @Test
    public void noTimeRunsOutBeforeTheSeatsAreHeld() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        // back from another screen, the notices say
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(flow.activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(flow.activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNotEquals(flow.activity.getString(R.string.seatplan_detail_notice_timeout), TicketFlow.dialogText());
    }

    @Test
    public void leavingTheFlowReleasesTheHeldSeats() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        flow.hold("C3");
        // The first back returns to the seats and the second leaves the flow, which must free C3
        // on the server.
        flow.activity.onBackPressed();
        Async.waitUntil(() -> flow.position() == 0);
        flow.activity.onBackPressed();
        Async.waitUntil(() -> flow.activity.isFinishing());
        assertEquals("A", TicketFlow.status(SHOW, "C3"));
    }
}
