/*
 * Replacement of the real (unavailable) cinema API server: what the app shows before buying — banners, cinemas,
 * movies (lists, version groups, special programmes), schedules with live seat counts, promotions and their news,
 * show details — and the content pages: CMS pages on the web base URL, eat and drink pages, placeholder images.
 * The flags imax, vip and mx4d (1 or 0) keep the shows in houses of those kinds; none set keeps all.
 */
package com.emperor.cinemas.server;

import static com.emperor.cinemas.server.DataStore.DMY_HM;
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
import com.emperor.cinemas.server.DataStore.Show;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class CatalogHandlers {
    private CatalogHandlers() {
    }

    static void register(CinemaApiServer s, DataStore d) {
        s.on("GET", "api/banners/ads", r -> {
            r.session();
            JsonArray out = new JsonArray();
            for (JsonElement b : d.content.getAsJsonArray("adBanners")) {
                if (current(b.getAsJsonObject())) out.add(b);
            }
            return Reply.json(out);
        });
        s.on("GET", "api/banners/promotions", r -> {
            r.session();
            JsonArray out = new JsonArray();
            for (JsonObject p : promotions(d, x -> true)) {
                if (out.size() < r.qInt("limit")) {
                    out.add(obj("id", num(p, "id"), "startDate", str(p, "startDate"), "endDate", str(p, "endDate"),
                            "imageEng", str(p, "poster"), "imageChi", str(p, "poster")));
                }
            }
            return Reply.json(out);
        });
        s.on("GET", "api/cinemas", r -> {
            r.session();
            JsonArray out = new JsonArray();
            for (JsonElement e : d.cinemas.getAsJsonArray("cinemas")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("id", num(c, "id"), "nameEn", str(c, "nameEn"), "nameZh", str(c, "nameZh"),
                        "name_default", loc(c, "name", r.zh()), "name_alt", loc(c, "name", !r.zh())));
            }
            return Reply.json(out);
        });
        s.on("GET", "api/cinemas/{id}/schedule", r -> {
            r.session();
            int cinemaId = d.cinema(r.pInt("id")).get("id").getAsInt();
            Map<Integer, JsonObject> movies = new LinkedHashMap<>();
            for (Show show : shows(d, x -> x.cinemaId() == cinemaId, r)) {
                JsonObject m = movies.computeIfAbsent(num(show.movie, "movieID"), id -> {
                    JsonObject o = movie(d, show.movie, r.zh(), null);
                    o.add("scheduleItems", new JsonArray());
                    return o;
                });
                if ("Y".equals(r.q("withSchedule"))) m.getAsJsonArray("scheduleItems").add(item(d, show, r.zh()));
            }
            return Reply.json(obj("movies", toArray(movies.values())));
        });
        s.on("GET", "api/movies", r -> movieList(d, r));
        s.on("GET", "api/movies/version-group/{id}/info", r -> {
            r.session();
            return Reply.json(movies(d, r, known(d, m -> num(m, "movieVersionGroupID") == r.pInt("id")), false));
        });
        s.on("GET", "api/movies/version-group/{id}", r -> {
            r.session();
            return Reply.json(movies(d, r, known(d, m -> num(m, "movieVersionGroupID") == r.pInt("id")), true));
        });
        s.on("GET", "api/movies/group/{id}", r -> {
            r.session();
            return Reply.json(movies(d, r, known(d, m -> num(m, "movieGroupID") == r.pInt("id")), true));
        });
        s.on("GET", "api/movies/{id}/versions", r -> {
            r.session();
            JsonObject movie = d.movie(r.pInt("id"));
            if (movie == null) throw new ApiError(404, "No such movie.");
            int group = num(movie, "movieVersionGroupID");
            return Reply.json(movies(d, r, m -> m == movie || group > 0 && num(m, "movieVersionGroupID") == group, true));
        });
        s.on("GET", "api/movies/{id}/schedule", r -> {
            r.session();
            int id = r.pInt("id");
            Predicate<JsonObject> movie = known(d, m -> num(m, "movieID") == id || num(m, "movieVersionGroupID") == id || num(m, "movieGroupID") == id);
            JsonArray items = new JsonArray();
            for (Show show : shows(d, x -> movie.test(x.movie), r)) items.add(item(d, show, r.zh()));
            return Reply.json(obj("scheduleItems", items));
        });
        s.on("GET", "api/promotions/movies", r -> promotionList(d, r, p -> num(p, "movieID") > 0));
        s.on("GET", "api/promotions", r -> promotionList(d, r, p -> true));
        s.on("GET", "api/promotions/{id}/news", r -> {
            r.session();
            int id = r.pInt("id");
            boolean known = false;
            for (JsonElement p : d.content.getAsJsonArray("promotions")) known |= num(p.getAsJsonObject(), "id") == id;
            if (!known) throw new ApiError(404, "No such promotion.");
            JsonArray out = new JsonArray();
            for (JsonElement e : d.content.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                String end = str(n, "endDate");
                if (num(n, "newsId") != id || !end.isEmpty() && LocalDateTime.parse(end, YMD_HMS).isBefore(LocalDateTime.now())) continue;
                out.add(obj("id", id, "newsId", num(n, "id"), "type", str(n, "type"), "title", loc(n, "title", r.zh()),
                        "brief", loc(n, "brief", r.zh()), "content", loc(n, "content", r.zh()), "date", str(n, "date"),
                        "endDate", end, "imageUrl", str(n, "imageUrl")));
            }
            return Reply.json(out);
        });
        s.on("GET", "api/shows/{id}", r -> {
            r.session();
            Show show = d.show(r.pInt("id"));
            JsonArray lines = new JsonArray();
            for (OrderHandlers.TT t : OrderHandlers.ticketTypes(d, show, null, List.of(), 0, false)) {
                String currency = str(show.cinema, "currency");
                lines.add(r.zh() ? t.nameZh() + "：" + currency + " " + t.price() + " + 服務費 " + currency + " " + t.charge()
                        : t.nameEn() + ": " + currency + " " + t.price() + " + service charge " + currency + " " + t.charge());
            }
            return Reply.json(obj("ticketTypeInfo", lines));
        });
        // content pages (web base URL)
        s.on("GET", "webview/cms/facebook-status", r -> Reply.json(d.config.get("facebook")));
        s.on("GET", "webview/cms/ticket-box-instruction", r -> Reply.json(d.content.get("ticketBoxInstruction")));
        s.on("GET", "webview/cms/movie/{mid}", r -> {
            JsonObject m = d.movie(r.pInt("mid"));
            if (m == null) throw new ApiError(404, "No such movie.");
            boolean zh = r.zh();
            String html = "<h2>" + str(m, zh ? "movieNameChi" : "movieNameEng") + "</h2><p>" + loc(m, "story", zh) + "</p><p>"
                    + (zh ? "導演：" : "Director: ") + str(m, "director") + "</p><p>" + (zh ? "演員：" : "Cast: ") + str(m, "artist")
                    + "</p><p>" + loc(m, "genre", zh) + " · " + num(m, "duration") + (zh ? " 分鐘 · " : " min · ") + str(m, "category") + "</p>";
            return Reply.text("text/html; charset=utf-8", html);
        });
        s.on("GET", "webview/cms/page/{type}", r -> page(d.content.getAsJsonObject("pages"), r.p("type"), r));
        s.on("GET", "webview//template.php", r -> {
            JsonObject page = d.content.getAsJsonObject("staticPages").getAsJsonObject(r.q("content"));
            if (page == null) throw new ApiError(404, "No such page.");
            JsonObject text = page.getAsJsonObject(r.zh() ? "zh" : "en");
            return Reply.html(200, str(text, "title"), str(text, "content"));
        });
        s.on("GET", "webview/cms/membership/{pid}", r -> page(d.content.getAsJsonObject("membershipPages"), r.p("pid"), r));
        // the bank's pay-with-points terms (welcome_tnc, redeem_tnc) in en or zh
        s.on("GET", "webview/{lang}/citipwpother/{page}", r -> {
            JsonObject page = d.content.getAsJsonObject("citiTerms").getAsJsonObject(r.p("page"));
            if (page == null) throw new ApiError(404, "No such page.");
            JsonObject text = page.getAsJsonObject(r.p("lang").equals("zh") ? "zh" : "en");
            return Reply.html(200, str(text, "title"), str(text, "content"));
        });
        s.on("GET", "api/cms/eat-drink/banners", r -> {
            r.session();
            String lang = r.zh() ? "zh" : "en";
            JsonObject pages = d.content.getAsJsonObject("eatDrink");
            JsonArray restaurants = new JsonArray();
            JsonArray fnb = new JsonArray();
            for (Map.Entry<String, JsonElement> e : pages.entrySet()) {
                JsonObject banner = e.getValue().getAsJsonObject().getAsJsonObject(lang).deepCopy();
                banner.remove("items");
                (e.getKey().equals("1") ? restaurants : fnb).add(banner);
            }
            JsonArray special = new JsonArray();
            special.add(d.content.getAsJsonObject("eatDrinkSpecial").get(lang));
            return Reply.json(obj("restaurant_banner", restaurants, "fnb_banner", fnb, "special_banner_1", special, "special_banner_2", new JsonArray()));
        });
        s.on("GET", "api/cms/eat-drink/{section}", r -> {
            r.session();
            JsonObject page = d.content.getAsJsonObject("eatDrink").getAsJsonObject(r.p("section"));
            if (page == null) throw new ApiError(404, "No such eat and drink page.");
            return Reply.json(page.get(r.zh() ? "zh" : "en"));
        });
        s.on("GET", "api/images/{name}", r -> image(r.p("name")));
    }

    private static boolean current(JsonObject o) {
        LocalDate today = LocalDate.now();
        return !LocalDate.parse(str(o, "startDate"), YMD).isAfter(today) && !LocalDate.parse(str(o, "endDate"), YMD).isBefore(today);
    }

    /** The shows still to come that pass the filter and the request's imax/vip/mx4d flags. */
    static List<Show> shows(DataStore d, Predicate<Show> filter, Req r) {
        boolean imax = r.qInt("imax") == 1, vip = r.qInt("vip") == 1, mx4d = r.qInt("mx4d") == 1;
        List<Show> list = new ArrayList<>();
        for (Show show : d.showById.values()) {
            boolean kind = !imax && !vip && !mx4d || imax && show.has("imax") || vip && show.has("vip") || mx4d && show.has("mx4d");
            if (kind && filter.test(show) && show.start.isAfter(LocalDateTime.now())) list.add(show);
        }
        list.sort((a, b) -> a.start.compareTo(b.start));
        return list;
    }

    /** A schedule item (movieScheduleItem) with the live number of free seats. */
    static JsonObject item(DataStore d, Show show, boolean zh) {
        int free = d.availableSeats(show);
        JsonObject adult = d.shows.getAsJsonObject("prices").getAsJsonArray(show.prices).get(0).getAsJsonObject();
        return obj("showId", show.id, "hallId", show.cinemaId(), "cinemaId", show.cinemaId(), "locationId", show.cinemaId(),
                "houseId", num(show.house, "id"), "movieId", num(show.movie, "movieID"), "availableSeats", free,
                "vipFlag", show.has("vip") ? 1 : 0, "vipStandard", show.has("vip") ? 1 : 0, "showDateTime", show.start.format(DMY_HM),
                "house", loc(show.house, "name", zh), "cinemaName", loc(show.cinema, "name", zh), "region", str(show.cinema, "region"),
                "displayName", str(show.movie, zh ? "movieNameChi" : "movieNameEng"), "currency", str(show.cinema, "currency"), "price", str(adult, "price"),
                "seatStatus", free == 0 ? "F" : free * 2 < show.seats.size() ? "H" : "N");
    }

    /** A movie (movieHDetail) in the request's language, with its cinemas and, when shows is not null, its shows. */
    static JsonObject movie(DataStore d, JsonObject m, boolean zh, List<Show> shows) {
        JsonObject o = publicCopy(m);
        int id = num(m, "movieID");
        o.addProperty("movieName", str(m, zh ? "movieNameChi" : "movieNameEng"));
        o.addProperty("genre", loc(m, "genre", zh));
        o.addProperty("story", loc(m, "story", zh));
        o.addProperty("description", loc(m, "story", zh));
        o.addProperty("itemType", "movie");
        String poster = d.apiUrl + "images/poster-" + id + ".png";
        for (String key : new String[]{"poster", "posterName", "posterVerticalImage", "photo_pattern", "landscapePoster_url_pattern"}) {
            o.addProperty(key, poster);
        }
        JsonArray slides = new JsonArray();
        slides.add(obj("value", poster));
        o.add("movieSlide", slides);
        JsonObject versionGroup = named(d.movies.getAsJsonArray("versionGroups"), num(m, "movieVersionGroupID"));
        if (versionGroup != null) {
            o.addProperty("movieVersionGroupName", loc(versionGroup, "name", zh));
            o.addProperty("movieVersionGroupPoster_url_pattern", str(versionGroup, "poster"));
            o.add("movieVersionGroupSlide", slides);
        }
        JsonObject group = named(d.movies.getAsJsonArray("groups"), num(m, "movieGroupID"));
        if (group != null) {
            o.addProperty("movieGroupName", loc(group, "name", zh));
            o.addProperty("movieGroupBanner_url_pattern", str(group, "banner"));
            o.addProperty("description", loc(group, "description", zh));
        }
        Map<Integer, JsonObject> cinemas = new LinkedHashMap<>();
        for (Show show : d.showById.values()) {
            if (show.movie == m && show.start.isAfter(LocalDateTime.now())) {
                cinemas.put(show.cinemaId(), obj("id", show.cinemaId(), "movieNameEng", loc(show.cinema, "name", zh)));
            }
        }
        o.add("cinemas", toArray(cinemas.values()));
        if (shows != null) {
            JsonArray items = new JsonArray();
            for (Show show : shows) items.add(item(d, show, zh));
            o.add("schedules", items);
            o.add("scheduleItems", items);
        }
        return o;
    }

    private static JsonObject named(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The filter, after checking that some movie passes it (404 otherwise). */
    private static Predicate<JsonObject> known(DataStore d, Predicate<JsonObject> filter) {
        for (JsonElement m : d.movies.getAsJsonArray("movies")) {
            if (filter.test(m.getAsJsonObject())) return filter;
        }
        throw new ApiError(404, "No such movie or group.");
    }

    /** The movies that pass the filter; with flags set, only those with such shows; withSchedule "Y" (or schedules true) adds the shows. */
    private static JsonArray movies(DataStore d, Req r, Predicate<JsonObject> filter, boolean schedules) {
        boolean flags = r.qInt("imax") + r.qInt("vip") + r.qInt("mx4d") > 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : d.movies.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (!filter.test(m)) continue;
            List<Show> shows = shows(d, x -> x.movie == m, r);
            if (flags && shows.isEmpty()) continue;
            boolean withShows = schedules && (r.q("withSchedule") == null || "Y".equals(r.q("withSchedule")));
            out.add(movie(d, m, r.zh(), withShows ? shows : null));
        }
        return out;
    }

    /** status 0 now showing (with shows to come), 1 coming soon, other all; type "special" the films of the special programmes, with their programme. */
    private static Reply movieList(DataStore d, Req r) {
        r.session();
        if ("special".equals(r.q("type"))) {
            JsonArray out = movies(d, r, m -> num(m, "movieGroupID") > 0, false);
            for (JsonElement e : out) e.getAsJsonObject().addProperty("itemType", "special");
            return Reply.json(out);
        }
        int status = r.qInt("status");
        LocalDate today = LocalDate.now();
        return Reply.json(movies(d, r, m -> {
            boolean open = !LocalDate.parse(str(m, "openingDate"), java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")).isAfter(today);
            return status == 0 ? open && !shows(d, x -> x.movie == m, r).isEmpty() : status != 1 || !open;
        }, false));
    }

    private static List<JsonObject> promotions(DataStore d, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.content.getAsJsonArray("promotions")) {
            if (current(e.getAsJsonObject()) && filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Promotions running today as movie cards (moviePromotionDetail): the movie's fields for a movie's promotion, the programme's movieGroupID for a special programme's. */
    private static Reply promotionList(DataStore d, Req r, Predicate<JsonObject> filter) {
        r.session();
        JsonArray out = new JsonArray();
        for (JsonObject p : promotions(d, filter)) {
            JsonObject movie = d.movie(num(p, "movieID"));
            JsonObject o = movie != null ? movie(d, movie, r.zh(), null) : obj("movieName", loc(p, "title", r.zh()),
                    "movieNameEng", str(p, "titleEn"), "movieNameChi", str(p, "titleZh"), "movieGroupID", num(p, "movieGroupID"));
            o.addProperty("id", num(p, "id"));
            o.addProperty("itemType", str(p, "itemType"));
            o.addProperty("poster", str(p, "poster"));
            o.addProperty("posterVerticalImage", str(p, "poster"));
            out.add(o);
        }
        return Reply.json(out);
    }

    /** A CMS page as JSON text ({title, content}) in the language of lang (eng/chi). */
    private static Reply page(JsonObject pages, String id, Req r) {
        JsonObject page = pages.getAsJsonObject(id);
        if (page == null) throw new ApiError(404, "No such page.");
        return Reply.json(page.get(r.zh() ? "zh" : "en"));
    }

    /** A placeholder image: a PNG of one colour taken from the name. */
    private static Reply image(String name) {
        BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | name.hashCode() & 0x7f7f7f;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Reply reply = new Reply(200, out.toByteArray());
        reply.contentType = "image/png";
        return reply;
    }

    static JsonArray toArray(Iterable<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
