package com.draribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.draribex.sdk.model.gdetickets.record_;
import com.draribex.sdk.model.membercardinfo.MemberCardInfoResponse;
import com.draribex.sdk.model.membership.formdata;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberHist;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.membership.memberPlan;
import com.draribex.sdk.model.membership.member_score;
import com.draribex.sdk.model.membership.preference_item;
import com.draribex.sdk.model.parcel.memPref;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.promocode.PromoCode;
import com.draribex.sdk.storage.control.UserSessionAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** UserSessionAPI membership: free and VIP registration, availability, SMS codes, plans, promo codes, the VIP fee, profile and records. */
@RunWith(RobolectricTestRunner.class)
public class MembershipApiTest extends ApiTestBase {

    @Test
    public void freeRegistrationChecksAvailabilityAndSmsCode() {
        guest();
        String email = "new.member@example.com";
        String mobile = "85260001111";
        Outcome<Void> available = new Outcome<>();
        session().checkMobileAndEmailAvailable(mobile, email, available);
        available.value();

        HashMap<String, Object> params = new HashMap<>(map("username", email, "email", email, "password", "Newpass123",
                "planType", "FREE", "eName", "Lee Ka Ho", "gender", "M", "maillist", "Y", "preferred_language", "EN", "lang", "eng"));
        Outcome<memberLogin> registered = new Outcome<>();
        session().loginWithParams(params, registered);
        String id = registered.value().member.memberId;
        assertFalse(session().isLoggedIn());

        Outcome<Void> emailUsed = new Outcome<>();
        session().checkMobileAndEmailAvailable("85260002222", email, emailUsed);
        assertEquals(401, emailUsed.failure().code);
        Outcome<Void> mobileUsed = new Outcome<>();
        session().registerMember(map("mobile", "85291234567"), mobileUsed);
        assertEquals(402, mobileUsed.failure().code);
        Outcome<Void> noReferrer = new Outcome<>();
        session().registerMember(map("mobile", mobile, "referrerID", "999"), noReferrer);
        assertEquals(403, noReferrer.failure().code);

        Outcome<Void> sent = new Outcome<>();
        session().sendMobileSetCode(mobile, sent);
        sent.value();
        String code = server.get().lastCode(mobile);
        Outcome<Void> wrong = new Outcome<>();
        session().verifyMobileCode("x" + code, mobile, wrong);
        wrong.failure();
        Outcome<Void> right = new Outcome<>();
        session().verifyMobileCode(code, mobile, right);
        right.value();

        Outcome<Void> activation = new Outcome<>();
        session().requestByEmail(email, activation);
        activation.value();
        assertTrue(server.get().lastCode(email).contains("member/activate?code="));
        login(email, "Newpass123");
        assertEquals(id, session().getMemberId());
        assertFalse(session().isVipMember());
    }

    @Test
    public void vipRegistrationWithTheFullPromoCodeNeedsNoPayment() throws Exception {
        guest();
        Outcome<formdata> form = new Outcome<>();
        session().fetchFormData(form);
        assertEquals(5, form.value().a_4.size());
        assertEquals(3, form.value.livingAreas.a.size());
        Outcome<List<preference_item>> items = new Outcome<>();
        session().fetchPreferences(items);
        assertEquals(68, items.value().size());

        membershipVip vip = new membershipVip();
        vip.setUsername("vip.new@example.com");
        vip.setEmail("vip.new@example.com");
        vip.setPassword("Vippass123");
        vip.seteName("Ho Mei Ling");
        vip.setPlanType("VIP");
        vip.setMobile("85260004444");
        Outcome<memberLogin> registered = new Outcome<>();
        session().loginWithParams(membershipVip.convertToHashmap(vip), registered);
        String id = registered.value().member.memberId;

        Outcome<ArrayList<memberPlan>> plans = new Outcome<>();
        session().fetchMemberPlans(plans);
        assertEquals("300", plans.value().stream().filter(p -> p.getPlanId() == 10).findFirst().get().amount);
        PromoCode full = session().fetchPromoCode("VIPFREE", "register").execute().body();
        assertEquals("0", full.getResponse().getData().getDiscountedPrice());
        assertEquals(404, session().fetchPromoCode("NOSUCHCODE", "register").execute().body().getError().getCode());

        Outcome<payment_reg> payment = new Outcome<>();
        session().submitPayment(map("pMethod", "PROMO", "channel", "android", "memberID", id, "amount", "0",
                "promoCode", "VIPFREE", "promoType", "register"), "10", payment);
        assertTrue(payment.value().getUrl().contains("amount=0"));
        memPref pref = new memPref();
        pref.id = 6;
        pref.groupId = 1001;
        Outcome<Object> saved = new Outcome<>();
        session().updatePreferences(id, new ArrayList<>(List.of(pref)), saved);
        saved.value();

        login("vip.new@example.com", "Vippass123");
        assertTrue(session().isVipMember());
    }

    @Test
    public void vipUpgradeFeeGoesThroughTheCardPaymentPage() throws Exception {
        login(FREE, "Free1234");
        membershipVip upgrade = new membershipVip();
        upgrade.seteName("Chan Tai Man");
        upgrade.setMobile("85291234567");
        upgrade.setPlanType("VIP");
        Outcome<member> updated = new Outcome<>();
        session().fetchMemberInfo(membershipVip.convertToHashmap(upgrade), updated);
        HashMap<String, String> fee = map("pMethod", "any", "channel", "android", "memberID", updated.value().memberId, "amount", "250");

        Outcome<payment_reg> declined = new Outcome<>();
        session().submitPayment(new HashMap<>(fee), "7", declined);
        Uri back = pay(declined.value());
        assertEquals("4", back.getQueryParameter("resp_code"));
        Outcome<member> stillFree = new Outcome<>();
        session().refreshMemberProfile(stillFree);
        assertEquals(1, stillFree.value().free);

        server.get().setGatewayPaid(true);
        Outcome<payment_reg> paid = new Outcome<>();
        session().submitPayment(new HashMap<>(fee), "7", paid);
        assertEquals("0", pay(paid.value()).getQueryParameter("resp_code"));
        Outcome<member> vip = new Outcome<>();
        session().refreshMemberProfile(vip);
        assertEquals("VIP", vip.value().planType);
        assertTrue(session().isVipMember());
    }

    @Test
    public void memberReadsProfileRecordsHistoryAndPoints() throws Exception {
        guest();
        Outcome<List<record_>> notMember = new Outcome<>();
        session().fetchMemberRecords(0, 10, notMember);
        assertEquals(400, notMember.failure().code);

        login(VIP, "Vip12345");
        Outcome<member> profile = new Outcome<>();
        session().refreshMemberProfile(profile);
        assertEquals(Integer.valueOf(4), profile.value().tokenBalance);
        Outcome<List<record_>> records = new Outcome<>();
        session().fetchMemberRecords(0, 10, records);
        assertEquals("70001", records.value().get(0).transactionNo);
        assertTrue(records.value.get(0).isUsed());
        assertFalse(records.value.get(0).hasFnb());
        Outcome<memberHist> history = new Outcome<>();
        session().fetchMemberHistory(0, 10, 0, history);
        assertEquals(3, history.value().items.size());
        assertTrue(history.value.items.get(0).isTicket());
        Outcome<member_score> score = new Outcome<>();
        session().fetchMemberScore(score);
        assertEquals(2450, score.value().score);
        MemberCardInfoResponse renewal = session().fetchMemberCardInfo(UserSessionAPI.DatePeriod.RENEW, "4").execute().body();
        assertTrue(renewal.getContent(), renewal.getContent().contains("You have 4 tokens"));
    }
}
