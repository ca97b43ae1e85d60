/*
 * Replacement of the real (unavailable) cinema API server: buying tickets — seat plans with sold and held seats,
 * seat holds (an order holds its seats for holdMinutes; cancel releases them), ticket types and bank-card offers,
 * food and drink, coupons / promo codes / e-vouchers (each use counted), the payment registration that totals the
 * order from the data, the card payment page (a billing stand-in: it declines unless a test called
 * CinemaApiServer.setGatewayPaid(true)), the order status, the e-ticket barcode, e-mailed tickets, party bookings,
 * and the bank's pay-with-points (enrolment with a one-time PIN, points, redemption).
 */
package com.emperor.cinemas.server;

import static com.emperor.cinemas.server.DataStore.DMY_HM;
import static com.emperor.cinemas.server.DataStore.YMD_HMS;
import static com.emperor.cinemas.server.DataStore.loc;
import static com.emperor.cinemas.server.DataStore.num;
import static com.emperor.cinemas.server.DataStore.obj;
import static com.emperor.cinemas.server.DataStore.str;

import com.emperor.cinemas.server.CinemaApiServer.ApiError;
import com.emperor.cinemas.server.CinemaApiServer.Reply;
import com.emperor.cinemas.server.CinemaApiServer.Req;
import com.emperor.cinemas.server.DataStore.Order;
import com.emperor.cinemas.server.DataStore.Seat;
import com.emperor.cinemas.server.DataStore.Session;
import com.emperor.cinemas.server.DataStore.Show;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class OrderHandlers {
    private OrderHandlers() {
    }

    static void register(CinemaApiServer s, DataStore d) {
        s.on("GET", "api/shows/{id}/seat-plan", r -> seatPlan(d, r));
        s.on("POST", "api/shows/{id}/hold", r -> hold(d, r));
        s.on("GET", "api/shows/{id}/ticket-types", r -> {
            JsonObject member = r.memberOrNull();
            Show show = d.show(r.pInt("id"));
            List<TT> types = ticketTypes(d, show, member, split(r.q("campaignID")), r.qInt("ptCode"), "1".equals(r.q("getToken")));
            JsonArray out = new JsonArray();
            for (int i = 0; i < types.size(); i++) out.add(types.get(i).json(show, i + 1, r.zh()));
            int tokens = member == null || num(member, "free") != 0 ? 0 : num(member, "tokenBalance");
            JsonArray payment = new JsonArray();
            payment.add(obj("paymentTypeCode", "CC", "paymentTypeID", 1, "paymentTypeDescription", r.zh() ? "信用卡" : "Credit card",
                    "paymentTypeNotice", "", "tokenRedeemLimit", tokens, "displayTokenButton", tokens > 0 ? 1 : 0));
            return Reply.json(obj("ticketTypes", out, "paymentTypes", payment));
        });
        s.on("GET", "api/shows/{id}/card-promotions", r -> {
            r.session();
            Show show = d.show(r.pInt("id"));
            JsonArray out = new JsonArray();
            for (JsonObject offer : offers(d, show)) {
                out.add(obj("promotionType", str(offer, "promotionType"), "title", loc(offer, "title", r.zh()),
                        "buyQuantity", num(offer, "buyQuantity"), "freeQuantity", num(offer, "freeQuantity"),
                        "memberOnly", num(offer, "memberOnly"), "ptCode", num(offer, "ptCode")));
            }
            return Reply.json(out);
        });
        s.on("GET", "api/shows/{id}/fnb", r -> {
            r.session();
            Show show = d.show(r.pInt("id"));
            JsonArray menu = menu(d, show);
            if (menu == null) throw new ApiError(404, "No food and drink for this show.");
            JsonArray cuisines = menu.deepCopy();
            for (JsonElement c : cuisines) {
                for (JsonElement cat : c.getAsJsonObject().getAsJsonArray("categories")) {
                    for (JsonElement item : cat.getAsJsonObject().getAsJsonArray("items")) {
                        item.getAsJsonObject().addProperty("region", str(show.cinema, "region"));
                    }
                }
            }
            return Reply.json(obj("cuisines", cuisines, "vipDiscount", d.fnb.get("vipDiscount").getAsFloat()));
        });
        s.on("POST", "api/orders/{orderId}/cancel", r -> {
            r.session();
            Order o = d.order(r.p("orderId"));
            if (o.status.equals("paid")) throw new ApiError(409, "A paid order cannot be cancelled.");
            o.status = "cancelled";
            return Reply.ok();
        });
        s.on("POST", "api/orders/{orderId}/payment", r -> payment(d, r));
        s.on("GET", "api/orders/{orderId}/status", r -> {
            r.session();
            Order o = d.order(r.p("orderId"));
            if (o.status.equals("declined")) throw new ApiError(402, "DECLINED", "The payment was declined.");
            if (!o.status.equals("paid")) throw new ApiError(409, "UNPAID", "The order has not been paid.");
            int cinema = o.kind.equals("ticket") ? d.show(o.showId).cinemaId() : 0;
            return Reply.json(obj("orderID", o.id, "trans_id", o.transId, "cinema_id", cinema, "fnb_order_id", o.fnb.isEmpty() ? "" : "F" + o.transId));
        });
        s.on("*", "api/gateway/pay", r -> gateway(d, r));
        s.on("GET", "api/gateway/return", r -> "0".equals(r.q("resp_code"))
                ? Reply.html(200, "Payment approved", "Transaction " + r.q("txn_id") + ".")
                : Reply.html(200, "Payment declined", "Response code " + r.q("resp_code") + "."));
        s.on("POST", "api/tickets/barcode", r -> {
            r.session();
            for (Order o : d.orders.values()) {
                if (o.kind.equals("ticket") && o.status.equals("paid") && o.transId == num(r.body(), "trans_id")
                        && d.show(o.showId).cinemaId() == num(r.body(), "cinema_id")) {
                    return Reply.json(obj("image_code", barcode(o)));
                }
            }
            throw new ApiError(404, "No such ticket.");
        });
        s.on("POST", "api/tickets/email", r -> {
            Session session = r.session();
            String email = r.str("email");
            if (email == null || !email.matches(MemberHandlers.EMAIL)) throw new ApiError(400, "A valid e-mail address is needed.");
            Order last = null;
            for (Order o : d.orders.values()) {
                boolean mine = o.token.equals(session.token) || session.memberId != null && session.memberId.equals(o.memberId);
                if (o.kind.equals("ticket") && o.status.equals("paid") && mine) last = o;
            }
            if (last == null) throw new ApiError(404, "No ticket to send.");
            d.outbox.put(email, "e-ticket " + last.transId);
            return Reply.ok();
        });
        s.on("POST", "api/party-bookings", r -> {
            r.session();
            for (String key : new String[]{"name", "contact_no", "email", "location", "date_for_event", "start_time", "attendance"}) {
                if (r.str(key) == null) throw new ApiError(400, "Missing params: " + key);
            }
            if (!r.str("email").matches(MemberHandlers.EMAIL)) throw new ApiError(400, "A valid e-mail address is needed.");
            if (num(r.body(), "attendance") <= 0) throw new ApiError(400, "The attendance must be at least 1.");
            JsonObject booking = r.body().deepCopy();
            booking.addProperty("_received", DataStore.now());
            d.partyBookings.add(booking);
            return Reply.ok();
        });
        s.on("GET", "api/coupons", r -> coupons(d, r));
        s.on("POST", "api/coupons/validate", r -> checkCodes(d, r));
        s.on("POST", "api/coupons/verify", r -> checkCodes(d, r));
        s.on("POST", "api/citi/enroll", r -> citiEnroll(d, r));
        s.on("POST", "api/citi/activate", r -> citiActivate(d, r));
        s.on("GET", "api/citi/points", r -> {
            r.session();
            JsonObject link = citiLink(d, r.q("account"));
            return Reply.json(success("OK", pointInfo(d, link)));
        });
        s.on("POST", "api/citi/redeem", r -> citiRedeem(d, r));
        s.on("GET", "api/citi/pwp-eligible", r -> {
            r.session();
            return Reply.json(obj("success", obj("code", "200", "message", "OK", "data", r.qInt("amount") >= num(d.citi, "pwpMinimumAmount"))));
        });
    }

    // Seat plan and hold

    private static Reply seatPlan(DataStore d, Req r) {
        r.session();
        Show show = d.show(r.pInt("id"));
        boolean zh = r.zh();
        Map<String, String> status = d.seatStatus(show);
        JsonArray plan = new JsonArray();
        // row by row: the row's label, then its seats from left to right (the app reads a row's end from the next label)
        for (int i = 0; i < show.rowLabels.size(); i++) {
            plan.add(String.join(",", String.valueOf(i + 1), "0", show.rowLabels.get(i), "", "", "C", "", "0", "0", String.valueOf(i), "0", "0"));
            for (Seat seat : show.seats) {
                if (seat.row() != i + 1) continue;
                String row = seat.name().replaceAll("\\d", "");
                plan.add(String.join(",", String.valueOf(seat.row()), String.valueOf(seat.column()), row, String.valueOf(seat.column()),
                        status.get(seat.name()), seat.wheelchair() ? "D" : "S", String.valueOf(seat.code()), "1",
                        String.valueOf(seat.x()), String.valueOf(seat.y()), "0", "0"));
            }
        }
        JsonObject m = show.movie;
        boolean vip = show.has("vip");
        JsonObject movie = obj("fnb", menu(d, show) != null ? 1 : 0, "vipHouse", vip ? 1 : 0, "fbReminder", vip ? 1 : 0,
                "twoD", num(m, "is2DFlag"), "threeD", num(m, "is3DFlag"), "fourD", num(m, "is4DFlag"), "atmos", num(m, "isAtoms"),
                "dbox", num(m, "isDbox"), "imax", show.has("imax") ? 1 : 0, "mx4d", show.has("mx4d") ? 1 : 0, "memberOnly", 0,
                "meetGreet", 0, "previewScreening", 0, "duration", num(m, "duration"), "movieId", num(m, "movieID"),
                "showDateTime", show.start.format(DMY_HM), "cinemaId", String.valueOf(show.cinemaId()), "rating", str(m, "category"),
                "moRating", str(m, "categoryMO"), "region", str(show.cinema, "region"), "reminderText", str(m, "notice"),
                "reminderTextAlt", str(m, "notice"), "genre", loc(m, "genre", zh), "engName", str(m, "movieNameEng"));
        return Reply.json(obj("movie", movie, "seat", obj("seatNo", "", "vip", vip ? 1 : 0), "seatplan", plan));
    }

    /** Holds free seats (1 to 8, names like "C5") of a show still to come in a new order; 409 when one is sold or held. */
    private static Reply hold(DataStore d, Req r) {
        Session s = r.session();
        Show show = d.show(r.pInt("id"));
        if (!show.start.isAfter(LocalDateTime.now())) throw new ApiError(400, "Ticket sales for this show have closed.");
        JsonElement list = r.body().get("seatList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw new ApiError(400, "No seats chosen.");
        if (list.getAsJsonArray().size() > 8) throw new ApiError(400, "At most 8 seats can be bought at a time.");
        Map<String, String> status = d.seatStatus(show);
        Set<String> seats = new LinkedHashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            Seat seat = show.seat(e.getAsString().trim());
            if (seat == null || !seats.add(seat.name())) throw new ApiError(400, "No such seat: " + e.getAsString());
            if (!"A".equals(status.get(seat.name()))) {
                throw new ApiError(409, "409", "Seat " + seat.name() + " has just been taken, please choose another seat.");
            }
        }
        Order o = d.newOrder("ticket", s.token, s.memberId);
        o.showId = show.id;
        o.seats = new ArrayList<>(seats);
        o.until = Instant.now().plusSeconds(60L * num(d.config, "holdMinutes"));
        return Reply.json(obj("orderID", o.id, "trans_id", 0, "cinema_id", show.cinemaId()));
    }

    // Ticket types

    /**
     * A ticket type: the service charge comes on top of the price; tokens > 0 paid in VIP tokens; campaignID for a
     * coupon's, ptCode for a bank offer's ("creditcard" types; the paid and the free ticket of a buy-one-get-one offer
     * share a ticket set code).
     */
    record TT(String code, String nameEn, String nameZh, int price, int charge, boolean vipOnly, int tokens, int campaignId,
              int ptCode, String promotionType, String set) {
        static TT of(JsonObject t, int campaignId) {
            return new TT(str(t, "ticketTypeCode"), str(t, "nameEn"), str(t, "nameZh"), num(t, "price"), num(t, "serviceCharge"),
                    "1".equals(str(t, "memberType")), num(t, "tokenValue"), campaignId, 0, null, null);
        }

        JsonObject json(Show show, int sort, boolean zh) {
            String currency = str(show.cinema, "currency");
            return obj("ticketTypeCode", code, "ticketTypeName", zh ? nameZh : nameEn, "price", String.valueOf(price),
                    "serviceCharge", String.valueOf(charge), "isVIP", vipOnly ? "Y" : "N", "isToken", tokens > 0 ? "Y" : "N",
                    "tokenValue", tokens > 0 ? String.valueOf(tokens) : null, "campaignID", campaignId, "ptCode", ptCode,
                    "promotionType", promotionType, "ticketSetCode", set, "region", str(show.cinema, "region"), "paymentTypeID", 1, "sortSeq", sort,
                    "remarks", "", "ttIdentifier", show.id + "-" + code,
                    "ticketPriceDescription", "<p>" + (zh ? nameZh : nameEn) + " " + currency + " " + price + "</p>");
        }
    }

    /**
     * The ticket types a buyer may choose for a show: the show's price scheme (VIP-only types for VIP members, token
     * types only when asked for) after those of the given coupon campaigns, and, first, the bank offer of ptCode.
     */
    static List<TT> ticketTypes(DataStore d, Show show, JsonObject member, Collection<String> campaigns, int ptCode, boolean withTokens) {
        boolean vip = member != null && num(member, "free") == 0;
        List<TT> list = new ArrayList<>();
        for (String id : campaigns) {
            JsonObject c = d.campaign(id);
            if (c != null) list.add(TT.of(c.getAsJsonObject("ticketType"), Integer.parseInt(id)));
        }
        JsonArray scheme = d.shows.getAsJsonObject("prices").getAsJsonArray(show.prices);
        for (JsonElement e : scheme) {
            TT t = TT.of(e.getAsJsonObject(), 0);
            if ((!t.vipOnly || vip) && (t.tokens == 0 || withTokens && vip)) list.add(t);
        }
        for (JsonObject offer : offers(d, show)) {
            if (num(offer, "ptCode") != ptCode || num(offer, "memberOnly") == 1 && !vip) continue;
            TT adult = TT.of(scheme.get(0).getAsJsonObject(), 0);
            String set = str(offer, "freeTicketTypeCode") == null ? null : str(offer, "ticketTypeCode");
            list.add(0, new TT(str(offer, "ticketTypeCode"), str(offer, "titleEn"), str(offer, "titleZh"),
                    adult.price * (100 - num(offer, "discountPercent")) / 100, adult.charge, false, 0, 0, ptCode, "creditcard", set));
            if (set != null) list.add(1, new TT(str(offer, "freeTicketTypeCode"), str(offer, "freeNameEn"), str(offer, "freeNameZh"),
                    0, 0, false, 0, 0, ptCode, "creditcard", set));
        }
        return list;
    }

    private static List<JsonObject> offers(DataStore d, Show show) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.shows.getAsJsonArray("cardOffers")) {
            for (JsonElement scheme : e.getAsJsonObject().getAsJsonArray("schemes")) {
                if (scheme.getAsString().equals(show.prices)) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The food and drink menu of a show (the vip menu in a VIP house), null where the cinema sells none. */
    private static JsonArray menu(DataStore d, Show show) {
        if (!show.cinema.get("fnb").getAsBoolean()) return null;
        return d.fnb.getAsJsonObject("menus").getAsJsonArray(show.has("vip") ? "vip" : "standard");
    }

    private static JsonObject menuItem(JsonArray menu, String code, String portion) {
        for (JsonElement c : menu) {
            for (JsonElement cat : c.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement e : cat.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if ((str(item, "code").equals(code) || str(item, "itemCode").equals(code)) && str(item, "portionId").equals(portion)) return item;
                }
            }
        }
        return null;
    }

    // Payment

    /**
     * Registers the payment of a held order: checks the ticket types (one a seat), coupons (VC010 used or expired,
     * VC011 not covering the tickets), wheelchair seats (VC009: not on coupons), tokens ("400" not enough) and the
     * food and drink, totals them from the data and returns the card payment page; a total of 0 is paid at once.
     */
    private static Reply payment(DataStore d, Req r) {
        Session s = r.session();
        JsonObject member = r.memberOrNull();
        Order o = d.order(r.p("orderId"));
        if (!o.kind.equals("ticket")) throw new ApiError(404, "No such order.");
        if (o.status.equals("paid")) throw new ApiError(409, "This order has been paid.");
        if (!o.holds()) throw new ApiError(410, "HOLD_EXPIRED", "The seats are no longer held, please choose them again.");
        String memberId = r.str("memberID");
        if (memberId != null && !memberId.equals("0") && !memberId.equals(s.memberId)) throw new ApiError(400, "no member id in session");
        Show show = d.show(o.showId);
        boolean vip = member != null && num(member, "free") == 0;
        List<String> ttCodes = strings(r.body().get("ttCodes"));
        List<String> couponIds = strings(r.body().get("couponCodes"));
        if (ttCodes.size() != o.seats.size()) throw new ApiError(400, "TT001", "Choose one ticket type for each seat.");

        Map<String, Integer> couponsByCampaign = new HashMap<>();
        for (String id : couponIds) {
            JsonObject c = d.couponBy("couponID", id);
            String owner = c == null ? null : str(c, "memberId");
            if (c == null || d.expired(c) || d.usesLeft(c, o) <= 0 || owner != null && !owner.equals(s.memberId)
                    || s.memberId != null && d.usesBy(c, s.memberId, o) >= num(d.campaign(str(c, "campaignID")), "limitPerAcc")) {
                throw new ApiError(409, "VC010", "The coupon " + id + " has been used or has expired.");
            }
            couponsByCampaign.merge(str(c, "campaignID"), 1, Integer::sum);
        }
        Map<String, TT> types = new HashMap<>();
        for (TT t : ticketTypes(d, show, member, couponsByCampaign.keySet(), num(r.body(), "ptCode"), true)) types.put(t.code, t);
        int total = 0, charges = 0, tokens = 0, plain = 0;
        Map<TT, Integer> counts = new HashMap<>();
        for (String code : ttCodes) {
            TT t = types.get(code);
            if (t == null) throw new ApiError(400, "TT002", "Ticket type " + code + " is not sold for this show.");
            total += t.price + t.charge;
            charges += t.charge;
            tokens += t.tokens;
            if (t.campaignId == 0) plain++;
            counts.merge(t, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : couponsByCampaign.entrySet()) {
            TT t = types.get(d.campaign(e.getKey()).getAsJsonObject("ticketType").get("ticketTypeCode").getAsString());
            int tickets = counts.getOrDefault(t, 0), limit = Integer.parseInt(str(d.campaign(e.getKey()), "limitPerTran"));
            // a promo code, entered once, buys up to limitPerTran tickets; any other coupon buys one
            if ("4".equals(str(d.campaign(e.getKey()), "campaignType")) ? tickets == 0 || tickets > limit : e.getValue() != tickets || tickets > limit) {
                throw new ApiError(409, "VC011", "The coupons chosen do not match the tickets.");
            }
        }
        int wheelchairs = 0;
        for (String seat : o.seats) if (show.seat(seat).wheelchair()) wheelchairs++;
        if (wheelchairs > plain) throw new ApiError(409, "VC009", "Wheelchair seats cannot be bought with coupons.");
        if (tokens > 0 && (member == null || tokens > num(member, "tokenBalance"))) throw new ApiError(400, "400", "Not enough tokens.");
        if (vip) total -= charges;

        JsonArray menu = menu(d, show);
        JsonArray fnb = r.body().has("seatList") && r.body().get("seatList").isJsonArray() ? r.body().getAsJsonArray("seatList") : new JsonArray();
        int fnbTotal = 0;
        float discount = vip ? d.fnb.get("vipDiscount").getAsFloat() : 0;
        for (JsonElement e : fnb) {
            JsonObject item = e.getAsJsonObject();
            JsonObject found = menu == null ? null : menuItem(menu, str(item, "item_code"), str(item, "portion_id_id"));
            if (found == null) throw new ApiError(400, "FB001", "No such food or drink item: " + str(item, "item_code"));
            if (num(item, "type") == 0 && !show.has("vip")) throw new ApiError(400, "FB002", "Set meals are served in the VIP house only.");
            if (num(item, "type") != 0) fnbTotal += num(found, "price") * num(item, "qty");
        }
        // the app's rule for the a la carte total: discounted, kept to two decimals, then cut to whole dollars
        String discounted = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(fnbTotal * (1.0 - discount));
        o.amount = total + (int) Float.parseFloat(discounted);
        o.coupons = couponIds;
        o.tokens = tokens;
        o.fnb = fnb;
        o.memberId = s.memberId;
        o.status = "pending";
        String url = d.apiUrl + "gateway/pay";
        if (o.amount == 0) {
            completeTicket(d, o);
            url += "?amount=0&merch_order_id=" + o.merchantId + "&txn_id=T" + o.transId + "&resp_code=0";
        }
        return Reply.json(obj("url", url, "merch_order_id", o.merchantId, "amount", o.amount, "action_success", true, "message", "OK"));
    }

    /**
     * The card payment page: takes the form fields merch_order_id and amount and redirects to the return URL with
     * txn_id and resp_code (0 approved, 4 declined, 3000 not payable: unknown, expired or wrong amount). It declines
     * unless a test set the server to paid.
     */
    private static Reply gateway(DataStore d, Req r) {
        Map<String, String> form = r.form();
        Order o = form.get("merch_order_id") == null ? null : d.orderByMerchantId(form.get("merch_order_id"));
        if (o == null) return Reply.html(404, "Unknown payment", "There is no payment with this reference.");
        int code;
        if (o.status.equals("paid")) {
            code = 0;
        } else if (!o.holds() || !String.valueOf(o.amount).equals(form.get("amount"))) {
            code = 3000;
        } else if (d.gatewayPaid) {
            if (o.kind.equals("plan")) MemberHandlers.applyPlan(d, o);
            else completeTicket(d, o);
            code = 0;
        } else {
            o.status = "declined";
            code = 4;
        }
        String txn = "T" + (o.transId > 0 ? o.transId : d.nextSeq());
        Reply reply = Reply.html(302, "Redirecting", "Returning to the shop.");
        return reply.header("Location", d.apiUrl + "gateway/return?txn_id=" + txn + "&resp_code=" + code + "&merch_order_id=" + o.merchantId);
    }

    private static String barcode(Order o) {
        return "TKT|" + o.transId + "|" + o.showId + "|" + String.join(",", o.seats);
    }

    /** A paid ticket order: seats sold, coupons and tokens used, and for a member points, the e-ticket and the history. */
    static void completeTicket(DataStore d, Order o) {
        o.status = "paid";
        o.transId = d.nextSeq();
        o.paidAt = DataStore.now();
        if (o.memberId == null) return;
        JsonObject m = d.member(o.memberId);
        Show show = d.show(o.showId);
        int points = (int) Math.round(o.amount * d.config.get("pointsPerDollar").getAsDouble());
        m.addProperty("tokenBalance", num(m, "tokenBalance") - o.tokens);
        m.addProperty("score", num(m, "score") + points);
        JsonArray items = new JsonArray();
        JsonArray menu = menu(d, show);
        for (JsonElement e : o.fnb) {
            JsonObject item = e.getAsJsonObject();
            JsonObject found = menuItem(menu, str(item, "item_code"), str(item, "portion_id_id"));
            items.add(obj("primaryName", str(found, "nameEng"), "secondaryName", str(found, "nameChi"),
                    "detail", str(item, "seat_label"), "quantity", String.valueOf(num(item, "qty"))));
        }
        String seats = String.join(",", o.seats);
        String transNo = String.valueOf(o.transId);
        m.getAsJsonArray("_tickets").add(obj("_date", o.paidAt, "transactionNo", transNo, "houseName", str(show.house, "nameEn"),
                "cinemaId", String.valueOf(show.cinemaId()), "cinemaName", str(show.cinema, "nameEn"), "region", str(show.cinema, "region"),
                "categoryHk", str(show.movie, "category"), "categoryMo", str(show.movie, "categoryMO"),
                "showTime", show.start.format(YMD_HMS), "seats", seats, "movieNamePrimary", str(show.movie, "movieNameEng"),
                "movieNameSecondary", str(show.movie, "movieNameChi"), "qrCode", barcode(o), "totalAmount", String.valueOf(o.amount),
                "fnbInfo", items.isEmpty() ? new JsonArray() : obj("secretCode", "F" + o.transId, "items", items),
                "vip", show.has("vip") ? 1 : 0, "status", "active"));
        d.addHistory(m, "ticketing", obj("eventName", str(show.movie, "movieNameEng"), "titlePrimary", str(show.movie, "movieNameEng"),
                "titleSecondary", str(show.movie, "movieNameChi"), "transNo", transNo,
                "cinema", str(show.cinema, "nameEn"), "house", str(show.house, "nameEn"), "showDateTime", show.start.format(YMD_HMS),
                "total", String.valueOf(o.amount), "type", "Pts-Ticketing-" + str(show.movie, "_version"),
                "version", str(show.movie, "_version"), "points", points));
    }

    // Coupons

    /**
     * A member's coupons (for a show, when showID is given), or the coupon of a code (promo code or e-voucher), each
     * with its uses left; total counts them all, coupons holds a page (from 0) of length of them.
     */
    private static Reply coupons(DataStore d, Req r) {
        Session s = r.session();
        Show show = r.q("showID") != null ? d.show(Integer.parseInt(r.q("showID"))) : null;
        String memberId = r.q("memberID");
        if (memberId != null && !memberId.equals("0") && !memberId.equals(s.memberId)) throw new ApiError(400, "no member id in session");
        int length = r.q("length") == null ? Integer.MAX_VALUE : Integer.parseInt(r.q("length"));
        int from = r.q("page") == null || r.q("length") == null ? 0 : Integer.parseInt(r.q("page")) * length;
        JsonArray out = new JsonArray();
        int total = 0;
        for (JsonElement e : d.coupons.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            String owner = str(c, "memberId");
            boolean wanted = r.q("promoCode") != null ? str(c, "couponCode").equalsIgnoreCase(r.q("promoCode")) && (owner == null || owner.equals(s.memberId))
                    : owner != null && owner.equals(s.memberId);
            if (wanted && !d.expired(c) && d.usesLeft(c, null) > 0 && d.validFor(c, show) && total++ >= from && total - from <= length) {
                out.add(couponItem(d, c, r.zh()));
            }
        }
        return Reply.json(obj("total", total, "coupons", out, "promoCodeSupport", "Y", "promoCodeCheck", 1, "eVoucherSupport", "Y"));
    }

    private static JsonObject couponItem(DataStore d, JsonObject c, boolean zh) {
        JsonObject campaign = d.campaign(str(c, "campaignID"));
        String name = loc(campaign, "name", zh);
        return obj("couponID", str(c, "couponID"), "couponCode", str(c, "couponCode"), "campaignID", str(c, "campaignID"),
                "campaignType", str(campaign, "campaignType"), "couponType", str(campaign, "campaignType"),
                "campaignCode", str(campaign, "campaignCode"), "name", name, "desc", name, "instruction", "", "tnc", "",
                "campaignAmount", String.valueOf(num(campaign.getAsJsonObject("ticketType"), "price")),
                "limitPerAcc", str(campaign, "limitPerAcc"), "limitPerTran", str(campaign, "limitPerTran"),
                "canUseWithOther", str(campaign, "canUseWithOther"), "quotaLeft", String.valueOf(d.usesLeft(c, null)),
                "couponReminder", str(campaign, "couponReminder"),
                "expiryDate", str(c, "expiryDate"), "actualExpiryDate", str(c, "expiryDate"), "validDate", str(c, "expiryDate"),
                "promotionCode", "4".equals(str(campaign, "campaignType")) ? str(c, "couponCode") : null,
                "status", "A", "channel", "APP", "physicalItem", "N", "memberPointEligible", "N", "pointsRequired", "0");
    }

    /** The e-voucher or promo codes (promoCode: [codes]) can still be used: 404 unknown, 409 used, expired or not for the show. */
    private static Reply checkCodes(DataStore d, Req r) {
        Session s = r.session();
        if (r.str("showID") == null) throw new ApiError(400, "Missing params.");
        Show show = d.show(Integer.parseInt(r.str("showID")));
        List<String> codes = strings(r.body().get("promoCode"));
        if (codes.isEmpty()) throw new ApiError(400, "Missing params.");
        for (String code : codes) {
            JsonObject c = d.couponBy("couponCode", code);
            String owner = c == null ? null : str(c, "memberId");
            if (c == null || owner != null && !owner.equals(s.memberId)) throw new ApiError(404, "The code " + code + " is not valid.");
            if (d.expired(c)) throw new ApiError(409, "The code " + code + " has expired.");
            int left = d.usesLeft(c, null);
            for (Order o : d.orders.values()) {
                if (o.token.equals(s.token) && !o.status.equals("paid") && o.holds() && o.coupons.contains(str(c, "couponID"))) left++;
            }
            if (left <= 0) throw new ApiError(409, "The code " + code + " has already been used.");
            if (!d.validFor(c, show)) throw new ApiError(409, "The code " + code + " is not valid for this show.");
        }
        return Reply.ok();
    }

    // Citi pay-with-points: the token is the merch_order_id of a paid ticket purchase

    private static Reply citiEnroll(DataStore d, Req r) {
        r.session();
        String token = r.q("token");
        Order o = token == null ? null : d.orderByMerchantId(token);
        if (o == null || !o.status.equals("paid")) throw new ApiError(403, "invalidRequest", "No purchase to pay with points.");
        JsonObject request = JsonParser.parseString(r.text.isEmpty() ? "{}" : r.text).getAsJsonObject();
        JsonObject card = null;
        for (JsonElement e : d.citi.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "cardLast4").equals(str(request, "cardLast4")) && str(c, "mobile").equals(str(request, "mobile"))) card = c;
        }
        if (card == null) throw new ApiError(400, "invalidRequest", "The card or the mobile number is wrong.");
        if (!"CITI".equals(str(card, "cardType"))) throw new ApiError(400, "invalidCardType", "This card cannot pay with points.");
        JsonObject link = d.citiLinks.get(token);
        if (link != null && link.get("linked").getAsBoolean()) throw new ApiError(400, "cardAlreadyRegistered", "A card is already registered.");
        d.citiLinks.put(token, obj("token", token, "account", str(card, "account"), "pin", d.code(str(card, "mobile")),
                "sent", System.currentTimeMillis(), "attempts", 0, "linked", false, "redeemed", 0));
        return Reply.json(success("A one-time PIN has been sent by SMS.", null));
    }

    private static Reply citiActivate(DataStore d, Req r) {
        r.session();
        JsonObject link = r.q("token") == null ? null : d.citiLinks.get(r.q("token"));
        if (link == null) throw new ApiError(400, "invalidRequest", "Enrol the card first.");
        int max = num(d.citi, "maxAttempts");
        if (num(link, "attempts") >= max) throw new ApiError(400, "exceedsMaximumAttempts", "Too many wrong PINs.");
        if (System.currentTimeMillis() - link.get("sent").getAsLong() > num(d.citi, "pinMinutes") * 60_000L) {
            throw new ApiError(400, "linkageConfirmationCodeExpired", "The PIN has expired.");
        }
        if (!str(link, "pin").equals(r.text.trim().replace("\"", ""))) {
            link.addProperty("attempts", num(link, "attempts") + 1);
            throw new ApiError(400, num(link, "attempts") >= max ? "exceedsMaximumAttempts" : "invalidRequest", "The PIN is wrong.");
        }
        link.addProperty("linked", true);
        return Reply.json(success("The card is registered.", null));
    }

    /** The activated link of a purchase token or of a card account. */
    private static JsonObject citiLink(DataStore d, String account) {
        for (JsonObject link : d.citiLinks.values()) {
            if (link.get("linked").getAsBoolean() && (str(link, "token").equals(account) || str(link, "account").equals(account))) return link;
        }
        throw new ApiError(403, "invalidRequest", "No registered card.");
    }

    private static JsonObject card(DataStore d, JsonObject link) {
        for (JsonElement e : d.citi.getAsJsonArray("cards")) {
            if (str(e.getAsJsonObject(), "account").equals(str(link, "account"))) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no card " + link);
    }

    /** Points of the card and how many can pay for what is left of the purchase. */
    private static JsonObject pointInfo(DataStore d, JsonObject link) {
        JsonObject card = card(d, link);
        Order o = d.orderByMerchantId(str(link, "token"));
        double rate = d.citi.get("conversionRate").getAsDouble();
        long max = Math.min(num(card, "points"), (long) ((o.amount - num(link, "redeemed")) / rate));
        return obj("availablePointBalance", num(card, "points"), "currencyCode", "HKD", "maximumPointsToRedeem", max,
                "minimumPointsToRedeem", num(d.citi, "minimumPoints"), "programConversionRate", rate, "orderId", o.id);
    }

    private static Reply citiRedeem(DataStore d, Req r) {
        r.session();
        JsonObject link = citiLink(d, r.q("account"));
        JsonObject info = pointInfo(d, link);
        int points = r.qInt("points");
        double amount = r.q("amount") == null ? 0 : Double.parseDouble(r.q("amount"));
        if (points < num(info, "minimumPointsToRedeem") || points > num(info, "maximumPointsToRedeem")) {
            throw new ApiError(400, "invalidRequest", "These points cannot be redeemed.");
        }
        if (Math.abs(points * info.get("programConversionRate").getAsDouble() - amount) > 1) {
            throw new ApiError(400, "invalidRequest", "The amount does not match the points.");
        }
        JsonObject card = card(d, link);
        card.addProperty("points", num(card, "points") - points);
        link.addProperty("redeemed", num(link, "redeemed") + (int) Math.round(amount));
        JsonObject data = pointInfo(d, link);
        data.addProperty("referenceNo", "R" + d.nextSeq());
        JsonObject reply = success("OK", data);
        reply.addProperty("message", "Completed");
        return Reply.json(reply);
    }

    private static JsonObject success(String message, JsonObject data) {
        return obj("success", obj("code", "200", "message", message, "data", data));
    }

    // Helpers

    /** The texts of a JSON array, or of a comma-separated text. */
    static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e == null || e.isJsonNull()) return list;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
            return list;
        }
        return split(e.getAsString());
    }

    static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) if (!part.isBlank()) list.add(part.trim());
        }
        return list;
    }
}
