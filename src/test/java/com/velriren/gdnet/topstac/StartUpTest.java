/*
 * Drives SetupDash through its start-up against the server that ServerRule provides, and checks
 * where the start-up ends. Each test first adjusts the server's state, then launches the dash
 * through AppStart and waits for either the home page or a dialog. The version tests set the
 * server's app version values before launch, so the start-up stops at the blocked dialog, the
 * forced-upgrade dialog or the optional-upgrade dialog. awaitDialog polls until the newest
 * MaterialDialog shows the expected message, then idles the main looper before the test clicks its
 * buttons. The link test passes a VIEW intent into the launch and checks that the link's page
 * opens once the home page is reached.
 */
package com.velriren.gdnet.topstac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.storage.cache.CinemaCache;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tmaterials.mv_h_roller_v1_cover;
import com.velriren.gdnet.tmaterials.mv_h_roller_v3_ticketing;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start-up of SetupDash against the replacement server: session, version check, advert, cinemas, links. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * JUnit builds a new test instance for each test method, and so a new ServerRule, so server
     * settings made in one test do not reach another.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void startReachesTheHomePageAsGuestWithTheCinemasInTheMenu() {
        // With the server left at its defaults, the start-up runs through to the home page as a
        // guest.
        InitialPage home = AppStart.start();

        // The fragment in the drawer container shows which page is on screen; without a link it is
        // the cover roller.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container) instanceof mv_h_roller_v1_cover);
        // The advert URL is passed as the failure message, so a failing run shows which image the
        // start-up chose.
        assertTrue(AppStart.advert, AppStart.advert.endsWith("/images/ad-1-en.png"));
        assertTrue(Appliance.getCinemaServer().getUserSessionApi().isGuest());
        // The cinemas loaded during start-up are kept in the shared CinemaCache, and the server
        // offers two.
        assertEquals(2, CinemaCache.cinemas.size());
        // Opening the menu and tapping Cinemas expands that section, so the cinema names and hall
        // types appear among the drawer texts, next to the other entries.
        AppStart.openDrawer(home);
        AppStart.tap(home, "Cinemas");
        assertTrue(AppStart.texts(home.findViewById(R.id.drawer_sections)).containsAll(java.util.Arrays.asList(
                "Harbour Point Cinema", "Lagoon Square Cinema", "VIP", "IMAX", "MX4D", "About us")));
    }

    @Test
    public void aBlockedVersionShowsTheBlockedDialogAndGoesNoFurther() {
        // These version values make the start-up stop at the blocked dialog.
        server.get().setAppVersions(6500, 6500, 6500);
        SetupDash dash = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        MaterialDialog dialog = awaitDialog(R.string.api_blocked_message);

        // The blocked dialog cannot be cancelled, which leaves its button as the only way on.
        assertFalse(shadowOf(dialog).isCancelable());
        // The start-up stops before the guest login, so the session is not a guest one.
        assertFalse(Appliance.getCinemaServer().getUserSessionApi().isGuest());
        // No activity was started, so the home page is never reached.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void aForcedUpgradeOpensTheStoreAndStaysUntilRefused() {
        // With these values the upgrade is forced.
        server.get().setAppVersions(6400, 6500, 6500);
        SetupDash dash = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        MaterialDialog dialog = awaitDialog(R.string.force_upgrade_msg_true);

        // Accepting starts a VIEW intent for the app's store page but leaves the dialog showing
        // and the dash running.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.emperor.cinemas"), store.getData());
        assertTrue(dialog.isShowing());
        assertFalse(dash.isFinishing());
        // Refusing a forced upgrade finishes the dash.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void anOptionalUpgradeRefusedGoesOnToTheHomePage() {
        // With these values the upgrade is optional, so refusing it lets the start-up go on.
        server.get().setAppVersions(6400, 6490, 6500);
        SetupDash dash = AppStart.launch(new Intent(Intent.ACTION_MAIN));
        awaitDialog(R.string.force_upgrade_msg_optional).getActionButton(DialogAction.NEGATIVE).performClick();

        assertTrue(AppStart.toHome(dash).getFragmentManager().findFragmentById(R.id.drawer_fragment_container) instanceof mv_h_roller_v1_cover);
    }

    @Test
    public void aLinkOpensItsPageAfterTheStartUp() {
        // The link rides on the launch intent and is acted on only after the start-up reaches the
        // home page.
        SetupDash dash = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("com.emperor.cinemas://promo/801")));
        InitialPage home = AppStart.toHome(dash);

        // The promo link's last path segment becomes the post_id extra; -1 would show that the
        // extra is missing.
        Intent promotion = AppStart.awaitStart(PromotionNews.class);
        assertEquals(801, promotion.getIntExtra("post_id", -1));
        // A promo link without an id starts no activity.
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.emperor.cinemas://promo")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A movie link is handled in place: once the looper is idled, the home page shows the
        // ticketing roller fragment.
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.emperor.cinemas://movie")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container) instanceof mv_h_roller_v3_ticketing);
    }

    /**
     * Resolves the string resource first, then polls until the latest dialog is a MaterialDialog
     * whose content matches it, and idles the main looper before returning it.
     */
    private static MaterialDialog awaitDialog(int messageRes) {
        String message = RuntimeEnvironment.getApplication().getString(messageRes);
        Async.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals(message));
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
