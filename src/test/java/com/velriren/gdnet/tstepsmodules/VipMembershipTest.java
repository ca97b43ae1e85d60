/*
 * Drives the VIP membership chain against ServerRule's server: profile, account, preferences,
 * confirmation, SMS code, payment method, the card gateway page and completion. The helpers build
 * on each other. profile opens RegPaid0Mem as a registration for a guest or as an upgrade for a
 * logged-in member. account fills in the credentials or leaves them as they are.
 * preferencesAndConfirmation goes on until the server has sent an SMS code, which enterCode types
 * back. pay posts the gateway form straight to the server and hands the returned address to the
 * page's WebViewClient, so a test decides whether the fee is paid with setGatewayPaid before
 * calling pay.
 */
package com.velriren.gdnet.tstepsmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.nex3z.togglebuttongroup.widgets.SimpleLabel;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPaid0Mem;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPaid1Mem;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPreEditF;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep2;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep6Sms;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep7PmtMethod;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep8Payment;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep9Complete;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefepConfirmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** VIP membership: profile, account, preferences, SMS code, payment method, the fee's gateway, upgrade and renewal. */
@RunWith(RobolectricTestRunner.class)
public class VipMembershipTest extends RegistrationTestBase {

    /** The profile step, filled (a member upgrading keeps the name), up to the account step. */
    private static RegPaid1Mem profile(String mobile, String promo) {
        // A logged-in session takes the upgrade entry and a guest the registration entry.
        Activity host = host();
        if (session().isLoggedIn()) RegPaid0Mem.startUpgrade(host); else RegPaid0Mem.startRegistration(host, false);
        RegPaid0Mem profile = next(host, RegPaid0Mem.class);
        // Waits until the age field has its click listener before filling in the screen.
        Async.waitUntil(() -> profile.findViewById(R.id.lreg_age_touch).hasOnClickListeners());
        // A member who is upgrading keeps the name on file, so only a new registrant types one.
        if (!session().isLoggedIn()) type(profile, R.id.lreg_fullname, "Ho Mei Ling");
        type(profile, R.id.lreg_birthday, "3/15");
        type(profile, R.id.lreg_mobile, mobile);
        type(profile, R.id.lreg_c_mobile, mobile);
        // An empty promo code leaves the full fee; VIPFREE covers it.
        type(profile, R.id.ti_promo_code, promo);
        click(profile, R.id.lreg_button_right);
        return next(profile, RegPaid1Mem.class);
    }

    /** The account step (e-mail null: the member's own), sent. */
    private static void account(RegPaid1Mem account, String email) {
        // With null the fields stay as the screen filled them for the logged-in member.
        if (email != null) {
            type(account, R.id.lreg_email, email);
            type(account, R.id.lreg_c_email, email);
            type(account, R.id.lreg_password, "Vippass123");
            type(account, R.id.lreg_c_password, "Vippass123");
        }
        ((CheckBox) account.findViewById(R.id.lreg_cc_agreement_2)).setChecked(true);
        click(account, R.id.lreg_button_right);
    }

    /** Preferences (Monday) and the confirmation, up to the SMS step, whose code the server has sent. */
    private RegPrefep6Sms preferencesAndConfirmation(RegPaid1Mem account, String mobile) {
        RegPrefep2 preferences = next(account, RegPrefep2.class);
        SimpleLabel monday = preferences.findViewById(R.id.d1);
        // The day labels get their text later, so the test waits for Monday's text before clicking
        // it.
        Async.waitUntil(() -> "Monday".contentEquals(monday.getText()));
        monday.performClick();
        click(preferences, R.id.lreg_button_right);
        RegPrefepConfirmInfo confirmation = next(preferences, RegPrefepConfirmInfo.class);
        // The confirmation shows the mobile number after +852 and a space.
        assertEquals("+852 " + mobile, ((TextView) confirmation.findViewById(R.id.tv_mobile_no)).getText().toString());
        click(confirmation, R.id.lreg_button_right);
        RegPrefep6Sms sms = next(confirmation, RegPrefep6Sms.class);
        // The server keys sent codes by +852 joined to the mobile with no space; the SMS step is
        // returned only once a code exists for that number.
        Async.waitUntil(() -> server.get().lastCode("+852" + mobile) != null);
        return sms;
    }

    private RegPrefep6Sms upToSms(String email, String mobile, String promo) {
        RegPaid1Mem account = profile(mobile, promo);
        account(account, email);
        return preferencesAndConfirmation(account, mobile);
    }

    private RegPrefep6Sms enterCode(RegPrefep6Sms sms, String mobile) {
        // Types back exactly the code the server last sent to this number.
        type(sms, R.id.confirm_code, server.get().lastCode("+852" + mobile));
        click(sms, R.id.lreg_button_right);
        return sms;
    }

    /** Picks VISA and pays; the gateway page of the fee, as the payment method step opens it. */
    private static RegPrefep8Payment payByCard(RegPrefep7PmtMethod method) {
        click(method, R.id.py1);
        click(method, R.id.lreg_button_right);
        return next(method, RegPrefep8Payment.class);
    }

    /** Posts the gateway form as the page's web view does and lets the page's client see where it returns. */
    private static Uri pay(RegPrefep8Payment page) throws Exception {
        // The fee comes as the parcelled paytmdat extra; unwrapping it gives the gateway URL and
        // the form fields.
        payment_reg fee = Parcels.unwrap(page.getIntent().getExtras().getParcelable("paytmdat"));
        // The form is posted outside the web view, and the answer is the address the gateway
        // returns to.
        String back = ServerRule.postPaymentForm(fee.getUrl(), payment_reg.convertToHashmap(fee));
        WebView web = page.findViewById(R.id.wv_content_block);
        // Calling onPageStarted with that address lets the page's client react as if the web view
        // had loaded it.
        shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
        // Returned as a Uri so that a test can read query parameters such as txn_id.
        return Uri.parse(back);
    }

    @Test
    public void paidChainEndsInAVipMemberWhoCanInviteAndEdit() throws Exception {
        guest();
        // The gateway must accept the fee before pay is called.
        server.get().setGatewayPaid(true);
        RegPrefep6Sms sms = enterCode(upToSms("vip.one@example.com", "60001111", ""), "60001111");
        RegPrefep8Payment gateway = payByCard(next(sms, RegPrefep7PmtMethod.class));
        pay(gateway);
        RegPrefep9Complete done = next(gateway, RegPrefep9Complete.class);
        // The login at completion may come later, so the test waits for it.
        Async.waitUntil(session()::isLoggedIn);
        assertTrue(session().isVipMember());

        click(done, R.id.invite_now);
        Intent share = shadowOf(done).getNextStartedActivity();
        // The share intent may be wrapped in a chooser, and then the inner intent carries the
        // text.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("#CinemaMember https://"));
        click(done, R.id.lreg_button_left);
        RegPreEditF edit = next(done, RegPreEditF.class);
        type(edit, R.id.lreg_fullname, "Ho Mei Yee");
        click(edit, R.id.lreg_button_right);
        // The editor finishes after saving, and the refreshed profile must then carry the new
        // name.
        Async.waitUntil(edit::isFinishing);
        member edited = Async.await(callback -> session().refreshMemberProfile(callback));
        assertEquals("Ho Mei Yee", edited.eName);
    }

    @Test
    public void declinedFeeMakesNoVipMember() throws Exception {
        guest();
        // Starts the payment method step directly with a ready membership, skipping every earlier
        // step.
        membershipVip vip = new membershipVip();
        vip.setUsername("vip.two@example.com");
        vip.setEmail("vip.two@example.com");
        vip.setPassword("Vippass123");
        vip.seteName("Chan Siu Ling");
        vip.setPlanType("VIP");
        vip.setMobile("+85260002222");
        Activity host = host();
        RegPrefep7PmtMethod.start(host, vip, null, false, false, false);
        RegPrefep8Payment gateway = payByCard(next(host, RegPrefep7PmtMethod.class));
        // The txn_id in the return address must appear in place of {transaction_no} in the
        // rejection message.
        String txn = pay(gateway).getQueryParameter("txn_id");
        assertDialog(gateway.getString(R.string.transaction_completed_message_rejected).replace("{transaction_no}", txn));
        assertTrue(startedNothing(gateway));
        // A declined fee leaves the session logged out, and a later login finds an account that is
        // not VIP.
        assertFalse(session().isLoggedIn());
        login("vip.two@example.com", "Vippass123");
        assertFalse(session().isVipMember());
    }

    @Test
    public void fullPromoCodeSkipsTheGateway() {
        guest();
        // The VIPFREE promo covers the whole fee, so after the SMS step the chain goes straight to
        // completion, with no payment method or gateway.
        RegPrefep6Sms sms = enterCode(upToSms("vip.three@example.com", "60003333", "VIPFREE"), "60003333");
        next(sms, RegPrefep9Complete.class);
        Async.waitUntil(session()::isLoggedIn);
        assertTrue(session().isVipMember());
    }

    @Test
    public void takenEmailAndWrongSmsCodeStopTheChain() {
        guest();
        RegPaid1Mem step = profile("60004444", "");
        // This address is taken, so the account step shows the e-mail-used dialog and stays; the
        // same screen is then sent again with a new address.
        account(step, "free.member@example.com");
        assertDialog(step.getString(R.string.email_used));
        assertTrue(startedNothing(step));

        account(step, "vip.four@example.com");
        RegPrefep6Sms sms = preferencesAndConfirmation(step, "60004444");
        // Putting an extra digit in front makes the code wrong whatever the server sent; the
        // screen shows an error dialog and stays.
        type(sms, R.id.confirm_code, "1" + server.get().lastCode("+85260004444"));
        click(sms, R.id.lreg_button_right);
        assertDialog("error");
        assertTrue(startedNothing(sms));
    }

    @Test
    public void freeMemberUpgradesToVip() throws Exception {
        // The free member logs in first, so profile takes the upgrade path and account keeps the
        // member's e-mail.
        login("free.member@example.com", "Free1234");
        server.get().setGatewayPaid(true);
        RegPrefep6Sms sms = enterCode(upToSms(null, "60005555", ""), "60005555");
        RegPrefep8Payment gateway = payByCard(next(sms, RegPrefep7PmtMethod.class));
        pay(gateway);
        next(gateway, RegPrefep9Complete.class);
        member upgraded = Async.await(callback -> session().refreshMemberProfile(callback));
        // The refreshed profile's plan type shows that the upgrade took effect.
        assertEquals("VIP", upgraded.planType);
    }

    @Test
    public void vipMemberRenews() throws Exception {
        login("vip.member@example.com", "Vip12345");
        // The expiry before the renewal is kept to compare with the expiry after it.
        member before = Async.await(callback -> session().refreshMemberProfile(callback));
        server.get().setGatewayPaid(true);
        Activity host = host();
        // Renewal starts at the payment method step with the member's current membership.
        RegPrefep7PmtMethod.start(host, session().buildMembershipVip(), null, false, true, true);
        RegPrefep7PmtMethod method = next(host, RegPrefep7PmtMethod.class);
        RegPrefep8Payment gateway = payByCard(method);
        pay(gateway);
        RegPrefep9Complete done = next(gateway, RegPrefep9Complete.class);
        // After the gateway, the method step has started nothing more, and completion shows the
        // renewal message.
        assertTrue(startedNothing(method));
        assertEquals(done.getString(R.string.renew_message_complete), ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
        member renewed = Async.await(callback -> session().refreshMemberProfile(callback));
        // The renewal must move the plan expiry later.
        assertTrue(renewed.planExpiry.compareTo(before.planExpiry) > 0);
    }
}
