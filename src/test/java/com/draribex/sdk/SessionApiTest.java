/*
 * Follows a guest token through use, expiry, refusal by the server and renewal when the app comes
 * to the foreground.
 */
package com.draribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.AppLifecycleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** UserSessionAPI: a guest session, its expiry and its renewal on foreground. */
@RunWith(RobolectricTestRunner.class)
public class SessionApiTest extends ApiTestBase {

    @Test
    public void expiredGuestTokenIsRefusedAndRenewedOnForeground() {
        // The server keeps the expiry in whole seconds: 2 s leave at least 1 s for the first request.
        server.get().setTokenLifetime(Duration.ofSeconds(2));
        guest();
        assertTrue(session().isGuest());
        String token = session().getToken();
        Outcome<List<cinemaDetail>> cinemas = new Outcome<>();
        ticketing().fetchCinemas(cinemas);
        assertEquals(2, cinemas.value().size());

        // Waits for the session's own expiry check, so the next request goes out with the old
        // token.
        Async.waitUntil(session()::isTokenExpired, 3000);
        Outcome<List<cinemaDetail>> refused = new Outcome<>();
        ticketing().fetchCinemas(refused);
        assertEquals(401, refused.failure().code);

        // The lifetime goes back to an hour before renewal, so the new token stays valid for the
        // rest of the test.
        server.get().setTokenLifetime(Duration.ofHours(1));
        // Entering the foreground starts the renewal; the wait below ends once the session holds
        // an unexpired token, which must differ from the old one.
        new AppLifecycleObserver().onEnterForeground();
        Async.waitUntil(() -> !session().isTokenExpired());
        assertNotEquals(token, session().getToken());
        Outcome<List<cinemaDetail>> again = new Outcome<>();
        ticketing().fetchCinemas(again);
        assertEquals(2, again.value().size());
    }
}
