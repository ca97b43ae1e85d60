/*
 * Gives each test a replacement server through a JUnit rule, short accessors for the SDK's APIs,
 * and Outcome, which turns one SDK callback into a blocking result. A test makes one Outcome per
 * call and passes it as the callback. It then calls value() to wait and assert success, or
 * failure() to wait and assert an error.
 */
package com.draribex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draribex.sdk.client.CinemaServer;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.NewObjectCallback;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.Appliance;

import org.junit.Rule;

import java.util.HashMap;

/** Tests of the SDK's calls against the replacement server, through Appliance.getCinemaServer() as the app joins them. */
public abstract class ApiTestBase {
    /**
     * JUnit makes a new test instance, and so a new rule, for each test method; tests reach the
     * server through server.get().
     */
    @Rule
    public final ServerRule server = new ServerRule();

    static final String VIP = "vip.member@example.com";

    static CinemaServer cinema() {
        return Appliance.getCinemaServer();
    }

    static UserSessionAPI session() {
        return cinema().getUserSessionApi();
    }

    static MovieTicketingAPI ticketing() {
        return cinema().getMovieTicketingApi();
    }

    /**
     * value() blocks until the login returns and fails the test unless it succeeded, so callers
     * continue with a session.
     */
    static void guest() {
        Outcome<memberLogin> guest = new Outcome<>();
        session().loginAsGuest(guest);
        guest.value();
    }

    static void login(String email, String password) {
        Outcome<memberLogin> login = new Outcome<>();
        session().loginWithPassword(email, password, login);
        login.value();
    }

    /**
     * Reads the arguments as key, value pairs: map("a", "1", "b", "2") gives {a=1, b=2}; an odd
     * count runs past the end of the array.
     */
    static HashMap<String, String> map(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** The outcome of one SDK call, whichever callback type it takes; value() and failure() wait for it. */
    static final class Outcome<T> implements ObjectCallback<T>, NewObjectCallback<T> {
        /**
         * done ends both waits and never resets. Which fields an error fills depends on the
         * onError form: the Throwable form sets code, the String form sets errorCode.
         */
        boolean done;
        boolean failed;
        T value;
        int code;
        String errorCode;
        String message;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(Throwable error, int code) {
            this.code = code;
            message = error.getMessage();
            failed = done = true;
        }

        @Override
        public void onError(String code, String message) {
            errorCode = code;
            this.message = message;
            failed = done = true;
        }

        T value() {
            Async.waitUntil(() -> done);
            assertFalse("failed: " + code + " " + errorCode + " " + message, failed);
            return value;
        }

        Outcome<T> failure() {
            Async.waitUntil(() -> done);
            assertTrue("succeeded: " + value, failed);
            return this;
        }
    }
}
