package com.velriren.gdnet.tstepsmodules.boxoffice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.payment.payment_reg;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;
import com.velriren.gdnet.viewmodel.SeatPlanViewModel;

import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Buys tickets as a user does: StepperTicketingActivity started as TicketingDetail starts it (movie and show of a
 * time box), seats tapped on the hall plan, Continue, the login screen's guest button, the steps after it.
 * Show 5010: tomorrow 11:00, house 1 of cinema 1 (food and drink; C4, C5, D4, D5 sold; F1, F2, F7, F8 wheelchair).
 */
final class TicketFlow {
    static final int MOVIE = 101;
    static final int SHOW = 5010;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    final StepperTicketingActivity activity;

    private TicketFlow(StepperTicketingActivity activity) {
        this.activity = activity;
    }

    /** A guest session (as the app's start-up gets one), then the stepper on the show, its plan loaded. */
    static TicketFlow open(int movie, int show) {
        Async.<memberLogin>await(Appliance.getCinemaServer().getUserSessionApi()::loginAsGuest);
        return launch(movie, show);
    }

    /** The stepper on the show in the session there is, its plan loaded. */
    static TicketFlow launch(int movie, int show) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinkedHashMap<Integer, String> cinemas = new LinkedHashMap<>();
        cinemas.put(1, "Harbour Point Cinema");
        cinemas.put(6, "Lagoon Square Cinema");
        StepperTicketingActivity.launch(host, movie, 0, show, "Starlight Voyage", cinemas, false, false, false);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        TicketFlow flow = new TicketFlow(start(StepperTicketingActivity.class, intent));
        Async.waitUntil(() -> flow.seats().getSeatPlanInfo().seatplan != null);
        return flow;
    }

    /** Starts the activity as the system does; closeAll() stops it again (its buses are static). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPENED) controller.pause().stop().destroy();
        OPENED.clear();
    }

    /** The status of the seat on the server's plan of the show: A free, S sold, R held. */
    static String status(int show, String seat) {
        seatPlanInfo plan = Async.await(callback -> Appliance.getCinemaServer().getMovieTicketingApi().fetchSeatPlan(show, callback));
        for (String record : plan.seatplan) {
            String[] f = record.split(",");
            if ((f[2] + f[3]).equals(seat)) return f[4];
        }
        throw new AssertionError("no seat " + seat);
    }

    Step_seatplan seatStep() {
        return (Step_seatplan) activity.mStepperLayout.getAdapter().findStep(0);
    }

    <T> T step(int position) {
        return (T) activity.mStepperLayout.getAdapter().findStep(position);
    }

    int position() {
        return activity.mStepperLayout.getCurrentStepPosition();
    }

    SeatPlanViewModel seats() {
        return new ViewModelProvider(activity).get(SeatPlanViewModel.class);
    }

    /** Taps the seat (name as the plan shows it, "C5") in the middle of its cell of the plan. */
    void tap(String seat) {
        seatPlanInfo plan = seats().getSeatPlanInfo();
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, x = -1, y = -1;
        for (String record : plan.seatplan) {
            String[] f = record.split(",");
            minX = Math.min(minX, Integer.parseInt(f[8]));
            minY = Math.min(minY, Integer.parseInt(f[9]));
            if ((f[2] + f[3]).equals(seat)) {
                x = Integer.parseInt(f[8]);
                y = Integer.parseInt(f[9]);
            }
        }
        seatStep().seatPlanView.onImageClick(new Point((x - minX) * 48 + 24, 48 + (y - minY) * 48 + 24));
        settle();
    }

    void next() {
        activity.continue_button_common.performClick();
        settle();
    }

    /** Continue, then "buy as a guest" on the login screen it opens. */
    void nextAsGuest() {
        next();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5002, login.requestCode);
        assertEquals(2, login.intent.getIntExtra("layout_type", 0));
        shadowOf(activity).receiveResult(login.intent, 56, null);
        settle();
    }

    /** Holds the seats as a guest: on the food and drink step. */
    void hold(String... seats) {
        for (String seat : seats) tap(seat);
        nextAsGuest();
        Async.waitUntil(() -> position() == 1);
    }

    /** From the food and drink step (nothing chosen) through the ticket types (adults) to the payment method. */
    void toPaymentMethod(int adults) {
        Async.waitUntil(() -> activity.continue_button_common.isShown());
        next();
        Async.waitUntil(() -> position() == 2 && quantity() != null);
        for (int i = 0; i < adults; i++) ((ViewGroup) quantity()).getChildAt(2).performClick();
        next();
        Async.waitUntil(() -> position() == 3);
    }

    /** The first QuantityView (adult) of the ticket types. */
    View quantity() {
        View root = ((Step_ticket_type) step(2)).getView();
        return root == null ? null : first(root.findViewById(R.id.quantity_labels), me.dranefen.quantityview.QuantityView.class);
    }

    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The e-mail, a card, the online terms accepted: the payment is registered, the card payment page up. */
    void chooseCard(int card) {
        ((TextView) activity.findViewById(R.id.lreg_email)).setText("guest@example.com");
        activity.findViewById(card).performClick();
        acceptTerms();
        Async.waitUntil(() -> position() == 4);
    }

    void acceptTerms() {
        ShadowActivity.IntentForResult terms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9211, terms.requestCode);
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_OK, null);
        settle();
    }

    payment_reg registration() {
        return Parcels.unwrap(activity.getIntent().getExtras().getParcelable("ts_proceed_approval_object"));
    }

    /** Does what the web view does: posts the form to the card payment page and follows it to where it returns. */
    void payOnGateway() throws Exception {
        payment_reg reg = registration();
        returnTo(ServerRule.postPaymentForm(reg.getUrl(), payment_reg.convertToHashmap(reg)));
    }

    void returnTo(String url) {
        Step_transaction transaction = step(4);
        shadowOf(transaction.block).getWebViewClient().onPageStarted(transaction.block, url, null);
        settle();
    }

    /** The next activity the app started (startActivity or for a result) that is of this class. */
    static Intent started(Class<?> type) {
        Intent[] found = {null};
        Async.waitUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether a text view under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((MaterialDialog) d).getContentView().getText().toString();
    }

    static void ok() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }
}
