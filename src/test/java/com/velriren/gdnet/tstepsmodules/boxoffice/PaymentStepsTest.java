/*
 * Checks the steps after the seats: review at position 3, the card page at 4 and the result at 5.
 * Every test starts from toPaymentMethod, which opens a guest session, holds C3 on SHOW and adds
 * one adult ticket. The card page is never really loaded. payOnGateway posts the registered form
 * to the test server and feeds the web view client the URL it ends on, and returnTo feeds
 * hand-made return URLs the same way. Server seat status shows whether C3 ends sold or free.
 * decode reads QR images with ZXing, and paid is shared with CitiPayTest.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketFlow.MOVIE;
import static com.velriren.gdnet.tstepsmodules.boxoffice.TicketFlow.SHOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.dialogs.EmpTicketBoxInstruction;
import com.velriren.gdnet.dialogs.QrCodeDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** The steps after the seats: review and e-mail, the card payment page, a free order, the result and e-ticket. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStepsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @After
    public void close() {
        TicketFlow.closeAll();
    }

    /**
     * hold taps the seat, passes the login screen as a guest and waits for position 1;
     * toPaymentMethod(1) adds one adult and waits for position 3.
     */
    private static TicketFlow toPaymentMethod() {
        TicketFlow flow = TicketFlow.open(MOVIE, SHOW);
        flow.hold("C3");
        flow.toPaymentMethod(1);
        return flow;
    }

    /** A purchase paid on the card payment page, up to the e-ticket. */
    static TicketFlow paid(ServerRule server) throws Exception {
        // This is set before the form is posted so the server answers it as paid; the declined
        // test leaves it unset and gets a rejection.
        server.get().setGatewayPaid(true);
        TicketFlow flow = toPaymentMethod();
        // chooseCard fills the e-mail, clicks the card, accepts the terms and waits for position
        // 4.
        flow.chooseCard(R.id.py1);
        flow.payOnGateway();
        // The result step comes asynchronously after the return URL is handled.
        Async.waitUntil(() -> flow.position() == 5);
        return flow;
    }

    static String decode(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride of the width, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only an unrotated code; if no code is
        // found, decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void theOrderIsReviewedAndTheOnlineTermsMustBeAcceptedBeforeTheCardPage() {
        TicketFlow flow = toPaymentMethod();
        Step_pmt_method review = flow.step(3);
        // 110 is the total for one adult ticket, also checked as the registered amount below.
        assertTrue(review.total_amount.getText().toString().contains("110"));
        // On review, the ledger is shown and the shared continue bar is hidden, so payment starts
        // from the method buttons.
        assertTrue(review.ledger1.isShown() && !flow.activity.bottom_continue.isShown());
        ((EditText) flow.activity.findViewById(R.id.lreg_email)).setText("guest@example.com");
        flow.activity.findViewById(R.id.py1).performClick();
        // Choosing py1 starts EmpInstruction for a result; cancelling it must leave no payment
        // registered and the stepper still on 3.
        ShadowActivity.IntentForResult terms = shadowOf(flow.activity).getNextStartedActivityForResult();
        assertEquals(EmpInstruction.class.getName(), terms.intent.getComponent().getClassName());
        shadowOf(flow.activity).receiveResult(terms.intent, Activity.RESULT_CANCELED, null);
        TicketFlow.settle();
        assertNull(flow.registration());
        assertEquals(3, flow.position());

        flow.activity.findViewById(R.id.py0).performClick();
        flow.acceptTerms();
        Async.waitUntil(() -> flow.position() == 4);
        // The delta of 0 requires the amount to be exactly 110.
        assertEquals(110, flow.registration().amount, 0);
    }

    @Test
    public void aDeclinedCardShowsTheErrorAndGivesNoTicket() throws Exception {
        TicketFlow flow = toPaymentMethod();
        flow.chooseCard(R.id.py1);
        // The order id is read before paying because a successful payment empties this extra, as
        // the paid test checks.
        String order = flow.activity.getIntent().getStringExtra("ts_order_id");
        flow.payOnGateway();
        assertTrue(TicketFlow.dialogText().startsWith("The payment was rejected (transaction T"));
        TicketFlow.ok();
        Async.waitUntil(() -> flow.activity.isFinishing());
        assertEquals(4, flow.position());
        // The server's pre-payment check for the order must not answer 200, since the card was
        // declined.
        int status = Appliance.getCinemaServer().getMovieTicketingApi().getTicketingService().prePaymentVerify(order).execute().code();
        assertFalse(status == 200);
        // "A" is free: the declined order gave the seat back.
        assertEquals("A", TicketFlow.status(SHOW, "C3"));
    }

    @Test
    public void aPaidCardGivesTheETicketWithTheServersBarcode() throws Exception {
        TicketFlow flow = paid(server);
        Step_pmt_result result = flow.step(5);
        // All non-digits are stripped, so "Transaction no.: " plus digits leaves just the digits.
        String trans = result.trans_no.getText().toString().replaceAll("\\D", "");
        // The QR text is the prefix, the transaction digits, the show id and the seat, joined by
        // pipes.
        assertEquals("TKT|" + trans + "|" + SHOW + "|C3", decode(result.ticket_pass_qr));
        assertEquals("Transaction no.: " + trans, result.trans_no.getText().toString());
        assertFalse(result.code_under.isShown());
        assertEquals("S", TicketFlow.status(SHOW, "C3"));
        assertTrue(flow.activity.bottom_bar_complete.isShown());
        // After payment the order id extra is empty, no longer the held order's id.
        assertEquals("", flow.activity.getIntent().getStringExtra("ts_order_id"));
    }

    @Test
    public void theETicketEnlargesItsQrIsSavedAndTellsHowToCollectWithoutPayingAgain() throws Exception {
        TicketFlow flow = paid(server);
        Step_pmt_result result = flow.step(5);
        result.ticket_pass_qr.performClick();
        TicketFlow.settle();
        // The click showed the enlarged code as a dialog fragment tagged "QRDialog"; it must
        // decode to the same text.
        QrCodeDialogFragment qr = (QrCodeDialogFragment) flow.activity.getSupportFragmentManager().findFragmentByTag("QRDialog");
        assertEquals(decode(result.ticket_pass_qr), decode(qr.getView().findViewById(R.id.ivQRCode)));
        qr.dismiss();

        // The left button saves the ticket image; success needs the dialog text and exactly one
        // non-empty file in the pictures folder.
        flow.activity.lreg_button_left.performClick();
        TicketFlow.settle();
        assertEquals("Save Image Success", TicketFlow.dialogText());
        File[] saved = flow.activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);

        result.show_instruction.performClick();
        Intent collect = shadowOf(flow.activity).getNextStartedActivityForResult().intent;
        assertEquals(EmpTicketBoxInstruction.class.getName(), collect.getComponent().getClassName());
        // The default is true, so the check fails if the extra is missing.
        assertFalse(collect.getBooleanExtra("useVIP", true));
        WebView page = TicketFlow.start(EmpTicketBoxInstruction.class, collect).findViewById(R.id.wv_content_block);
        // The page is loaded with loadDataWithBaseURL after the activity starts, so it stays null
        // until the content arrives.
        Async.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Collecting tickets"));

        // The latest dialog is kept so that, after the terms are accepted again, the same dialog
        // and position 5 show no new payment began.
        Dialog shown = ShadowDialog.getLatestDialog();
        result.terms_tnc.performClick();
        flow.acceptTerms();
        TicketFlow.settle();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(5, flow.position());
    }

    @Test
    public void theCardPagesResponseCodesLeadToTheirMessagesAndOnlyTheServerConfirmsAPayment() {
        TicketFlow flow = toPaymentMethod();
        flow.chooseCard(R.id.py1);
        Step_transaction page = flow.step(4);
        // Return URLs are built on the test server's address; resp_code is added per case, and 4
        // gives the rejection naming T77.
        String back = server.get().apiUrl() + "gateway/return?txn_id=T77&resp_code=";
        flow.returnTo(back + 4);
        assertEquals("The payment was rejected (transaction T77).", TicketFlow.dialogText());
        String[][] codes = {{"120", flow.activity.getString(R.string.transaction_completed_message_wrongcreditcard)},
                {"3000", flow.activity.getString(R.string.transaction_failed_code_3000)},
                {"150", "The payment failed (error 150). Please try again."},
                {"0", flow.activity.getString(R.string.payment_selection_msg_error)}};
        for (String[] code : codes) {
            // A new check is started on the transaction step before each return URL is fed.
            page.startPaymentCheck();
            flow.returnTo(back + code[0]);
            // Each code must bring its own message; 150 has no string resource, so its text names
            // the code.
            Async.waitUntil(() -> code[1].equals(TicketFlow.dialogText()));
        }
        // No response code moves the stepper past the card page.
        assertEquals(4, flow.position());
    }
}
