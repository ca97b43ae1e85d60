package com.velriren.gdnet.tstepsmodules.boxoffice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;

import de.tornetra.persistingstepper.PersistingStepperLayout;

import java.time.Duration;

import me.dranefen.quantityview.QuantityLabelView;
import me.dranefen.quantityview.QuantityView;

import org.robolectric.Robolectric;

/**
 * Test support: the ticketing stepper driven as a user drives it, from the seat plan of a show of the replacement
 * server (tomorrow: 5010 house 1 and 5210 VIP house of cinema 1, 5510 house 1 of cinema 6 in Macau) on.
 */
final class TicketingFlow {
    /** The seat and payment steps' driver of the same stepper. */
    final TicketFlow base;
    final StepperTicketingActivity activity;
    final PersistingStepperLayout stepper;
    private Intent requested;

    /** Signs in the member (email and password), or as a guest when email is null, as the app's start does. */
    static void signIn(String email, String password) {
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        Async.<memberLogin>await(callback -> {
            if (email == null) session.loginAsGuest(callback);
            else session.loginWithPassword(email, password, callback);
        });
    }

    /**
     * Opens the stepper as the movie page does, picks the seats and goes on to the food and drink step (the ticket
     * types where the cinema sells no food).
     */
    TicketingFlow(int movieId, int showId, String... seats) {
        base = TicketFlow.launch(movieId, showId);
        activity = base.activity;
        stepper = activity.mStepperLayout;
        for (String seat : seats) base.tap(seat);
        if (Appliance.getCinemaServer().getUserSessionApi().isLoggedIn()) {
            next();
        } else {
            // a guest goes on past the login screen (its "continue without login" result)
            base.nextAsGuest();
            Async.waitUntil(() -> stepper.getCurrentStepPosition() > 0);
            idle();
        }
    }

    /** Presses the continue button and waits for the next step (and its data); returns its view. */
    View next() {
        int step = stepper.getCurrentStepPosition() + 1;
        activity.findViewById(R.id.continue_button_common).performClick();
        try {
            Async.waitUntil(() -> stepper.getCurrentStepPosition() == step);
        } catch (AssertionError e) {
            throw new AssertionError("still on step " + (step - 1) + ": " + TicketFlow.dialogText());
        }
        idle();
        if (step == 2) labels(); // the ticket types have come
        return view();
    }

    /**
     * Goes on to the payment-method step and pays: e-mail, the VISA card (Confirm for a free order) and the terms; the
     * server registers the payment and the stepper goes on to the card payment page (the step after), or fails with
     * the dialog's message.
     */
    void pay() {
        while (stepper.getCurrentStepPosition() < 3) next();
        View payment = view();
        ((TextView) payment.findViewById(R.id.lreg_email)).setText("buyer@example.com");
        boolean free = payment.findViewById(R.id.view_type_payment).getVisibility() != View.VISIBLE;
        (free ? activity.findViewById(R.id.btn_confirm) : payment.findViewById(R.id.py1)).performClick();
        idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        try {
            Async.waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return stepper.getCurrentStepPosition() == 4;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not paid: " + TicketFlow.dialogText());
        }
    }

    /** The view of the current step. */
    View view() {
        return ((Fragment) stepper.getAdapter().findStep(stepper.getCurrentStepPosition())).getView();
    }

    /** The screen the current step opened for a result. */
    <T extends Activity> T popup(Class<T> type) {
        requested = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), requested.getComponent().getClassName());
        return Robolectric.buildActivity(type, requested).setup().get();
    }

    /** Hands the result of the popup back to the stepper. */
    void returnFrom(Activity popup) {
        shadowOf(activity).receiveResult(requested, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        idle();
    }

    void close() {
        TicketFlow.closeAll();
    }

    /** The ticket-type labels of the ticket-type step, each as "name-price: quantity". */
    String labels() {
        ViewGroup labels = view().findViewById(R.id.quantity_labels);
        Async.waitUntil(() -> labels.getChildCount() > 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labels.getChildCount(); i++) {
            QuantityLabelView label = (QuantityLabelView) labels.getChildAt(i);
            text.append(i == 0 ? "" : ", ").append(text(label, R.id.com_quantity_label)).append(": ").append(label.getQuantity());
        }
        return text.toString();
    }

    /** Presses the + (add) or the - (remove) button of the quantity view of the ticket-type label at index. */
    void change(int index, boolean add) {
        ViewGroup label = (ViewGroup) ((ViewGroup) view().findViewById(R.id.quantity_labels)).getChildAt(index);
        for (int i = 0; i < label.getChildCount(); i++) {
            if (label.getChildAt(i) instanceof QuantityView) ((ViewGroup) label.getChildAt(i)).getChildAt(add ? 2 : 0).performClick();
        }
    }

    /** Taps the view once it shows (the ticket-type step shows each offer button once its data has come). */
    static void tapWhenShown(View root, int id) {
        View button = root.findViewById(id);
        Async.waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
    }

    static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
