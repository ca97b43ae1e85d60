/*
 * Replacement of the real (unavailable) cinema API server: the member paths of the SDK's memberService (version
 * check, guest and member sessions, logins by password, Facebook and Apple keys, password reset, registration,
 * availability checks, SMS and e-mail codes, profile, plans and their payment, promo codes, preferences, card,
 * records, history, points) and the mail links (account activation, new password) on the web base URL.
 */
package com.emperor.cinemas.server;

import static com.emperor.cinemas.server.CinemaApiServer.TOKEN_HEADER;
import static com.emperor.cinemas.server.DataStore.YMD;
import static com.emperor.cinemas.server.DataStore.YMD_HMS;
import static com.emperor.cinemas.server.DataStore.loc;
import static com.emperor.cinemas.server.DataStore.num;
import static com.emperor.cinemas.server.DataStore.obj;
import static com.emperor.cinemas.server.DataStore.publicCopy;
import static com.emperor.cinemas.server.DataStore.str;

import com.emperor.cinemas.server.CinemaApiServer.ApiError;
import com.emperor.cinemas.server.CinemaApiServer.Reply;
import com.emperor.cinemas.server.CinemaApiServer.Req;
import com.emperor.cinemas.server.DataStore.Order;
import com.emperor.cinemas.server.DataStore.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class MemberHandlers {
    static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    static final String PASSWORD = "^(?=.*\\d).{8,}$";

    private MemberHandlers() {
    }

    static void register(CinemaApiServer s, DataStore d) {
        s.on("GET", "api/app/version", r -> version(d, r));
        s.on("POST", "api/member/guest", r -> {
            Session ses = d.newSession(null);
            return Reply.json(d.login(null, ses, false)).header(TOKEN_HEADER, ses.token);
        });
        s.on("POST", "api/member/login", r -> {
            JsonObject m = d.memberBy("email", r.str("username"));
            if (m == null || r.str("password") == null || !r.str("password").equals(str(m, "_password"))) {
                throw new ApiError(404, "The e-mail address or the password is wrong.");
            }
            return login(d, m);
        });
        s.on("POST", "api/member/login/alt-key", r -> keyLogin(d, r, "altLoginSecret", "facebookId"));
        s.on("POST", "api/member/login/key", r -> keyLogin(d, r, "loginSecret", "_appleId"));
        s.on("POST", "api/member/password/forgot", r -> {
            JsonObject m = d.memberBy("email", r.q("email"));
            if (m == null) throw new ApiError(404, "No member has this e-mail address.");
            mailLink(d, m, "reset", "member/reset-password");
            return Reply.ok();
        });
        s.on("POST", "webview/member/reset-password", r -> {
            JsonObject m = linkMember(d, r.form().get("code"), "reset");
            String password = r.form().get("password");
            if (password == null || !password.matches(PASSWORD)) {
                return Reply.html(400, "Password not changed", "The password needs at least 8 characters, one of them a digit.");
            }
            d.linkCodes.remove(r.form().get("code"));
            m.addProperty("_password", password);
            m.addProperty("hasPassword", 1);
            return Reply.html(200, "Password changed", "You can log in with the new password.");
        });
        s.on("GET", "webview/member/activate", r -> {
            linkMember(d, r.q("code"), "activate").addProperty("emailValidated", 1);
            d.linkCodes.remove(r.q("code"));
            return Reply.html(200, "Account activated", "Your membership account is active.");
        });
        s.on("POST", "api/member/activation", r -> {
            r.session();
            JsonObject m = d.memberBy("email", r.q("email"));
            if (m == null) throw new ApiError(404, "No member has this e-mail address.");
            if (num(m, "emailValidated") == 1) throw new ApiError(409, "The account is already active.");
            mailLink(d, m, "activate", "member/activate");
            return Reply.ok();
        });
        s.on("POST", "api/member", r -> register(d, r));
        s.on("POST", "api/member/logout", r -> {
            d.sessions.remove(r.session().token);
            return Reply.text("text/plain; charset=utf-8", "ok");
        });
        s.on("GET", "api/member", r -> Reply.json(d.publicMember(r.member(), r.session())));
        s.on("GET", "api/member/card", r -> {
            JsonObject login = d.login(r.member(), r.session(), false);
            login.remove("member");
            login.remove("memberInfo");
            return Reply.json(login);
        });
        s.on("PUT", "api/member", r -> update(d, r));
        s.on("POST", "api/member/availability", r -> availability(d, r));
        s.on("POST", "api/member/verify/mobile", r -> verify(d, r, r.str("mobile")));
        s.on("POST", "api/member/verify/email", r -> verify(d, r, r.str("email")));
        s.on("GET", "api/member/plans", r -> {
            r.session();
            return Reply.json(d.members.getAsJsonArray("plans"));
        });
        s.on("POST", "api/member/plans/{planId}/payment", r -> planPayment(d, r));
        s.on("GET", "api/member/promo-code", r -> promoCode(d, r));
        s.on("GET", "api/member/signup-vip-title", r -> {
            r.session();
            String lang = r.zh() ? "chi" : "eng";
            JsonObject title = d.content.getAsJsonObject("signupVipTitle").getAsJsonObject(lang).deepCopy();
            title.addProperty("lang", lang);
            return Reply.json(title);
        });
        s.on("GET", "api/member/form-data", r -> {
            r.session();
            JsonObject form = d.members.getAsJsonObject("formData");
            return Reply.json(obj("ageRanges", form.get("ageRanges"), "livingAreas", form.get("areas"), "workAreas", form.get("areas"),
                    "titles", form.get("titles"), "languages", form.get("languages")));
        });
        s.on("GET", "api/member/preference-items", r -> {
            r.session();
            return Reply.json(obj("items", d.members.get("preferenceItems")));
        });
        s.on("PUT", "api/member/{id}/preferences", r -> preferences(d, r));
        s.on("GET", "api/config/apple-login", r -> {
            r.session();
            return Reply.json(d.config.get("appleLogin"));
        });
        s.on("POST", "api/member/card-info", r -> cardInfo(d, r));
        s.on("GET", "api/member/records", r -> {
            JsonArray page = page(r, r.member().getAsJsonArray("_tickets"), "_date");
            for (JsonElement e : page) {
                JsonObject t = e.getAsJsonObject();
                if ("active".equals(str(t, "status")) && LocalDateTime.parse(str(t, "showTime"), YMD_HMS).isBefore(LocalDateTime.now())) {
                    t.addProperty("status", "expired");
                }
            }
            return Reply.json(obj("records", page));
        });
        s.on("GET", "api/member/history", r -> Reply.json(obj("items", page(r, r.member().getAsJsonArray("_history"), "dateTime"))));
        s.on("GET", "api/member/scores", r -> Reply.json(obj("score", num(r.member(), "score"))));
        s.on("GET", "api/member/score", r -> Reply.json(obj("score", num(r.member(), "score"))));
    }

    /** 204 up to date, 200 {force, message = store URL} for an optional or forced upgrade, 403 blocked. */
    private static Reply version(DataStore d, Req r) {
        JsonObject v = d.config.getAsJsonObject("version");
        int ver = r.qInt("ver");
        boolean blocked = ver < num(v, "forcedFrom");
        for (JsonElement b : v.getAsJsonArray("blocked")) blocked |= b.getAsInt() == ver;
        if (blocked) throw new ApiError(403, "This version of the app can no longer be used.");
        if (ver >= num(v, "current")) return new Reply(204, (String) null);
        return Reply.json(obj("force", ver < num(v, "optionalFrom"), "message", str(v, "storeUrl")));
    }

    private static Reply login(DataStore d, JsonObject m) {
        Session s = d.newSession(str(m, "memberId"));
        return Reply.json(d.login(m, s, true)).header(TOKEN_HEADER, s.token);
    }

    /** Login by a key: AES and Base64 of "secret|android|millis|id", made within the time window. */
    private static Reply keyLogin(DataStore d, Req r, String secret, String idKey) {
        JsonObject keys = d.config.getAsJsonObject("keys");
        String[] parts;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(str(keys, "cipherKey").getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(r.str("key")));
            parts = new String(plain, StandardCharsets.UTF_8).split("\\|", 4);
        } catch (Exception e) {
            throw new ApiError(400, "The login key is invalid.");
        }
        if (parts.length != 4 || !parts[0].equals(str(keys, secret))) throw new ApiError(400, "The login key is invalid.");
        long age = Math.abs(System.currentTimeMillis() - Long.parseLong(parts[2]));
        if (age > num(keys, "windowMinutes") * 60_000L) throw new ApiError(400, "The login key has expired.");
        JsonObject m = parts[3].isEmpty() || parts[3].equals("0") ? null : d.memberBy(idKey, parts[3]);
        if (m == null) throw new ApiError(404, "No member has this account.");
        return login(d, m);
    }

    private static void mailLink(DataStore d, JsonObject m, String kind, String path) {
        String code = DataStore.randomHex(8);
        d.linkCodes.put(code, kind + ":" + str(m, "memberId"));
        d.outbox.put(str(m, "email"), d.webUrl + path + "?code=" + code);
    }

    private static JsonObject linkMember(DataStore d, String code, String kind) {
        String link = code == null ? null : d.linkCodes.get(code);
        if (link == null || !link.startsWith(kind + ":")) throw new ApiError(404, "The link is invalid or has been used.");
        return d.member(link.substring(kind.length() + 1));
    }

    /** Registration (free, VIP before its fee, Facebook fbid, Apple appleid); an Apple id with newappleid false joins the member of that e-mail. */
    private static Reply register(DataStore d, Req r) {
        Session caller = r.session();
        String email = r.str("email") != null ? r.str("email") : r.str("username");
        String fbid = r.str("fbid");
        String appleId = r.str("appleid");
        if (email == null || !email.matches(EMAIL)) throw new ApiError(400, "A valid e-mail address is needed.");
        JsonObject existing = d.memberBy("email", email);
        if (existing != null && appleId != null && !"true".equals(r.str("newappleid"))) {
            existing.addProperty("_appleId", appleId);
            return Reply.json(d.login(existing, d.newSession(str(existing, "memberId")), true));
        }
        if (existing != null) throw new ApiError(409, "This e-mail address is already registered.");
        String mobile = r.str("mobile");
        if (mobile != null && d.memberBy("mobile", mobile) != null) throw new ApiError(402, "This mobile number is already registered.");
        String referrer = r.str("referrer_mid");
        if (referrer != null && !d.memberById.containsKey(referrer)) throw new ApiError(403, "Referrer ID not exist.");
        String password = r.str("password");
        boolean social = fbid != null || appleId != null;
        if (!social && (password == null || !password.matches(PASSWORD))) {
            throw new ApiError(400, "The password needs at least 8 characters, one of them a digit.");
        }
        String id = String.valueOf(1_000_000 + d.nextSeq());
        JsonObject m = obj("memberId", id, "email", email, "_password", password, "eName", r.str("eName"), "cName", r.str("cName"),
                "mobile", mobile, "dob", r.str("dob"), "ageRangeId", r.str("age_range_id"),
                "language", r.str("preferred_language") != null ? r.str("preferred_language") : "EN",
                "title", r.str("title"), "gender", r.str("gender"), "planType", "FREE", "planId", 0, "free", 1, "score", 0,
                "tokenBalance", 0, "registrationDate", DataStore.now(), "graceDate", "", "planExpiry", "",
                "facebookId", fbid != null ? fbid : "0", "_appleId", appleId, "cardId", "E" + id,
                "isNotified", "Y".equals(r.str("maillist")) ? 1 : 0, "emailValidated", social ? 1 : 0,
                "hasPassword", password != null ? 1 : 0, "hasRenewal", 0, "_referrer", referrer,
                "_tickets", new JsonArray(), "_history", new JsonArray(), "_preferences", new JsonArray());
        d.memberById.put(id, m);
        d.addHistory(m, "membership", obj("eventName", "Registration", "eventDetail", "\nFree membership", "type", "regDate", "points", 0));
        caller.registered.add(id);
        return Reply.json(201, d.login(m, d.newSession(id), true));
    }

    private static Reply update(DataStore d, Req r) {
        JsonObject m = r.member();
        String email = r.str("email");
        if (email != null && !email.equalsIgnoreCase(str(m, "email"))) {
            if (!email.matches(EMAIL)) throw new ApiError(400, "A valid e-mail address is needed.");
            if (d.memberBy("email", email) != null) throw new ApiError(409, "This e-mail address is already registered.");
            m.addProperty("email", email);
            m.addProperty("emailValidated", 0);
        }
        String mobile = r.str("mobile");
        JsonObject other = d.memberBy("mobile", mobile);
        if (other != null && other != m) throw new ApiError(402, "This mobile number is already registered.");
        String[][] fields = {{"cName", "cName"}, {"eName", "eName"}, {"dob", "dob"}, {"age_range_id", "ageRangeId"},
                {"preferred_language", "language"}, {"mobile", "mobile"}, {"title", "title"}, {"gender", "gender"},
                {"area", "_area"}, {"working_loc", "_workingLocation"}};
        for (String[] f : fields) {
            if (r.str(f[0]) != null) m.addProperty(f[1], r.str(f[0]));
        }
        if (r.str("maillist") != null) m.addProperty("isNotified", "Y".equals(r.str("maillist")) ? 1 : 0);
        return Reply.json(d.publicMember(m, r.session()));
    }

    /** 200 free, 401 e-mail used, 402 mobile used, 409 both, 403 referrer unknown, 400 nothing to check. */
    private static Reply availability(DataStore d, Req r) {
        Session s = r.session();
        String email = r.str("email");
        String mobile = r.str("mobile");
        if (email == null && mobile == null) throw new ApiError(400, "Missing params.");
        String referrer = r.str("referrerID");
        if (referrer != null && !d.memberById.containsKey(referrer)) throw new ApiError(403, "Referrer ID not exist.");
        JsonObject byEmail = d.memberBy("email", email);
        JsonObject byMobile = d.memberBy("mobile", mobile);
        String self = s.memberId;
        boolean emailUsed = byEmail != null && !str(byEmail, "memberId").equals(self);
        if ("true".equals(r.str("appleCheck"))) emailUsed = byEmail != null && str(byEmail, "_appleId") != null && !str(byEmail, "_appleId").isEmpty();
        boolean mobileUsed = byMobile != null && !str(byMobile, "memberId").equals(self);
        if (emailUsed && mobileUsed) throw new ApiError(409, "Mobile or email is already in used.");
        if (emailUsed) throw new ApiError(401, "Email is already in used.");
        if (mobileUsed) throw new ApiError(402, "Mobile is already in used.");
        return Reply.ok();
    }

    /** method "set" sends a six-digit code to the mobile or e-mail; "get" checks it (once). A checked e-mail with a name becomes the member's. */
    private static Reply verify(DataStore d, Req r, String recipient) {
        Session s = r.session();
        if (recipient == null) throw new ApiError(400, "Missing params.");
        if ("set".equals(r.str("method"))) {
            d.code(recipient);
            return Reply.ok();
        }
        String code = r.str("code");
        if (code == null || !code.equals(d.outbox.get(recipient))) throw new ApiError(400, "invalidCode", "The code is wrong.");
        d.outbox.remove(recipient);
        if (r.str("email") != null && s.memberId != null) {
            JsonObject m = d.member(s.memberId);
            JsonObject other = d.memberBy("email", recipient);
            if (other != null && other != m) throw new ApiError(409, "This e-mail address is already registered.");
            m.addProperty("email", recipient);
            m.addProperty("emailValidated", 1);
            if (r.str("name") != null) m.addProperty("eName", r.str("name"));
        }
        return Reply.ok();
    }

    private static JsonObject plan(DataStore d, String key, String value) {
        for (JsonElement p : d.members.getAsJsonArray("plans")) {
            if (value.equals(str(p.getAsJsonObject(), key))) return p.getAsJsonObject();
        }
        return null;
    }

    /** A membership promo code with uses left for a plan type (register, upgrade, renewal/renew), or null. */
    private static JsonObject memberPromo(DataStore d, String code, String type) {
        String t = "renew".equals(type) ? "renewal" : type;
        for (JsonElement e : d.coupons.getAsJsonArray("memberPromos")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "code").equalsIgnoreCase(code)) continue;
            boolean forType = false;
            for (JsonElement pt : p.getAsJsonArray("types")) forType |= pt.getAsString().equals(t);
            if (forType && num(p, "uses") > d.promoUses.getOrDefault(str(p, "code"), 0)) return p;
        }
        return null;
    }

    private static int discounted(JsonObject plan, JsonObject promo) {
        int amount = Integer.parseInt(str(plan, "amount"));
        return promo == null ? amount : amount * (100 - num(promo, "percent")) / 100;
    }

    /** Always 200: {code, message, response:{data}} for a valid code, {error:{code:404, message}} otherwise. */
    private static Reply promoCode(DataStore d, Req r) {
        r.session();
        String type = r.q("type") == null ? "" : r.q("type");
        JsonObject promo = r.q("code") == null ? null : memberPromo(d, r.q("code"), type);
        JsonObject plan = plan(d, "type", "renew".equals(type) ? "renewal" : type);
        if (promo == null || plan == null) {
            return Reply.json(obj("error", obj("code", 404, "message", "The promotion code is not valid.")));
        }
        String code = str(promo, "code");
        JsonObject data = obj("couponID", code, "couponCode", code, "promotionCode", code, "campaignType", "4",
                "campaignTypeName", "promotion code", "discountedPrice", String.valueOf(discounted(plan, promo)),
                "name", loc(promo, "name", r.zh()), "status", "A");
        return Reply.json(obj("code", 200, "message", "OK", "response", obj("data", data)));
    }

    /**
     * Payment of a plan for a member of the session (or registered through it). The amount is the plan's, less a
     * promo code; nothing to pay applies the plan at once (url with amount=0), otherwise the url is the card
     * payment page.
     */
    private static Reply planPayment(DataStore d, Req r) {
        Session s = r.session();
        JsonObject plan = plan(d, "planId", r.p("planId"));
        if (plan == null) throw new ApiError(404, "No such plan.");
        String memberId = r.str("memberID");
        JsonObject m = d.member(memberId);
        if (!memberId.equals(s.memberId) && !s.registered.contains(memberId)) throw new ApiError(400, "no member id in session");
        boolean renewal = "renewal".equals(str(plan, "type"));
        if (renewal != (num(m, "free") == 0)) throw new ApiError(409, "PLAN", "This plan is not for this member.");
        JsonObject promo = null;
        if (r.str("promoCode") != null) {
            promo = memberPromo(d, r.str("promoCode"), str(plan, "type"));
            if (promo == null) throw new ApiError(404, "The promotion code is not valid.");
        }
        int amount = discounted(plan, promo);
        if (r.str("amount") != null && Integer.parseInt(r.str("amount")) != amount) {
            throw new ApiError(400, "AMOUNT", "The amount does not match the plan.");
        }
        Order o = d.newOrder("plan", s.token, memberId);
        o.planId = str(plan, "planId");
        o.promo = promo == null ? null : str(promo, "code");
        o.amount = amount;
        o.until = Instant.now().plusSeconds(11 * 60);
        String url = d.apiUrl + "gateway/pay";
        if (amount == 0) {
            applyPlan(d, o);
            url += "?amount=0&merch_order_id=" + o.merchantId + "&txn_id=T" + o.transId + "&resp_code=0";
        } else {
            o.status = "pending";
        }
        return Reply.json(obj("url", url, "merch_order_id", o.merchantId, "amount", amount, "action_success", true, "message", "OK"));
    }

    /** A paid plan: the member becomes (or stays) VIP until a year from now (or from the current expiry for a renewal). */
    static void applyPlan(DataStore d, Order o) {
        JsonObject m = d.member(o.memberId);
        JsonObject plan = plan(d, "planId", o.planId);
        boolean renewal = "renewal".equals(str(plan, "type"));
        LocalDate base = LocalDate.now();
        String expiry = str(m, "planExpiry");
        if (renewal && expiry != null && !expiry.isEmpty() && LocalDate.parse(expiry, YMD).isAfter(base)) base = LocalDate.parse(expiry, YMD);
        LocalDate end = base.plusDays(num(d.members, "planDays"));
        m.addProperty("planType", "VIP");
        m.addProperty("planId", Integer.parseInt(o.planId));
        m.addProperty("free", 0);
        m.addProperty("planExpiry", end.format(YMD));
        m.addProperty("graceDate", end.plusDays(num(d.members, "graceDays")).format(YMD) + " 23:59:59");
        m.addProperty("hasRenewal", renewal ? 1 : 0);
        if (!renewal) m.addProperty("tokenBalance", num(m, "tokenBalance") + num(d.members, "vipWelcomeTokens"));
        if (o.promo != null) d.promoUses.merge(o.promo, 1, Integer::sum);
        o.status = "paid";
        o.transId = d.nextSeq();
        o.paidAt = DataStore.now();
        d.addHistory(m, "membership", obj("eventName", str(plan, "nameEn"), "eventDetail", "\nValid until " + end.format(YMD), "type", renewal ? "Renewal" : "Upgrade",
                "transNo", String.valueOf(o.transId), "total", String.valueOf(o.amount), "points", 0));
    }

    private static Reply preferences(DataStore d, Req r) {
        Session s = r.session();
        String id = r.p("id");
        JsonObject m = d.member(id);
        if (!id.equals(s.memberId) && !s.registered.contains(id)) throw new ApiError(400, "no member id in session");
        JsonElement prefs = r.body().get("preference");
        if (prefs == null || !prefs.isJsonArray()) throw new ApiError(400, "Missing params.");
        for (JsonElement p : prefs.getAsJsonArray()) {
            boolean known = false;
            for (JsonElement item : d.members.getAsJsonArray("preferenceItems")) {
                known |= num(item.getAsJsonObject(), "id") == num(p.getAsJsonObject(), "id");
            }
            if (!known) throw new ApiError(400, "Unknown preference item " + p);
        }
        m.add("_preferences", prefs);
        return Reply.ok();
    }

    private static Reply cardInfo(DataStore d, Req r) {
        r.member();
        JsonObject info = d.content.getAsJsonObject("cardInfo");
        JsonObject type = r.str("type") == null ? null : info.getAsJsonObject(r.str("type"));
        if (type == null) throw new ApiError(404, "No such card information.");
        JsonObject text = type.getAsJsonObject("chi".equals(r.str("lang")) ? "chi" : "eng");
        String content = str(text, "content").replace("{date}", String.valueOf(r.str("date"))).replace("{token}", String.valueOf(r.str("token")));
        return Reply.json(obj("title", str(text, "title"), "content", content, "tncURL", str(info, "tncURL")));
    }

    /** Entries whose date (key, "yyyy-MM-dd HH:mm:ss") lies between the from and to days, newest first, page (from 0) of size. */
    private static JsonArray page(Req r, JsonArray items, String key) {
        LocalDate from = r.q("from") == null ? LocalDate.MIN : LocalDate.parse(r.q("from"), YMD);
        LocalDate to = r.q("to") == null ? LocalDate.MAX : LocalDate.parse(r.q("to"), YMD);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            LocalDate day = LocalDateTime.parse(str(e.getAsJsonObject(), key), YMD_HMS).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, key)).reversed());
        int size = r.qInt("size") > 0 ? r.qInt("size") : list.size();
        JsonArray out = new JsonArray();
        for (int i = r.qInt("page") * size; i < list.size() && i < (r.qInt("page") + 1) * size; i++) out.add(publicCopy(list.get(i)));
        return out;
    }
}
