/*
 * Exercises ticketing against the replacement server's fixed data: the catalog, holding and
 * releasing seats, and pricing with ticket types, coupons and food. Helpers wrap the repeated
 * steps. seatStatus reads one seat from a fresh seat plan, hold reserves seats and returns the
 * order id, and registerPayment builds the parameter map for a payment. Held seats stay with their
 * order until it is cancelled.
 */
package com.draribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draribex.sdk.model.gdboxoffice.CouponWrap;
import com.draribex.sdk.model.gdboxoffice.TT_type;
import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.gdboxoffice.cinemaSchedule;
import com.draribex.sdk.model.gdboxoffice.fnb;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieSchedule;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo;
import com.draribex.sdk.model.gdboxoffice.showDetail;
import com.draribex.sdk.model.gdboxoffice.ticketTypeList;
import com.draribex.sdk.model.parcel.seatSelectionItem;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.payment.pre_payment_verify;
import com.draribex.sdk.storage.cache.CinemaCache;
import com.draribex.sdk.storage.control.CouponAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** MovieTicketingAPI and CouponAPI: catalog, seat plan and hold, ticket types, coupons, food and drink. */
@RunWith(RobolectricTestRunner.class)
public class TicketingApiTest extends ApiTestBase {
    // tomorrow's first shows: house 1 (standard prices, food and drink) and the IMAX house of cinema 1; house 1 of cinema 6 (Macau)
    private static final int SHOW = 5010;
    private static final int IMAX_SHOW = 5110;
    private static final int MACAU_SHOW = 5510;

    private static CouponAPI coupons() {
        return cinema().getCouponApi();
    }

    private static List<Integer> ids(List<movieHDetail> movies) {
        return movies.stream().map(m -> m.movieID).collect(Collectors.toList());
    }

    /**
     * Each seat plan entry is comma-separated: the third and fourth fields joined name the seat,
     * as in C4, and the fifth and sixth joined give its status; an unknown seat gives null.
     */
    private static String seatStatus(int show, String seat) {
        Outcome<seatPlanInfo> plan = new Outcome<>();
        ticketing().fetchSeatPlan(show, plan);
        for (String entry : plan.value().seatplan) {
            String[] f = entry.split(",");
            if ((f[2] + f[3]).equals(seat)) return f[4] + f[5];
        }
        return null;
    }

    /**
     * value() fails the test if the seats cannot be held, so a returned order id means the hold
     * succeeded.
     */
    private static String hold(int show, String seats) {
        Outcome<pre_payment_verify> hold = new Outcome<>();
        ticketing().verifyPrePayment(show, seats, hold);
        return hold.value().orderID;
    }

    /**
     * The fnb items are copied into an ArrayList, coupon codes are sent only when there are any,
     * and guests send member id "0". The Outcome is returned unwaited, so the caller chooses
     * value() or failure().
     */
    private static Outcome<payment_reg> registerPayment(String order, List<String> ttCodes, List<String> couponIds, seatSelectionItem... fnb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ttCodes", ttCodes);
        if (!couponIds.isEmpty()) params.put("couponCodes", couponIds);
        params.put("seatList", new ArrayList<>(List.of(fnb)));
        params.put("pMethod", "VISA");
        params.put("ptCode", 0);
        params.put("channel", "android");
        params.put("memberID", session().isLoggedIn() ? session().getMemberId() : "0");
        Outcome<payment_reg> registration = new Outcome<>();
        ticketing().registerPayment(order, params, registration);
        return registration;
    }

    @Test
    public void catalogListsCinemasMoviesSchedulesAndNews() {
        guest();
        Outcome<List<cinemaDetail>> sync = new Outcome<>();
        // Syncing fills the static CinemaCache, which the test then reads directly.
        ticketing().syncCinemaCache(sync);
        sync.value();
        assertEquals(2, CinemaCache.cinemas.size());
        Outcome<List<movieHDetail>> showing = new Outcome<>();
        // List type 0 holds the showing films 101 to 104 and excludes 105, which list type 1
        // returns alone.
        ticketing().fetchMovieDetailList(0, showing, false, false, false);
        assertTrue(ids(showing.value()).containsAll(List.of(101, 102, 103, 104)));
        assertFalse(ids(showing.value).contains(105));
        Outcome<List<movieHDetail>> soon = new Outcome<>();
        ticketing().fetchMovieDetailList(1, soon, false, false, false);
        assertEquals(List.of(105), ids(soon.value()));
        Outcome<List<movieHDetail>> special = new Outcome<>();
        ticketing().fetchSpecialMovies(special);
        assertTrue(special.value().get(0).isSpecialProgram());
        Outcome<List<movieHDetail>> programme = new Outcome<>();
        // The first special movie's group id leads to that programme's films.
        ticketing().fetchMovieGroup(special.value.get(0).movieGroupID, programme, false, false, false);
        assertEquals(List.of(106, 107), ids(programme.value()));
        Outcome<List<movieHDetail>> versions = new Outcome<>();
        // Filtering by 101 returns its versions 101 and 102; the display name is checked on the
        // second.
        ticketing().fetchMovieDetailsFiltered(101, versions, false, false, false);
        assertEquals(List.of(101, 102), ids(versions.value()));
        assertEquals("Starlight Voyage", ticketing().getDisplayName(versions.value.get(1)));

        Outcome<movieSchedule> imax = new Outcome<>();
        // Every schedule item must be in the IMAX house, and the list must not be empty, or the
        // loop below would check nothing.
        ticketing().fetchMovieSchedule(201, imax, true, false, false);
        assertFalse(imax.value().scheduleItems.isEmpty());
        for (movieScheduleItem item : imax.value.scheduleItems) assertEquals("IMAX House", item.house);
        Outcome<cinemaSchedule> macau = new Outcome<>();
        ticketing().fetchCinemaSchedule(6, macau, false, false);
        assertEquals(3, macau.value().movies.size());
        Outcome<showDetail> detail = new Outcome<>();
        ticketing().fetchShowDetail(SHOW, detail);
        assertEquals("Adult: HKD 100 + service charge HKD 10", detail.value().ticketTypeInfo.get(0));

        Outcome<String> ad = new Outcome<>();
        ticketing().showNextAd(ad);
        assertTrue(ad.value().endsWith("images/ad-1-en.png"));
        Outcome<List<promotionNewsItem>> news = new Outcome<>();
        ticketing().fetchPromotionNews(801, news);
        assertEquals(1, news.value().size());
        assertTrue(news.value.get(0).isBook());
    }

    @Test
    public void seatHoldKeepsTheSeatsFromOtherOrdersUntilCancelled() {
        guest();
        // Statuses are the two joined fields; after a hold a seat reads RS, and after cancellation
        // AS.
        assertEquals("SS", seatStatus(SHOW, "C4"));
        assertEquals("SD", seatStatus(SHOW, "F1"));
        assertEquals("AD", seatStatus(SHOW, "F2"));
        String order = hold(SHOW, "A1,A2");
        assertEquals("RS", seatStatus(SHOW, "A1"));

        Outcome<pre_payment_verify> taken = new Outcome<>();
        ticketing().verifyPrePayment(SHOW, "A2,A3", taken);
        // A2 belongs to the first order, so an overlapping hold is refused with 409 and a message
        // naming the seat.
        assertEquals(409, taken.failure().code);
        assertTrue(taken.message.contains("A2"));

        Outcome<Void> cancel = new Outcome<>();
        // Cancelling the order frees its seats; afterwards A2 can be held again together with A3.
        ticketing().submitTicketAction(order, cancel);
        cancel.value();
        assertEquals("AS", seatStatus(SHOW, "A1"));
        hold(SHOW, "A2,A3");

        // With the server stopped the call fails, and the test expects code 500.
        server.get().stop();
        Outcome<seatPlanInfo> offline = new Outcome<>();
        ticketing().fetchSeatPlan(SHOW, offline);
        assertEquals(500, offline.failure().code);
    }

    @Test
    public void ticketTypesCouponsAndFoodAreTotalledFromTheData() {
        login(VIP, "Vip12345");
        String order = hold(IMAX_SHOW, "D6,D7");
        Outcome<ticketTypeList> types = new Outcome<>();
        // With getToken "1" five ticket types come back; the first is worth 2 tokens, and the
        // first payment type shows the token button.
        ticketing().fetchTicketTypes(IMAX_SHOW, "D6,D7", map("memberType", "1", "getToken", "1"), types);
        List<String> codes = types.value().getAllTicketTypes().stream().map(TT_type::getTicketTypeCode).collect(Collectors.toList());
        assertEquals(List.of("1", "2", "3", "4", "5"), codes);
        assertEquals(2, types.value.getTicketTypes().get(0).getTokenValue());
        assertEquals(Integer.valueOf(1), types.value.getPaymentTypes().get(0).getDisplayTokenButton());

        Outcome<CouponWrap> wallet = new Outcome<>();
        // Three coupons for this member and show; the first belongs to campaign 501, which the
        // next request uses to get that campaign's ticket types.
        coupons().getCoupons(map("memberID", "1000002", "showID", "" + IMAX_SHOW, "length", "1000"), wallet);
        assertEquals(3, wallet.value().coupons.size());
        assertEquals("501", wallet.value.coupons.get(0).getCampaignID());
        Outcome<ticketTypeList> voucher = new Outcome<>();
        ticketing().fetchTicketTypes(IMAX_SHOW, "D6,D7", map("memberType", "1", "getToken", "0", "campaignID", "501"), voucher);
        assertEquals(501, voucher.value().getAllTicketTypes().get(0).getCampaignID());

        Outcome<fnb> menu = new Outcome<>();
        ticketing().fetchFnb(IMAX_SHOW, menu);
        assertEquals(3, menu.value().cuisines.size());
        // The discount rate is a float, so it is compared with a tolerance.
        assertEquals(0.1f, menu.value.getDiscountRate(), 0.001);
        Outcome<fnb> noFood = new Outcome<>();
        ticketing().fetchFnb(MACAU_SHOW, noFood);
        // The Macau show has no food and drink, and the server answers 404.
        assertEquals(404, noFood.failure().code);

        // Worked total: 2 × 48 = 96, and 10 % off gives 86.4; 130 + 0 + 86.4 = 216.4, which the
        // int cast turns into 216. The token case below reports its failure in errorCode, filled
        // by the String form of onError, so code stays 0.
        seatSelectionItem popcorn = new seatSelectionItem();
        popcorn.setType(1);
        popcorn.setItem_code("POP");
        popcorn.setPortion_id_id("POP-L");
        popcorn.setQty(2);
        // VIP ticket 130 (no service charge for a VIP member), a voucher ticket 0, two large popcorns 2 x 48 less 10 %
        assertEquals(216, (int) registerPayment(order, List.of("4", "31"), List.of("9001"), popcorn).value().amount);
        // three IMAX token tickets cost 6 tokens, the member has 4
        assertEquals("400", registerPayment(hold(IMAX_SHOW, "A1,A2,A3"), List.of("5", "5", "5"), List.of()).failure().errorCode);
    }
}
