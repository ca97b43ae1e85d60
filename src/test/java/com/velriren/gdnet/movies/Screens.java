package com.velriren.gdnet.movies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.topstac.InitialPage;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What the movie screens' tests share: the server, the drawer page as the start-up leaves it, finding and tapping views. */
public abstract class Screens {
    @Rule
    public final ServerRule server = new ServerRule();

    protected InitialPage home;

    @Before
    public void openHome() {
        home = home();
    }

    /** InitialPage as SetupDash opens it: with a guest session and the cinema list. */
    public static InitialPage home() {
        Async.await(Appliance.getCinemaServer().getUserSessionApi()::loginAsGuest);
        Async.await(Appliance.getCinemaServer().getMovieTicketingApi()::syncCinemaCache);
        return Robolectric.buildActivity(InitialPage.class).setup().get();
    }

    public static List<View> findAll(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    /** The texts shown under root whose view has this id. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : findAll(root, v -> v.getId() == id && v.isShown())) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** Taps the row or button that shows this text (the drawer's rows too, which Robolectric never slides in). */
    public static void tap(Activity activity, String text) {
        List<View> found = findAll(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        click(found.get(0));
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    public static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Async.waitUntil(() -> true);
    }

    /** Taps the image button that shows this drawable. */
    public static void tapIcon(Activity activity, int drawable) {
        findAll(activity.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable).get(0).performClick();
        Async.waitUntil(() -> true);
    }

    /** The next activity started (skipping others) whose intent passes the test. */
    public static Intent started(Activity activity, Predicate<Intent> test) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (test.test(intent)) return intent;
        }
        throw new AssertionError("not started");
    }

    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        return started(activity, i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }
}
