/*
 * Signs a member in against the test server with three-second sessions. It then sends the process
 * to the background, waits past the expiry and brings the process back. It expects the session to
 * be renewed with a different token. The server's lifetime is raised before the return, so the
 * renewed session cannot expire while the test waits for it.
 */
package com.velriren.gdnet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Stay signed in: when the app comes back with an expired session, the observer that BaseApplication adds renews it. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleObserverTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aMemberComingBackAfterTheSessionExpiredIsSignedInAgain() throws Exception {
        // Three seconds, so that the four-second sleep below surely outlasts the first session.
        server.get().setTokenLifetime(Duration.ofSeconds(3));
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        // The callbacks do nothing because the test polls isLoggedIn instead.
        session.loginWithPassword("vip.member@example.com", "Vip12345", new ObjectCallback<memberLogin>() {
            @Override public void onSuccess(memberLogin value) { }
            @Override public void onError(Throwable error, int code) { }
        });
        Async.waitUntil(session::isLoggedIn);
        // Kept so the end can prove the renewed session carries a new token.
        String expired = session.getToken();

        // The app goes to the background (as ProcessLifecycleOwner tells its observers) until the session expires.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle is cast to its registry so the test can send the stop and start
        // events itself.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Thread.sleep(4000);
        // A precondition: the session must read as expired before the app returns, or the final
        // check would prove nothing.
        assertFalse(session.isLoggedIn());
        server.get().setTokenLifetime(Duration.ofHours(1));
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);

        Async.waitUntil(session::isLoggedIn);
        assertNotEquals(expired, session.getToken());
    }
}
