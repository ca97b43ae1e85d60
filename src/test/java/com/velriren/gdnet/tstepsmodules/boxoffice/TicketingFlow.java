package com.velriren.gdnet.tstepsmodules.boxoffice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.pritatro.hallschemelibrary.SeatPlanView;
import com.pritatro.hallschemelibrary.seat.BaseSeat;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;
import com.velriren.gdnet.tstepsmodules.boxoffice.seats.DrawableClickableSeat;

import de.tornetra.persistingstepper.PersistingStepperLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;

import me.dranefen.quantityview.QuantityLabelView;
import me.dranefen.quantityview.QuantityView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support: the ticketing stepper driven as a user drives it, from the seat plan of a show of the replacement
 * server (tomorrow: 5010 house 1 and 5210 VIP house of cinema 1, 5510 house 1 of cinema 6 in Macau) on.
 */
final class TicketingFlow {
    final StepperTicketingActivity activity;
    final PersistingStepperLayout stepper;
    private final ActivityController<StepperTicketingActivity> controller;
    private Intent requested;

    /** Signs in the member (email and password), or as a guest when email is null, as the app's start does. */
    static void signIn(String email, String password) {
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        ObjectCallback<memberLogin> callback = new ObjectCallback<memberLogin>() {
            @Override
            public void onSuccess(memberLogin login) {
            }

            @Override
            public void onError(Throwable error, int code) {
                throw new AssertionError(error);
            }
        };
        if (email == null) session.loginAsGuest(callback);
        else session.loginWithPassword(email, password, callback);
        Async.waitUntil(() -> session.isLoggedIn() || Boolean.TRUE.equals(session.isGuest()));
    }

    /**
     * Opens the stepper as the movie page does, picks the seats and goes on to the food and drink step (the ticket
     * types where the cinema sells no food).
     */
    TicketingFlow(int movieId, int showId, String... seats) {
        AppCompatActivity moviePage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinkedHashMap<Integer, String> cinemas = new LinkedHashMap<>();
        cinemas.put(1, "Harbour Point Cinema");
        cinemas.put(6, "Lagoon Square Cinema");
        StepperTicketingActivity.launch(moviePage, movieId, 0, showId, "Movie", cinemas, false, false, false);
        controller = Robolectric.buildActivity(StepperTicketingActivity.class, shadowOf(moviePage).getNextStartedActivity()).setup();
        activity = controller.get();
        stepper = activity.findViewById(R.id.layout_stepper_fashion);
        SeatPlanView plan = activity.findViewById(R.id.seatPlanView);
        Async.waitUntil(() -> !field(plan, "seats").isEmpty());
        for (String seat : seats) tap(plan, seat);
        if (Appliance.getCinemaServer().getUserSessionApi().isLoggedIn()) {
            next();
        } else {
            // a guest goes on past the login screen (its "continue without login" result)
            activity.findViewById(R.id.continue_button_common).performClick();
            idle();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 56, null);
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
            throw new AssertionError("still on step " + (step - 1) + ": " + lastMessage());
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
            throw new AssertionError("not paid: " + lastMessage());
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
        controller.pause().stop().destroy();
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

    /** The message of the dialog shown last. */
    static String lastMessage() {
        return String.valueOf(((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(SeatPlanView plan, String name) {
        for (BaseSeat seat : field(plan, "seats")) {
            if (seat instanceof DrawableClickableSeat && ((DrawableClickableSeat) seat).getSeatName().equals(name)) {
                try {
                    Method cell = SeatPlanView.class.getDeclaredMethod("cellOf", BaseSeat.class);
                    cell.setAccessible(true);
                    Rect rect = (Rect) cell.invoke(plan, seat);
                    plan.onImageClick(new Point(rect.centerX(), rect.centerY()));
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no seat " + name);
    }

    @SuppressWarnings("unchecked")
    private static List<BaseSeat> field(SeatPlanView plan, String name) {
        try {
            Field field = SeatPlanView.class.getDeclaredField(name);
            field.setAccessible(true);
            return (List<BaseSeat>) field.get(plan);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
