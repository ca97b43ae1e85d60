package com.emperor.cinemas.server;

import static com.emperor.cinemas.server.DataStore.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** Data the member pages' tests add to a running server: more e-coupons, a ticket still to be used, a purchase. */
public final class MemberData {
    private MemberData() {
    }

    /** Gives the member count movie vouchers valid for a month. */
    public static void addCoupons(CinemaApiServer server, String memberId, int count) {
        JsonArray coupons = server.store.coupons.getAsJsonArray("coupons");
        for (int i = 0; i < count; i++) {
            coupons.add(obj("couponID", "T" + i, "campaignID", "501", "memberId", memberId, "couponCode", "T" + i,
                    "expiryDate", LocalDate.now().plusDays(30) + " 23:59:59"));
        }
    }

    /** Gives the member a ticket for a show in five days, with popcorn to collect by a code or without food. */
    public static void addTicket(CinemaApiServer server, String memberId, boolean withFood) {
        JsonArray items = new JsonArray();
        items.add(obj("primaryName", "Popcorn", "secondaryName", "爆谷", "detail", "Large", "quantity", "2"));
        String transactionNo = withFood ? "70002" : "70004";
        server.store.memberById.get(memberId).getAsJsonArray("_tickets").add(obj("_date", LocalDate.now().minusDays(withFood ? 20 : 30) + " 12:00:00",
                "transactionNo", transactionNo, "houseName", "House 1", "cinemaId", "1", "cinemaName", "Harbour Point Cinema",
                "region", "HK", "categoryHk", "IIA", "categoryMo", "B", "showTime", LocalDate.now().plusDays(5) + " 19:45:00",
                "seats", "F7", "movieNamePrimary", "Paper Lanterns", "movieNameSecondary", "紙燈籠", "qrCode", "TKT|" + transactionNo + "|F7",
                "totalAmount", "150", "fnbInfo", withFood ? obj("secretCode", "FB7002", "items", items) : new JsonArray(), "vip", 0, "status", "active"));
    }

    /** A paid ticket order of the member, the last purchase; returns its transaction number. */
    public static int addPaidTicketOrder(CinemaApiServer server, String memberId) {
        DataStore.Order order = server.store.newOrder("ticket", "", memberId);
        order.status = "paid";
        order.transId = 70003;
        return order.transId;
    }
}
