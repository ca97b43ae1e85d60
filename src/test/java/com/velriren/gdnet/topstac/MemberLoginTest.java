/*
 * Tests member login from the home screen's drawer and from the purchase flow: e-mail and
 * password, Facebook, Apple for a new or a linked account, password reset by mail, an expired
 * session and logout. Each test starts a screen through MemberScreens, waits for the activity the
 * app starts with opened, and hands a finished screen's result back to its caller with returned,
 * because Robolectric does not deliver activity results by itself. Outcomes are checked on the
 * shared UserSessionAPI (logged in, member id, e-mail), on result codes and on dialog texts. The
 * server comes from ServerRule; tests change its token lifetime and read the codes and links it
 * sends to an address through lastCode.
 */
package com.velriren.gdnet.topstac;

import static com.velriren.gdnet.topstac.MemberScreens.FREE;
import static com.velriren.gdnet.topstac.MemberScreens.VIP;
import static com.velriren.gdnet.topstac.MemberScreens.dialogText;
import static com.velriren.gdnet.topstac.MemberScreens.opened;
import static com.velriren.gdnet.topstac.MemberScreens.returned;
import static com.velriren.gdnet.topstac.MemberScreens.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.Map;

import standin.apple.AppleIdPage;

/** Member login: e-mail and password from the drawer and from a purchase, Facebook, Apple (new or linked account), password reset, logout. */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {
    /**
     * Each test gets its own server, so accounts, tokens and sent codes start fresh.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Clears the Facebook and Apple device accounts after every test, so a later test does not
     * find a signed-in account left by an earlier one.
     */
    @After
    public void signOutOfTheDevice() {
        LoginManager.setDeviceAccount(null, null);
        AppleIdPage.setDeviceAccount(null, null);
    }

    /**
     * For a guest the drawer header area starts LoginActivity; opened then builds that activity
     * with the intent it was started with.
     */
    private static LoginActivity loginFromTheDrawer(InitialPage home) {
        home.findViewById(R.id.area_touch).performClick();
        return opened(LoginActivity.class);
    }

    /**
     * Fills both fields and taps proceed, so a test sees the same validation and server call that
     * a real submit would trigger.
     */
    private static void type(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.lylib_login_input)).setText(email);
        ((EditText) screen.findViewById(R.id.lylib_password)).setText(password);
        screen.findViewById(R.id.lylib_login_proceed).performClick();
    }

    @Test
    public void aMemberLogsInFromTheDrawerHeader() {
        InitialPage home = MemberScreens.start();
        LoginActivity login = loginFromTheDrawer(home);
        type(login, VIP, "Vip12345");
        // returned waits for the login screen to finish and passes its result to home, which then
        // rebuilds the drawer header.
        returned(home, login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(MemberScreens.texts(home.findViewById(R.id.drawer_sections)).contains("Hello, Wong Siu Ming"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = loginFromTheDrawer(MemberScreens.start());
        // With both fields empty, each field shows the validation message and no dialog comes up.
        type(login, "", "");
        String message = login.getString(R.string.login_email_validation);
        assertEquals(message, ((EditText) login.findViewById(R.id.lylib_login_input)).getError().toString());
        assertEquals(message, ((EditText) login.findViewById(R.id.lylib_password)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password is answered with the same message, this time in a dialog; the screen
        // stays open and the session stays a guest one.
        type(login, VIP, "Wrong1234");
        assertEquals(message, dialogText());
        assertFalse(login.isFinishing());
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() {
        InitialPage home = MemberScreens.startAs(FREE, "Free1234");
        // With a one-second token lifetime, the next login hands out a token that expires almost
        // at once.
        server.get().setTokenLifetime(Duration.ofSeconds(1));
        MemberScreens.logIn(FREE, "Free1234");
        // Waits for the token to expire, giving up after 5000.
        Async.waitUntil(session()::isTokenExpired, 5000);
        // The normal lifetime is restored before logging in again, so the new session is not
        // expired as soon as it opens.
        server.get().setTokenLifetime(Duration.ofHours(1));
        MemberScreens.tap(home, R.string.peek_level_btn_others);
        home.findViewById(R.id.area_touch).performClick();
        LoginActivity login = loginFromTheDrawer(home);
        type(login, FREE, "Free1234");
        returned(home, login);
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void thePurchaseFlowLogsInOrGoesOnAsAGuest() {
        InitialPage home = MemberScreens.start();
        // In the purchase flow the register view is absent and a continue-as-guest button is
        // offered.
        LoginActivity.startForPurchase(home);
        LoginActivity guest = opened(LoginActivity.class);
        assertNull(guest.findViewById(R.id.l_me_register));
        guest.findViewById(R.id.lylib_login_continue_purchase).performClick();
        // Continuing as a guest finishes the screen with result code 56, not RESULT_OK.
        assertEquals(56, shadowOf(guest).getResultCode());

        LoginActivity.startForPurchase(home);
        LoginActivity member = opened(LoginActivity.class);
        type(member, FREE, "Free1234");
        Async.waitUntil(member::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
        // Member id 1000001 belongs to the FREE account, and the Facebook and Apple linking tests
        // expect the same id.
        assertEquals("1000001", session().getMemberId());
    }

    @Test
    public void facebookLogsInAMemberOrRegistersANewOne() throws Exception {
        // 3,600,000 ms ahead is one hour, so the Facebook token is still valid during the test.
        Date later = new Date(System.currentTimeMillis() + 3_600_000);
        // A null profile with a known Facebook id logs in the existing member; the second account
        // below carries a profile JSON and a new id, and that leads to registration.
        LoginManager.setDeviceAccount(new AccessToken("fb-token-1", "fb10001", later), null);
        InitialPage home = MemberScreens.start();
        LoginActivity known = loginFromTheDrawer(home);
        known.findViewById(R.id.lreg_facebook_customized_button).performClick();
        Async.waitUntil(known::isFinishing);
        assertEquals("1000001", session().getMemberId());

        LoginManager.setDeviceAccount(new AccessToken("fb-token-2", "fb77777", later), new JSONObject()
                .put("id", "fb77777").put("first_name", "Lee").put("last_name", "Ka Yan").put("email", "ka.yan@example.com"));
        // startMemberLogin opens the login screen directly instead of going through the drawer
        // header.
        LoginActivity.startMemberLogin(home);
        LoginActivity newcomer = opened(LoginActivity.class);
        newcomer.findViewById(R.id.lreg_facebook_customized_button).performClick();
        Async.waitUntil(newcomer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(newcomer).getResultCode());
        assertEquals("ka.yan@example.com", session().getEncodedEmail());
        assertTrue(session().isLoggedIn());
    }

    /** Apple's page, then the link screen, as LoginActivity opens them. */
    private static LoginActivity signInWithApple(String email, String appleId) {
        AppleIdPage.setDeviceAccount(email, appleId);
        LoginActivity login = loginFromTheDrawer(MemberScreens.start());
        // The Apple button's container is shown after a delay, so the test waits for it before
        // clicking the button inside.
        Async.waitUntil(() -> login.findViewById(R.id.fl_apple_button).isShown());
        login.findViewById(R.id.lreg_apple_customized_button).performClick();
        // The Apple page reports back to LoginActivity, which then starts the link screen that the
        // caller opens.
        returned(login, opened(AppleLoginActivity.class));
        return login;
    }

    @Test
    public void appleSignsInAsANewMember() {
        LoginActivity login = signInWithApple("apple.user@icloud.example", "apple.new.007");
        AppleLinkAccountActivity link = opened(AppleLinkAccountActivity.class);
        // Confirming without choosing to link creates a new member with the Apple e-mail.
        link.findViewById(R.id.btnConfirm).performClick();
        returned(login, link);
        Async.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("apple.user@icloud.example", session().getEncodedEmail());
    }

    @Test
    public void appleLinksAnExistingAccountOnceItsCodeIsConfirmed() {
        LoginActivity login = signInWithApple("hidden@privaterelay.example", "apple.free.008");
        AppleLinkAccountActivity link = opened(AppleLinkAccountActivity.class);
        // Choosing yes and entering FREE's e-mail links the Apple id to that existing account,
        // which then has to be confirmed with a code.
        link.findViewById(R.id.radio_yes).performClick();
        ((EditText) link.findViewById(R.id.tv_apple_link_email)).setText(FREE);
        link.findViewById(R.id.btnConfirm).performClick();
        returned(login, link);

        AppleVerifyPin pin = opened(AppleVerifyPin.class);
        // The code is sent only after the link request, so the test waits until the server has one
        // for FREE.
        Async.waitUntil(() -> server.get().lastCode(FREE) != null);
        ((EditText) pin.findViewById(R.id.tvOTP)).setText("000000".equals(server.get().lastCode(FREE)) ? "111111" : "000000");
        pin.findViewById(R.id.btnConfirm).performClick();
        // A wrong code is refused with a dialog and the pin screen stays open for another try.
        assertEquals(pin.getString(R.string.please_enter_valid_code), dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) pin.findViewById(R.id.tvOTP)).setText(server.get().lastCode(FREE));
        pin.findViewById(R.id.btnConfirm).performClick();
        returned(login, pin);
        Async.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1000001", session().getMemberId());
    }

    @Test
    public void aForgottenPasswordIsResetByEMail() throws Exception {
        LoginActivity login = loginFromTheDrawer(MemberScreens.start());
        login.findViewById(R.id.lylib_button_forget_password).performClick();
        LoginPasswordRs reset = opened(LoginPasswordRs.class);
        EditText email = reset.findViewById(R.id.lylib_login_input);
        // The reset screen reuses the login layout, with the proceed button relabelled and the
        // title passed as an intent extra.
        assertEquals("Reset password", ((TextView) reset.findViewById(R.id.lylib_login_proceed)).getText().toString());
        assertEquals("Cinemas", reset.getIntent().getStringExtra("title"));
        // A malformed address is rejected on the field itself; a well-formed but unknown one is
        // rejected by the server in a dialog.
        email.setText("nobody");
        reset.findViewById(R.id.lylib_login_proceed).performClick();
        assertEquals("Please enter a valid e-mail address.", email.getError().toString());
        email.setText("nobody@example.com");
        reset.findViewById(R.id.lylib_login_proceed).performClick();
        assertEquals(reset.getString(R.string.forgot_pw_msg_reject), dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        email.setText(FREE);
        reset.findViewById(R.id.lylib_login_proceed).performClick();
        assertEquals(reset.getString(R.string.forgot_pw_msg_reset), dialogText());
        // For a reset, lastCode holds the mailed link, which carries a reset code as a query
        // parameter.
        assertTrue(server.get().lastCode(FREE).contains("member/reset-password?code="));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the success dialog finishes the reset screen.
        assertTrue(reset.isFinishing());

        // the mail's link: a refused password leaves it usable for a good one
        String link = server.get().lastCode(FREE);
        ServerRule.postPaymentForm(link, Map.of("password", "short"));
        ServerRule.postPaymentForm(link, Map.of("password", "Better123"));
        // The original login screen is still open, and the new password now logs FREE in.
        type(login, FREE, "Better123");
        Async.waitUntil(login::isFinishing);
        assertEquals("1000001", session().getMemberId());
    }

    @Test
    public void aMemberLogsOutFromTheMembershipMenu() {
        // startAs logs in and syncs the cinema cache before building the home screen, so the
        // drawer opens already showing the member.
        InitialPage home = MemberScreens.startAs(VIP, "Vip12345");
        home.findViewById(R.id.area_touch).performClick();
        MemberScreens.tap(home, R.string.peek_level_btn_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logout is confirmed in a dialog, and then both the session and the drawer header are
        // polled until they go back to a guest.
        Async.waitUntil(() -> session().isGuest() && !session().isLoggedIn());
        Async.waitUntil(() -> !MemberScreens.texts(home.findViewById(R.id.drawer_sections)).contains("Hello, Wong Siu Ming"));
        home.findViewById(R.id.area_touch).performClick();
        // After logout the header area opens LoginActivity again, just as it does for a guest.
        assertEquals(LoginActivity.class.getName(), MemberScreens.awaitStart(LoginActivity.class).getComponent().getClassName());
    }
}
