/*
 * Replacement of the real (unavailable) cinema API server: its data and state. Loads the JSON files of
 * stubs/server/data (dates written {day+N:pattern} are today plus N days, so the data never goes stale; {api} and
 * {web} are the server's base URLs) and keeps what changes while it runs: sessions, members, orders and seat holds,
 * coupon uses, the codes sent by SMS or mail (outbox), Citi enrolments. Handlers run one at a time (the server
 * locks this object).
 */
package com.emperor.cinemas.server;

import com.emperor.cinemas.server.CinemaApiServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DataStore {
    static final DateTimeFormatter DMY_HM = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern DAY = Pattern.compile("\\{day([+-]\\d+):([^}]+)}");
    private static final SecureRandom RANDOM = new SecureRandom();

    final String apiUrl;
    final String webUrl;
    final JsonObject config, cinemas, movies, shows, fnb, coupons, members, content, citi;

    final Map<String, JsonObject> memberById = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, Show> showById = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Integer> promoUses = new HashMap<>();
    /** Codes of the links sent by mail: code to "reset:" or "activate:" and the member id. */
    final Map<String, String> linkCodes = new HashMap<>();
    final Map<String, JsonObject> citiLinks = new HashMap<>();
    final List<JsonObject> partyBookings = new ArrayList<>();
    final Map<String, String> outbox = new ConcurrentHashMap<>();
    volatile boolean gatewayPaid;
    volatile Duration tokenLifetime;
    private int sequence = 70100;

    DataStore(Path dir, String apiUrl, String webUrl) {
        this.apiUrl = apiUrl;
        this.webUrl = webUrl;
        config = load(dir, "config.json");
        cinemas = load(dir, "cinemas.json");
        movies = load(dir, "movies.json");
        shows = load(dir, "shows.json");
        fnb = load(dir, "fnb.json");
        coupons = load(dir, "coupons.json");
        members = load(dir, "members.json");
        content = load(dir, "content.json");
        citi = load(dir, "citi.json");
        tokenLifetime = Duration.ofMinutes(config.get("tokenLifetimeMinutes").getAsLong());
        for (JsonElement m : members.getAsJsonArray("members")) {
            memberById.put(str(m.getAsJsonObject(), "memberId"), m.getAsJsonObject());
        }
        buildShows();
    }

    private JsonObject load(Path dir, String name) {
        try {
            String text = Files.readString(dir.resolve(name), StandardCharsets.UTF_8);
            Matcher m = DAY.matcher(text);
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                LocalDate day = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
                m.appendReplacement(out, Matcher.quoteReplacement(day.format(DateTimeFormatter.ofPattern(m.group(2)))));
            }
            m.appendTail(out);
            return JsonParser.parseString(out.toString().replace("{api}", apiUrl).replace("{web}", webUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Sessions

    static final class Session {
        final String token;
        final String memberId;
        final Instant expires;
        /** Members registered through this session, which it may finish registering (plan payment, preferences). */
        final Set<String> registered = new HashSet<>();

        Session(String token, String memberId, Instant expires) {
            this.token = token;
            this.memberId = memberId;
            this.expires = expires;
        }

        String expiration() {
            return LocalDateTime.ofInstant(expires, ZoneId.systemDefault()).format(YMD_HMS);
        }
    }

    Session newSession(String memberId) {
        // whole seconds, as the app reads tokenExpiration
        Session s = new Session(randomHex(16), memberId, Instant.now().plus(tokenLifetime).truncatedTo(ChronoUnit.SECONDS));
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null. */
    Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expires.isBefore(Instant.now())) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    // Members

    JsonObject member(String id) {
        JsonObject m = id == null ? null : memberById.get(id);
        if (m == null) throw new ApiError(404, "404", "no such member: " + id);
        return m;
    }

    JsonObject memberBy(String key, String value) {
        if (value == null) return null;
        for (JsonObject m : memberById.values()) {
            if (value.equalsIgnoreCase(str(m, key))) return m;
        }
        return null;
    }

    /** The member as the API shows it: without the server's own keys, with the session's token expiry. */
    JsonObject publicMember(JsonObject m, Session s) {
        JsonObject out = publicCopy(m);
        out.addProperty("id", str(m, "memberId"));
        if (s != null) out.addProperty("tokenExpiration", s.expiration());
        return out;
    }

    /** memberLogin: the member, its card and (for a login) the session token. */
    JsonObject login(JsonObject m, Session s, boolean withToken) {
        JsonObject out = new JsonObject();
        if (m != null) {
            out.addProperty("memberId", str(m, "memberId"));
            out.addProperty("username", str(m, "email"));
            out.add("member", publicMember(m, s));
            out.add("memberInfo", publicMember(m, s));
            out.addProperty("cardId", str(m, "cardId"));
            out.addProperty("cardIdQr", "CARD|" + str(m, "cardId") + "|" + str(m, "memberId"));
        }
        if (withToken) out.addProperty("token", s.token);
        out.addProperty("tokenExpiration", s.expiration());
        return out;
    }

    void addHistory(JsonObject m, String category, JsonObject record) {
        JsonObject item = new JsonObject();
        item.addProperty("category", category);
        item.addProperty("dateTime", now());
        item.add("record", record);
        m.getAsJsonArray("_history").add(item);
    }

    // Cinemas, movies, shows

    JsonObject cinema(int id) {
        for (JsonElement c : cinemas.getAsJsonArray("cinemas")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new ApiError(404, "404", "no such cinema: " + id);
    }

    JsonObject movie(int id) {
        for (JsonElement m : movies.getAsJsonArray("movies")) {
            if (m.getAsJsonObject().get("movieID").getAsInt() == id) return m.getAsJsonObject();
        }
        return null;
    }

    record Seat(String name, int row, int column, int x, int y, boolean wheelchair, int code) {
    }

    static final class Show {
        final int id;
        final JsonObject movie, cinema, house;
        final LocalDateTime start;
        final String prices;
        final Set<String> sold = new HashSet<>();
        final List<Seat> seats = new ArrayList<>();
        final List<String> rowLabels = new ArrayList<>();

        Show(int id, JsonObject movie, JsonObject cinema, JsonObject house, LocalDateTime start, String prices) {
            this.id = id;
            this.movie = movie;
            this.cinema = cinema;
            this.house = house;
            this.start = start;
            this.prices = prices;
        }

        boolean has(String feature) {
            for (JsonElement f : house.getAsJsonArray("features")) {
                if (f.getAsString().equals(feature)) return true;
            }
            return false;
        }

        int cinemaId() {
            return cinema.get("id").getAsInt();
        }

        Seat seat(String name) {
            for (Seat s : seats) {
                if (s.name.equalsIgnoreCase(name)) return s;
            }
            return null;
        }
    }

    private void buildShows() {
        JsonArray slots = shows.getAsJsonArray("slots");
        for (int slot = 0; slot < slots.size(); slot++) {
            JsonObject sl = slots.get(slot).getAsJsonObject();
            JsonObject[] place = house(sl.get("houseId").getAsInt());
            JsonArray times = sl.getAsJsonArray("times");
            for (JsonElement day : shows.getAsJsonArray("days")) {
                for (int t = 0; t < times.size(); t++) {
                    int id = 5000 + 100 * slot + 10 * day.getAsInt() + t;
                    LocalDateTime start = LocalDate.now().plusDays(day.getAsInt()).atTime(LocalTime.parse(times.get(t).getAsString()));
                    Show show = new Show(id, movie(sl.get("movieID").getAsInt()), place[0], place[1], start, str(sl, "prices"));
                    JsonArray rows = cinemas.getAsJsonObject("halls").getAsJsonArray(str(place[1], "hall"));
                    for (int r = 0; r < rows.size(); r++) {
                        String[] row = rows.get(r).getAsString().split(":");
                        show.rowLabels.add(row[0]);
                        int number = 0;
                        for (int x = 0; x < row[1].length(); x++) {
                            char c = row[1].charAt(x);
                            if (c == '.') continue;
                            number++;
                            show.seats.add(new Seat(row[0] + number, r + 1, number, x + 1, r, c == 'D', (r + 1) * 100 + number));
                        }
                    }
                    for (JsonElement s : sl.getAsJsonArray("sold")) show.sold.add(s.getAsString());
                    showById.put(id, show);
                }
            }
        }
    }

    /** The cinema and the house of a house id. */
    JsonObject[] house(int houseId) {
        for (JsonElement c : cinemas.getAsJsonArray("cinemas")) {
            for (JsonElement h : c.getAsJsonObject().getAsJsonArray("houses")) {
                if (h.getAsJsonObject().get("id").getAsInt() == houseId) {
                    return new JsonObject[]{c.getAsJsonObject(), h.getAsJsonObject()};
                }
            }
        }
        throw new IllegalStateException("no house " + houseId);
    }

    Show show(int id) {
        Show s = showById.get(id);
        if (s == null) throw new ApiError(404, "404", "no such show: " + id);
        return s;
    }

    /** Status of each seat of a show: A free, S sold, R held by an order that is being paid. */
    Map<String, String> seatStatus(Show show) {
        Map<String, String> status = new LinkedHashMap<>();
        for (Seat seat : show.seats) status.put(seat.name, show.sold.contains(seat.name) ? "S" : "A");
        for (Order o : orders.values()) {
            if (o.showId != show.id) continue;
            if (o.status.equals("paid")) o.seats.forEach(s -> status.put(s, "S"));
            else if (o.holds()) o.seats.forEach(s -> status.put(s, "R"));
        }
        return status;
    }

    int availableSeats(Show show) {
        int n = 0;
        for (String s : seatStatus(show).values()) if (s.equals("A")) n++;
        return n;
    }

    // Orders

    static final class Order {
        final String id;
        final String kind;
        final String token;
        String memberId;
        final String merchantId;
        String status = "held";
        int showId;
        List<String> seats = new ArrayList<>();
        Instant until;
        int amount;
        List<String> coupons = new ArrayList<>();
        int tokens;
        JsonArray fnb = new JsonArray();
        int transId;
        String planId;
        String promo;
        String paidAt;

        Order(String id, String kind, String token, String memberId) {
            this.id = id;
            this.kind = kind;
            this.token = token;
            this.memberId = memberId;
            this.merchantId = "MO" + id;
        }

        /** True while the order still holds its seats (not paid, cancelled or expired). */
        boolean holds() {
            return !status.equals("paid") && !status.equals("cancelled") && until != null && until.isAfter(Instant.now());
        }
    }

    Order newOrder(String kind, String token, String memberId) {
        Order o = new Order(String.valueOf(nextSeq()), kind, token, memberId);
        orders.put(o.id, o);
        return o;
    }

    Order order(String id) {
        Order o = orders.get(id);
        if (o == null) throw new ApiError(404, "404", "no such order: " + id);
        return o;
    }

    Order orderByMerchantId(String merchantId) {
        for (Order o : orders.values()) {
            if (o.merchantId.equals(merchantId)) return o;
        }
        return null;
    }

    // Coupons

    JsonObject campaign(String id) {
        for (JsonElement c : coupons.getAsJsonArray("campaigns")) {
            if (str(c.getAsJsonObject(), "campaignID").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    JsonObject couponBy(String key, String value) {
        for (JsonElement c : coupons.getAsJsonArray("coupons")) {
            if (str(c.getAsJsonObject(), key).equalsIgnoreCase(value)) return c.getAsJsonObject();
        }
        return null;
    }

    /** Uses left of a coupon: its uses less those of paid orders and of other orders being paid. */
    int usesLeft(JsonObject coupon, Order except) {
        int uses = coupon.has("uses") ? coupon.get("uses").getAsInt() : 1;
        String id = str(coupon, "couponID");
        for (Order o : orders.values()) {
            if (o != except && (o.status.equals("paid") || o.holds()) && o.coupons.contains(id)) uses--;
        }
        return uses;
    }

    /** Uses of a coupon by one member (paid or being paid). */
    int usesBy(JsonObject coupon, String memberId, Order except) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o != except && memberId != null && memberId.equals(o.memberId) && (o.status.equals("paid") || o.holds())
                    && o.coupons.contains(str(coupon, "couponID"))) n++;
        }
        return n;
    }

    /** A coupon whose campaign lists price schemes is valid only at the shows of those schemes. */
    boolean validFor(JsonObject coupon, Show show) {
        JsonArray schemes = campaign(str(coupon, "campaignID")).getAsJsonArray("schemes");
        return show == null || schemes == null || schemes.toString().contains('"' + show.prices + '"');
    }

    boolean expired(JsonObject coupon) {
        return LocalDateTime.parse(str(coupon, "expiryDate"), YMD_HMS).isBefore(LocalDateTime.now());
    }

    // Helpers

    int nextSeq() {
        return ++sequence;
    }

    String code(String recipient) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        outbox.put(recipient, code);
        return code;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now() {
        return LocalDateTime.now().format(YMD_HMS);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The English or Chinese text of key (keyEn/keyZh, or key and _keyZh). */
    static String loc(JsonObject o, String key, boolean zh) {
        if (o.has(key + "En")) return str(o, key + (zh ? "Zh" : "En"));
        String s = zh ? str(o, "_" + key + "Zh") : null;
        return s != null ? s : str(o, key);
    }

    /** A copy without the server's own keys (those starting with _). */
    static JsonObject publicCopy(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    /** An object from key, value pairs (values: text, number, boolean or JSON; null values are left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }
}
