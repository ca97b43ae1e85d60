package com.draribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.CheckVersion;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.AppLifecycleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** UserSessionAPI: version check, guest and member sessions, their expiry and renewal, social logins, logout, password reset. */
@RunWith(RobolectricTestRunner.class)
public class SessionApiTest extends ApiTestBase {

    private static String checkVersion(int version) {
        String[] answer = new String[1];
        session().checkAppVersion(version, new CheckVersion() {
            public void onUpdateAvailable(String url) { answer[0] = "optional " + url; }
            public void onUpToDate() { answer[0] = "up to date"; }
            public void onError(String url) { answer[0] = "forced " + url; }
            public void onResponseCode(int code) { answer[0] = "code " + code; }
        });
        Async.waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void versionCheckAnswersByTheVersionSent() {
        assertEquals("up to date", checkVersion(6494));
        assertEquals("optional market://details?id=com.emperor.cinemas", checkVersion(6485));
        assertEquals("forced market://details?id=com.emperor.cinemas", checkVersion(6420));
        assertEquals("code 403", checkVersion(6466));
        assertEquals("code 403", checkVersion(6300));
    }

    @Test
    public void expiredGuestTokenIsRefusedAndRenewedOnForeground() {
        server.get().setTokenLifetime(Duration.ofSeconds(1));
        guest();
        assertTrue(session().isGuest());
        String token = session().getToken();
        Outcome<List<cinemaDetail>> cinemas = new Outcome<>();
        ticketing().fetchCinemas(cinemas);
        assertEquals(2, cinemas.value().size());

        Async.waitUntil(session()::isTokenExpired, 3000);
        Outcome<List<cinemaDetail>> refused = new Outcome<>();
        ticketing().fetchCinemas(refused);
        assertEquals(401, refused.failure().code);

        server.get().setTokenLifetime(Duration.ofHours(1));
        new AppLifecycleObserver().onEnterForeground();
        Async.waitUntil(() -> !session().isTokenExpired());
        assertNotEquals(token, session().getToken());
        Outcome<List<cinemaDetail>> again = new Outcome<>();
        ticketing().fetchCinemas(again);
        assertEquals(2, again.value().size());
    }

    @Test
    public void memberLogsInWithPasswordAndOut() {
        guest();
        Outcome<memberLogin> wrong = new Outcome<>();
        session().loginWithPassword(VIP, "wrong-password1", wrong);
        assertEquals(404, wrong.failure().code);
        assertFalse(session().isLoggedIn());

        login(VIP, "Vip12345");
        assertTrue(session().isLoggedIn());
        assertFalse(session().isGuest());
        assertTrue(session().isVipMember());
        assertEquals("1000002", session().getMemberId());
        assertEquals("Hello, Wong Siu Ming", session().getGreeting());
        assertEquals(VIP, session().getEncodedEmail());
        assertEquals("CARD|V1000002|1000002", session().getStringPref("user.member.cardidqr"));

        Outcome<Object> logout = new Outcome<>();
        session().logoutRemote(logout);
        logout.value();
        assertFalse(session().isLoggedIn());
        assertTrue(session().isGuest());
    }

    @Test
    public void expiredMemberTokenIsRenewedByAutoLogin() {
        server.get().setTokenLifetime(Duration.ofSeconds(1));
        login(FREE, "Free1234");
        Async.waitUntil(session()::isTokenExpired, 3000);
        Outcome<member> refused = new Outcome<>();
        session().refreshMemberProfile(refused);
        assertEquals(401, refused.failure().code);

        server.get().setTokenLifetime(Duration.ofHours(1));
        new AppLifecycleObserver().onEnterForeground();
        Async.waitUntil(session()::isLoggedIn);
        Outcome<member> profile = new Outcome<>();
        session().refreshMemberProfile(profile);
        assertEquals("1000001", profile.value().memberId);
        assertFalse(session().isVipMember());
    }

    @Test
    public void facebookAndAppleIdsLogInOrRegister() {
        guest();
        Outcome<memberLogin> unknown = new Outcome<>();
        session().loginWithAltKey("fb77777", unknown);
        assertEquals(404, unknown.failure().code);

        HashMap<String, Object> profile = UserSessionAPI.defaultParams();
        profile.put("email", "new.fan@example.com");
        profile.put("username", "new.fan@example.com");
        profile.put("eName", "New Fan");
        profile.put("fbid", "fb77777");
        Outcome<memberLogin> registered = new Outcome<>();
        session().loginWithParams(profile, registered);
        registered.value();
        assertTrue(session().isLoggedIn());
        assertTrue(session().hasFacebookId());

        session().setStringPref("user.token.expiration", "");
        Outcome<memberLogin> facebook = new Outcome<>();
        session().autoLogin(facebook);
        facebook.value();
        assertTrue(session().isLoggedIn());

        Outcome<memberLogin> apple = new Outcome<>();
        session().loginWithFacebook("apple.vip.001", apple);
        apple.value();
        assertEquals("1000002", session().getMemberId());
    }

    @Test
    public void forgottenPasswordMailsAResetLink() {
        guest();
        Outcome<memberLogin> unknown = new Outcome<>();
        session().loginByToken("nobody@example.com", unknown);
        assertEquals(404, unknown.failure().code);
        Outcome<memberLogin> reset = new Outcome<>();
        session().loginByToken(FREE, reset);
        reset.value();
        assertTrue(server.get().lastCode(FREE).startsWith(server.get().webUrl() + "member/reset-password?code="));
    }
}
