/*
 * Drives the home screen end to end under Robolectric against the per-test server that ServerRule
 * provides. Each test starts the app through AppStart, acts on real views (drawer rows, the poster
 * roller, the language button, permission results) and then checks the drawer page's fragment tag,
 * the rows shown in drawer_sections, or the intent of the next activity started. The roller tests
 * read the adapter's poster list and lay the RecyclerView out by hand so that view holders exist
 * to click. The three private helpers only read posters or force a layout and keep no state
 * between tests.
 */
package com.velriren.gdnet.topstac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.flows.selectionadapters.RollerPosterAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** InitialPage after the start-up: the drawer and its sub-menus, the home page, the language row, notifications. */
@RunWith(RobolectricTestRunner.class)
public class InitialPageTest {
    /**
     * A fresh ServerRule for each test, so sessions, tokens and data do not carry over from one
     * test to the next.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theDrawerOpensFromTheToolbarAndItsItemsOpenTheirPages() {
        // AppStart.start returns the home screen with a guest session, so the drawer shows guest
        // rows.
        InitialPage home = AppStart.start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewGroup bar = home.getToolbar();
        AppStart.openDrawer(home);
        assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.navigation_drawer)));

        AppStart.tap(home, "Promotions");
        // The fragment's tag in drawer_fragment_container identifies which drawer page is shown,
        // and the toolbar title is checked next to it.
        assertEquals("peek_level_btn_promotion", home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container).getTag());
        assertEquals("Promotions", ((TextView) bar.findViewById(R.id.ios_actionbar_title)).getText().toString());

        AppStart.openDrawer(home);
        AppStart.tap(home, "Movies");
        // Tapping a parent row such as Movies lists its sub-rows inside drawer_sections, and a
        // sub-row then opens its own page.
        assertTrue(AppStart.texts(home.findViewById(R.id.drawer_sections)).containsAll(List.of("Now showing", "Coming soon", "Special programmes")));
        AppStart.tap(home, "Coming soon");
        assertEquals("peek_level_btn_comingsoon", home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container).getTag());

        AppStart.openDrawer(home);
        home.findViewById(R.id.area_touch).performClick();
        AppStart.tap(home, "Others");
        assertTrue(AppStart.texts(home.findViewById(R.id.drawer_sections)).containsAll(List.of("FAQs", "Contact us",
                "Privacy policy", "Terms and conditions", "Disclaimer", "Purchase record", "1.45 (6494)")));
        home.findViewById(R.id.area_touch).performClick();
        AppStart.tap(home, "Membership");
        AppStart.openDrawer(home);
        // For a guest the Membership row still shows its page; it is the header area, clicked
        // next, that leads to login.
        assertEquals("peek_level_btn_c_membership", home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container).getTag());
        home.findViewById(R.id.area_touch).performClick();
        // awaitStart skips any earlier started activities and returns the first intent aimed at
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppStart.awaitStart(LoginActivity.class).getComponent().getClassName());
    }

    @Test
    public void aMembersHeaderOpensTheMembershipMenuWhoseLogoutReturnsToAGuest() {
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        // The callbacks are left empty because the test waits on isLoggedIn instead of on them.
        session.loginWithPassword("vip.member@example.com", "Vip12345", new ObjectCallback<memberLogin>() {
            @Override public void onSuccess(memberLogin value) { }
            @Override public void onError(Throwable error, int code) { }
        });
        Async.waitUntil(session::isLoggedIn);
        // The home screen is started only after the login, so the drawer header carries the
        // member's greeting.
        InitialPage home = AppStart.start();
        AppStart.openDrawer(home);
        String greeting = session.getGreeting();
        // The greeting is read from the session rather than written out, and tapping it opens the
        // membership sub-menu.
        AppStart.tap(home, greeting);
        assertTrue(AppStart.texts(home.findViewById(R.id.drawer_sections)).containsAll(List.of(greeting,
                "Profile", "e-Member card", "e-Tickets", "e-Coupons", "Check records", "Log out")));

        AppStart.tap(home, "Log out");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Both conditions are polled because the session change and the drawer's rebuild to the
        // guest row can land at different times.
        Async.waitUntil(() -> session.isGuest() && AppStart.texts(home.findViewById(R.id.drawer_sections)).contains("Member login"));
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void aTapOnTheHomePageOpensTheMovieTheSpecialProgrammeOrThePromotions() {
        InitialPage home = AppStart.start();
        RecyclerView roller = home.findViewById(R.id.home_roller);
        List<moviePromotionDetail> posters = ((RollerPosterAdapter) roller.getAdapter()).getPosters();
        // The poster order fixes the targets below: position 0 is the offer, position 1 a movie,
        // position 2 a special programme.
        assertEquals(List.of("offer", "poster", "poster"), kinds(posters));
        // findViewHolderForAdapterPosition returns null until the RecyclerView has been measured
        // and laid out, so the test lays it out at 480 by 800 before any click.
        layout(roller);

        roller.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(posters.get(1).movieVersionGroupID, AppStart.awaitStart(TicketingDetail.class).getIntExtra("post_id", -1));
        // After scrolling, another layout is needed before the holder for position 2 can be found.
        roller.scrollToPosition(2);
        layout(roller);
        roller.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The special programme poster opens SpecialProgramDetail with post_id 301, the programme
        // used in MovieDetailTest.
        assertEquals(301, AppStart.awaitStart(SpecialProgramDetail.class).getIntExtra("post_id", -1));
        roller.scrollToPosition(0);
        layout(roller);
        roller.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.frames(home);
        assertEquals("peek_level_btn_promotion", home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container).getTag());
    }

    @Test
    public void theLanguageRowRestartsTheAppInChineseAndTheApiAnswersInChinese() {
        InitialPage home = AppStart.start();
        // In English the first poster's name is the English title; after the switch the same
        // poster returns the Chinese title from the API.
        assertEquals("Summer promotion: $70 tickets", posterNames(home).get(0));
        AppStart.openDrawer(home);
        AppStart.tap(home, "Others");
        // The row for the current language is hidden, so English is absent while English is in
        // use.
        assertFalse(AppStart.texts(home.findViewById(R.id.drawer_sections)).contains("English"));
        home.findViewById(R.id.chinese).performClick();

        // Tapping Chinese starts SetupDash, which this line launches and follows through to a new
        // home screen.
        InitialPage again = AppStart.toHome(AppStart.launch(AppStart.awaitStart(SetupDash.class)));
        // Language index 1 is the index stored for Chinese.
        assertEquals(1, LocaleUtils.getLanguageIndex(RuntimeEnvironment.getApplication()));
        assertEquals("夏日優惠：$70 電影票", posterNames(again).get(0));
        AppStart.openDrawer(again);
        AppStart.tap(again, "Others");
        assertTrue(AppStart.texts(again.findViewById(R.id.drawer_sections)).contains("English"));
    }

    @Test
    public void refusedNotificationsLeadToTheAppSettings() {
        InitialPage home = AppStart.start();
        // Starting the home screen requests POST_NOTIFICATIONS, and the test reads that request
        // back from the shadow activity.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The test answers the request itself with a refusal, since Robolectric grants or denies
        // nothing on its own.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.frames(home);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started earlier, so intents are skipped until the
        // app-details settings one comes up.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets the app's own package through a package: URI.
        assertEquals("package:com.emperor.cinemas", settings.getDataString());
    }

    /**
     * Turns the posters into their itemType values, so the roller's order can be compared as a
     * list of strings.
     */
    private static List<String> kinds(List<moviePromotionDetail> posters) {
        List<String> out = new ArrayList<>();
        for (moviePromotionDetail p : posters) out.add(p.itemType);
        return out;
    }

    /**
     * Reads the movieName of every poster in the home screen's roller adapter, in adapter order.
     */
    private static List<String> posterNames(InitialPage home) {
        List<String> out = new ArrayList<>();
        for (moviePromotionDetail p : ((RollerPosterAdapter) ((RecyclerView) home.findViewById(R.id.home_roller)).getAdapter()).getPosters()) {
            out.add(p.movieName);
        }
        return out;
    }

    /**
     * Measures with EXACTLY specs and lays out at the same 480 by 800 size, so the visible
     * positions get view holders.
     */
    private static void layout(RecyclerView roller) {
        roller.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        roller.layout(0, 0, 480, 800);
    }
}
