package com.velriren.gdnet.topstac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.movies.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps of the member screens' tests: start as a guest or a member, open the screen the app started, return its result, read texts and dialogs. */
public final class MemberScreens {
    public static final String FREE = "free.member@example.com";
    public static final String VIP = "vip.member@example.com";

    private MemberScreens() {
    }

    public static UserSessionAPI session() {
        return Appliance.getCinemaServer().getUserSessionApi();
    }

    /** The drawer's home screen with a guest session, as the start-up leaves it. */
    public static InitialPage start() {
        return Screens.home();
    }

    /** The drawer's home screen with a member's session (logged in before, as the app keeps it). */
    public static InitialPage startAs(String email, String password) {
        logIn(email, password);
        Async.await(Appliance.getCinemaServer().getMovieTicketingApi()::syncCinemaCache);
        return Robolectric.buildActivity(InitialPage.class).setup().get();
    }

    /** A member's session, opened through the API. */
    public static void logIn(String email, String password) {
        session().loginWithPassword(email, password, new ObjectCallback<memberLogin>() {
            public void onSuccess(memberLogin login) {
            }

            public void onError(Throwable error, int code) {
                throw new AssertionError("login refused: " + code);
            }
        });
        Async.waitUntil(() -> session().isLoggedIn() && email.equals(session().getEncodedEmail()));
    }

    /** Taps the drawer row (or the view) that shows this text. */
    public static void tap(Activity activity, int text) {
        Screens.tap(activity, activity.getString(text));
    }

    /** The intent of the next screen of this class that the app starts (others started before it passed over). */
    public static Intent awaitStart(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        Async.waitUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen of this class that the app started, set up with the intent it was started with. */
    public static <T extends Activity> T opened(Class<T> screen) {
        return Robolectric.buildActivity(screen, awaitStart(screen)).setup().get();
    }

    /** Waits until the screen finishes and hands its result to the screen that started it. */
    public static void returned(Activity caller, Activity screen) {
        Async.waitUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Async.waitUntil(() -> true);
    }

    /** The texts of the shown text views under the view, top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : Screens.findAll(root, v -> v instanceof TextView && v.getVisibility() == View.VISIBLE)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The text of the dialog shown last, once it shows (a progress dialog aside). */
    public static String dialogText() {
        Async.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getProgressBar() == null);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** The drawer page the home screen shows. */
    public static Fragment page(InitialPage home) {
        return home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container);
    }
}
