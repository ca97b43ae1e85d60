package com.velriren.gdnet.topstac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.dialogs.PromotionNewsPhoto;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's start as a user does: SetupDash from the launcher (or a link), the start-up advert closed, then
 * InitialPage with the intent SetupDash started it with, until the home page shows its posters.
 */
public final class AppStart {
    /** The picture of the last start-up advert that showed. */
    public static String advert;

    private AppStart() {
    }

    public static InitialPage start() {
        return toHome(launch(new Intent(Intent.ACTION_MAIN)));
    }

    public static SetupDash launch(Intent intent) {
        return Robolectric.buildActivity(SetupDash.class, intent).setup().get();
    }

    /** From the splash to the home page: closes the start-up advert when it shows, opens InitialPage as started. */
    public static InitialPage toHome(SetupDash dash) {
        Intent next = awaitStart(PromotionNewsPhoto.class, InitialPage.class);
        if (next.getComponent().getClassName().equals(PromotionNewsPhoto.class.getName())) {
            advert = next.getStringExtra("urlimage");
            PromotionNewsPhoto photo = Robolectric.buildActivity(PromotionNewsPhoto.class, next).setup().get();
            photo.findViewById(R.id.close_window).performClick();
            shadowOf(dash).receiveResult(next, shadowOf(photo).getResultCode(), null);
            next = awaitStart(InitialPage.class);
        }
        InitialPage home = Robolectric.buildActivity(InitialPage.class, next).setup().get();
        Async.waitUntil(() -> {
            RecyclerView roller = home.findViewById(R.id.home_roller);
            return roller != null && roller.getAdapter() != null && roller.getAdapter().getItemCount() > 0;
        });
        return home;
    }

    /** Waits until the app starts an activity of one of these classes; others started before it are passed over. */
    public static Intent awaitStart(Class<?>... classes) {
        Intent[] found = new Intent[1];
        Async.waitUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                for (Class<?> c : classes) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                        found[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts of the shown text views under root, top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Opens the drawer as a user does: the menu button at the left of the toolbar. */
    public static void openDrawer(InitialPage home) {
        firstButton(home.getToolbar()).performClick();
        frames(home);
    }

    /** Lets the screen draw for a second, frame by frame, so that its animations (the drawer's slide) run. */
    public static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static View firstButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View button = child instanceof ImageButton ? child : child instanceof ViewGroup ? firstButton((ViewGroup) child) : null;
            if (button != null) return button;
        }
        return null;
    }

    /** Taps the drawer row (or any shown view) that shows this text. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\": " + texts(activity.getWindow().getDecorView()));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        frames(activity);
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
