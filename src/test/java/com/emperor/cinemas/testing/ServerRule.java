package com.emperor.cinemas.testing;

import com.draribex.sdk.client.CinemaServer;
import com.draribex.sdk.storage.cache.CinemaCache;
import com.draribex.sdk.storage.control.CouponAPI;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.emperor.cinemas.server.CinemaApiServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Shared test support: runs the replacement API server (stubs/server) for one test and points the app at it.
 * <p>
 * Before each test it starts a fresh server (data reloaded from stubs/server/data, so no test sees another's
 * changes) on a free port of 127.0.0.1, sets the system properties cinema.api.url and cinema.web.url that
 * {@code Appliance.getCinemaServer()} reads, and drops the SDK singletons (CinemaServer, UserSessionAPI,
 * MovieTicketingAPI, CouponAPI) and the cinema cache, which an earlier test in the same Robolectric sandbox left
 * bound to its own Application and server. After the test it stops the server. Robolectric gives each test fresh
 * SharedPreferences, so nothing else is cleared.
 * <p>
 * Use it in any Robolectric test (the application class is com.velriren.gdnet.Appliance); with an activity rule,
 * order this one first. Wait for the SDK's callbacks with {@link Async#waitUntil}:
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * public class LoginTest {
 *     &#64;Rule(order = 0) public final ServerRule server = new ServerRule();
 *
 *     &#64;Test public void logsIn() {
 *         UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
 *         session.loginWithPassword("vip.member@example.com", "Vip12345", callback);
 *         Async.waitUntil(session::isLoggedIn);
 *     }
 * }
 * </pre>
 * Test hooks of the server ({@link #get()}): {@code setGatewayPaid(true)} makes the card payment page approve
 * payments (it declines by default), {@code lastCode(mobileOrEmail)} reads the last SMS code or mail link it sent,
 * {@code setTokenLifetime(Duration)} shortens the sessions it issues. The members, cards and codes in the data are
 * listed in the README ("Stand-ins"). Robolectric's web view loads no page: {@link #postPaymentForm} does what the
 * app's payment web view does, and gives the URL the card payment page returns to.
 */
public class ServerRule extends ExternalResource {
    private CinemaApiServer server;

    @Override
    protected void before() throws Exception {
        server = new CinemaApiServer().start(0);
        System.setProperty("cinema.api.url", server.apiUrl());
        System.setProperty("cinema.web.url", server.webUrl());
        for (Class<?> type : new Class<?>[]{CinemaServer.class, UserSessionAPI.class, MovieTicketingAPI.class, CouponAPI.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CinemaCache.cinemas.clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The running server, for its test hooks. */
    public CinemaApiServer get() {
        return server;
    }

    /**
     * Posts form fields (payment_reg.convertToHashmap) to the card payment page at url (payment_reg.getUrl()), as
     * Fx9C.loadWithParams does in the app; returns the URL the page redirects to, with the query parameters txn_id
     * and resp_code that the app's IstPaymentGatewayClient looks for (resp_code 0 paid, 4 declined).
     */
    public static String postPaymentForm(String url, Map<String, String> fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        connection.getResponseCode();
        return connection.getHeaderField("Location");
    }
}
