package com.velriren.gdnet.tstepsmodules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/** Registration screens against the replacement server: each starts as the screen before it starts it. */
public abstract class RegistrationTestBase {
    @Rule
    public final ServerRule server = new ServerRule();

    static UserSessionAPI session() {
        return Appliance.getCinemaServer().getUserSessionApi();
    }

    /** The guest session that the app opens at its start (member logins replace it). */
    static void guest() {
        Async.<memberLogin>await(callback -> session().loginAsGuest(callback));
    }

    static void login(String email, String password) {
        Async.<memberLogin>await(callback -> session().loginWithPassword(email, password, callback));
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that from starts (it must be a cls), created with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Async.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static boolean startedNothing(Activity from) {
        return shadowOf(from).peekNextStartedActivity() == null;
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Picks a value as the screen's pickers do: shown text and value (tag). */
    static void pick(Activity screen, int id, String value) {
        TextView view = screen.findViewById(id);
        view.setText(value);
        view.setTag(value);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Async.waitUntil(() -> true);
    }

    /** Waits until the dialog shown last shows this text. */
    static void assertDialog(String expected) {
        try {
            Async.waitUntil(() -> expected.equals(lastDialogText()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, lastDialogText());
        }
    }

    private static String lastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof MaterialDialog) || ((MaterialDialog) dialog).getContentView() == null) return null;
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }
}
