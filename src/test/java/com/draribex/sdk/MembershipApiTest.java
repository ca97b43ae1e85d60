/*
 * Walks a new member through free registration against the replacement server, then reads an
 * existing VIP member's data. Each step uses its own Outcome, and error cases are told apart by
 * the code the server answers with.
 */
package com.draribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draribex.sdk.model.gdetickets.record_;
import com.draribex.sdk.model.membercardinfo.MemberCardInfoResponse;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberHist;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.membership.member_score;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.storage.control.UserSessionAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** UserSessionAPI membership: free registration, availability, SMS codes, profile and records. */
@RunWith(RobolectricTestRunner.class)
public class MembershipApiTest extends ApiTestBase {

    @Test
    public void freeRegistrationChecksAvailabilityAndSmsCode() {
        guest();
        String email = "new.member@example.com";
        String mobile = "85260001111";
        Outcome<Void> available = new Outcome<>();
        // Passes while neither the mobile nor the email is taken; the same check fails later, once
        // the email is registered.
        session().checkMobileAndEmailAvailable(mobile, email, available);
        available.value();

        // map() gives String values; they are copied into a map of Object values, the type handed
        // to loginWithParams here.
        HashMap<String, Object> params = new HashMap<>(map("username", email, "email", email, "password", "Newpass123",
                "planType", "FREE", "eName", "Lee Ka Ho", "gender", "M", "maillist", "Y", "preferred_language", "EN", "lang", "eng"));
        Outcome<memberLogin> registered = new Outcome<>();
        session().loginWithParams(params, registered);
        String id = registered.value().member.memberId;
        // Registration returns the new member but leaves the session logged out; the member logs
        // in explicitly at the end.
        assertFalse(session().isLoggedIn());

        Outcome<Void> emailUsed = new Outcome<>();
        session().checkMobileAndEmailAvailable("85260002222", email, emailUsed);
        // Codes tell the cases apart: 401 for an email already used, 402 for a mobile that is
        // taken, 403 for a referrer id the server does not know.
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
        // The server records the last code it sent to each address, so the test can read the code
        // a user would receive.
        String code = server.get().lastCode(mobile);
        Outcome<Void> wrong = new Outcome<>();
        // A leading "x" makes the code wrong whatever it is.
        session().verifyMobileCode("x" + code, mobile, wrong);
        wrong.failure();
        Outcome<Void> right = new Outcome<>();
        session().verifyMobileCode(code, mobile, right);
        right.value();

        Outcome<Void> activation = new Outcome<>();
        session().requestByEmail(email, activation);
        activation.value();
        // For the email, the recorded text is an activation link rather than a bare code.
        assertTrue(server.get().lastCode(email).contains("member/activate?code="));
        login(email, "Newpass123");
        // The logged-in member id matches the one from registration, and the free plan does not
        // make the member VIP.
        assertEquals(id, session().getMemberId());
        assertFalse(session().isVipMember());
    }

    @Test
    public void memberReadsProfileRecordsHistoryAndPoints() throws Exception {
        guest();
        Outcome<List<record_>> notMember = new Outcome<>();
        session().fetchMemberRecords(0, 10, notMember);
        // A guest has no member records, and the server answers with 400.
        assertEquals(400, notMember.failure().code);

        login(VIP, "Vip12345");
        Outcome<member> profile = new Outcome<>();
        session().refreshMemberProfile(profile);
        // The same VIP account pays with tokens in TicketingApiTest, where this balance of 4 falls
        // short.
        assertEquals(Integer.valueOf(4), profile.value().tokenBalance);
        Outcome<List<record_>> records = new Outcome<>();
        session().fetchMemberRecords(0, 10, records);
        assertEquals("70001", records.value().get(0).transactionNo);
        // The field is read directly, after value() has already waited once.
        assertTrue(records.value.get(0).isUsed());
        assertFalse(records.value.get(0).hasFnb());
        Outcome<memberHist> history = new Outcome<>();
        session().fetchMemberHistory(0, 10, 0, history);
        assertEquals(3, history.value().items.size());
        assertTrue(history.value.items.get(0).isTicket());
        Outcome<member_score> score = new Outcome<>();
        session().fetchMemberScore(score);
        assertEquals(2450, score.value().score);
        // This call is executed synchronously and its body read, so it needs no Outcome.
        MemberCardInfoResponse renewal = session().fetchMemberCardInfo(UserSessionAPI.DatePeriod.RENEW, "4").execute().body();
        assertTrue(renewal.getContent(), renewal.getContent().contains("You have 4 tokens"));
        Outcome<member> renewing = new Outcome<>();
        session().fetchMemberInfo(membershipVip.convertToHashmap(session().buildMembershipVip()), renewing);
        assertEquals("ZH", renewing.value().language);
    }
}
