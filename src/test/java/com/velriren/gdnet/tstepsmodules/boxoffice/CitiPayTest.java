/*
 * Drives a paid purchase to its result step and then through paying with points. Banner clicks on
 * that step open the terms page and the card enrolment activity. The mobile number and card digits
 * request a PIN, which is read back from the test server and typed into six boxes. The redemption
 * screen then shows the points and finishes the payment. Each screen is a fragment swapped into
 * CitiPayActivity's container, so every wait checks both the fragment's class and that its view
 * exists.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.ui.citipay.ActivationFragment;
import com.velriren.gdnet.ui.citipay.CitiPayActivity;
import com.velriren.gdnet.ui.citipay.CitiSuccessFragment;
import com.velriren.gdnet.ui.citipay.RedemptionFragment;
import com.velriren.gdnet.ui.citipay.TCActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Pay with Points after a purchase: the banner of the e-ticket, card enrolment, one-time PIN, redemption; the terms. */
@RunWith(RobolectricTestRunner.class)
public class CitiPayTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @After
    public void close() {
        // Pauses, stops and destroys every activity started through TicketFlow.start in the test,
        // then empties that list, so no screen outlives the test.
        TicketFlow.closeAll();
    }

    private static Fragment shown(CitiPayActivity citi) {
        // The fragment now in R.id.container, or null before one is added; the waits below compare
        // its class to follow which screen is up.
        return citi.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The terms page TCActivity opens, and what the server answers for it. */
    private static String terms(Intent intent) throws Exception {
        // Robolectric does not start activities itself, so the intent the app sent is started here
        // to make its web view load the page.
        TCActivity page = TicketFlow.start(TCActivity.class, intent);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page is fetched directly from the URL the web view was given, since Robolectric's
        // web view renders nothing.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A reply other than 200 fails here, so an error page cannot reach the caller's contains
        // check.
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aCardIsEnrolledWithTheSmsPinAndItsPointsPayForThePurchase() throws Exception {
        // PaymentStepsTest.paid buys seat C3 with one adult ticket on a card the server accepts,
        // and waits for stepper position 5.
        TicketFlow flow = PaymentStepsTest.paid(server);
        Step_pmt_result result = flow.step(5);
        Async.waitUntil(() -> result.viewBanner.isShown());
        result.ivBannerC.performClick();
        // TicketFlow.started drains the started-activity queue until it meets a TCActivity intent,
        // dropping any other intent on the way.
        assertTrue(terms(TicketFlow.started(TCActivity.class)).contains("Pay with Points"));
        result.ivBannerE.performClick();
        CitiPayActivity citi = TicketFlow.start(CitiPayActivity.class, TicketFlow.started(CitiPayActivity.class));

        ((EditText) citi.findViewById(R.id.tv_mobile_num)).setText("91234567");
        ((EditText) citi.findViewById(R.id.tv_credit_card)).setText("4321");
        citi.findViewById(R.id.btn_get_pass).performClick();
        Async.waitUntil(() -> shown(citi) instanceof ActivationFragment && shown(citi).getView() != null);
        // The PIN is taken from the test server's record rather than from an SMS; the key given
        // ends with the typed mobile number.
        String pin = server.get().lastCode("85291234567");
        View pinView = shown(citi).getView().findViewById(R.id.view_pin);
        int[] boxes = {R.id.et_code, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6};
        // Character i of the PIN goes into box i; no button is clicked, so the wait below relies
        // on the sixth digit moving the flow on.
        for (int i = 0; i < 6; i++) ((EditText) pinView.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        // The points text is filled after the fragment's view exists, so waiting only for the view
        // would read an empty balance.
        Async.waitUntil(() -> shown(citi) instanceof RedemptionFragment && shown(citi).getView() != null
                && ((TextView) shown(citi).getView().findViewById(R.id.tv_available_points_value)).length() > 0);
        View redeem = shown(citi).getView();
        assertEquals("12,000", ((TextView) redeem.findViewById(R.id.tv_available_points_value)).getText().toString());
        redeem.findViewById(R.id.tv_by_clicking).performClick();
        assertTrue(terms(TicketFlow.started(TCActivity.class)).contains("Redeeming points"));

        redeem.findViewById(R.id.btn_redeem_now).performClick();
        Async.waitUntil(() -> shown(citi) instanceof CitiSuccessFragment && shown(citi).getView() != null);
        // Worked number: 11,000 points for HK$110 is 100 points per dollar of the one-ticket
        // total.
        assertEquals("11,000 points have been deducted: HK$110 paid with the card ending 4321.",
                ((TextView) shown(citi).getView().findViewById(R.id.tv_message)).getText().toString());
    }
}
