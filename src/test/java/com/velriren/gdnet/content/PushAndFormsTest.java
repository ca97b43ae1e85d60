/*
 * Exercises the push service and two small forms against the test server. A bundle with
 * notification keys is handed to Myfms, and its notification's intent is followed through
 * SetupDash and InitialPage to the promotion page. A new push token must reach the clipboard
 * flagged as sensitive. The online terms screen must answer OK on confirm and cancelled on back,
 * and the promo code screen must return only an accepted code.
 */
package com.velriren.gdnet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.google.firebase.messaging.RemoteMessage;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.dialogs.PromotionNewsPhoto;
import com.velriren.gdnet.firebase.Myfms;
import com.velriren.gdnet.movies.Screens;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.topstac.PromoCode;
import com.velriren.gdnet.topstac.PromotionNews;
import com.velriren.gdnet.topstac.SetupDash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

/** A push message from its notification to its page; the answers of the online terms and the promo code screen. */
@RunWith(RobolectricTestRunner.class)
public class PushAndFormsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aPushMessageWithARedirectShowsANotificationWhoseTapOpensThePage() {
        Bundle message = new Bundle();
        // The gcm.n. keys give the RemoteMessage a notification title and body. The redirect data
        // field names promotion 801.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Summer promotion");
        message.putString("gcm.n.body", "$70 tickets");
        message.putString("redirect", "emperor://promo/801");
        Robolectric.setupService(Myfms.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Summer promotion", shown.extras.getString(Notification.EXTRA_TITLE));
        // Building SetupDash from the pending intent's saved intent acts as the user's tap on the
        // notification.
        SetupDash dash = Robolectric.buildActivity(SetupDash.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        Async.waitUntil(() -> shadowOf(dash).peekNextStartedActivity() != null);
        // Cancelling the photo screen that SetupDash opens first lets it go on to start the home
        // page.
        shadowOf(dash).receiveResult(Screens.started(dash, PromotionNewsPhoto.class), Activity.RESULT_CANCELED, null);
        Async.waitUntil(() -> shadowOf(dash).peekNextStartedActivity() != null);
        InitialPage home = Robolectric.buildActivity(InitialPage.class, Screens.started(dash, InitialPage.class)).setup().get();
        // The home page must carry the redirect's id on to PromotionNews.
        assertEquals(801, Screens.started(home, PromotionNews.class).getIntExtra("post_id", -1));
    }

    @Test
    public void aNewPushTokenIsCopiedMarkedSensitive() {
        Robolectric.setupService(Myfms.class).onNewToken("token-4711");
        // The clipboard is read only after pending main-looper work has run.
        ShadowLooper.idleMainLooper();

        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("token-4711", clip.getItemAt(0).getText().toString());
        // The description's extras must carry the sensitive flag as true, not merely the text.
        assertTrue(clip.getDescription().getExtras().getBoolean(ClipDescription.EXTRA_IS_SENSITIVE));
    }

    @Test
    public void theOnlineTermsAreAcceptedByConfirmAndRefusedByBack() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // One host runs both rounds. getNextStartedActivity consumes each intent, so the second
        // round reads its own intent.
        for (boolean accept : new boolean[]{true, false}) {
            EmpInstruction.openOnlineTncFromStatic(host);
            Intent open = shadowOf(host).getNextStartedActivity();
            EmpInstruction terms = Robolectric.buildActivity(EmpInstruction.class, open).setup().get();
            WebView page = terms.findViewById(R.id.wv_content_block);
            // Both rounds must load the general terms page from the test server's web base.
            assertEquals(server.get().webUrl() + "/template.php?lang=eng&content=general_t_and_c", shadowOf(page).getLastLoadedUrl());
            if (accept) terms.findViewById(R.id.confirm_tnc).performClick();
            else terms.onBackPressed();
            // Confirm must set RESULT_OK and back must set RESULT_CANCELED.
            assertEquals(accept ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
        }
    }

    @Test
    public void thePromoCodeScreenAnswersWithAValidCodeOnly() {
        PromoCode screen = Robolectric.buildActivity(PromoCode.class, new Intent().putExtras(new Bundle())).setup().get();
        EditText code = screen.findViewById(R.id.promo_enter);
        // A one-letter code must leave the screen open.
        code.setText("S");
        screen.findViewById(R.id.lreg_button_right).performClick();
        assertFalse(screen.isFinishing());
        // SUMMER20 must close the screen with RESULT_OK and return the code in the promoCode
        // extra.
        code.setText("SUMMER20");
        screen.findViewById(R.id.lreg_button_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("SUMMER20", shadowOf(screen).getResultIntent().getStringExtra("promoCode"));
    }
}
