/*
 * Turns raw box-office models (movie details, schedules, cinema listings, coupons and promotions)
 * into the lists, maps and TimeItem groups that screens display, and loads their posters through
 * Glide. Every method is static, and most write into collections the caller passes in, so the
 * caller owns those collections and decides when they are cleared. Show times enter through
 * createTimeItemPair and collectTimes. A daytime show gets its normal entry, an overnight show
 * gets a copy passed through shiftDay, only one entry is kept per timestamp, and the result is
 * sorted. The filter and grouping methods then narrow those lists by hall, format or start time
 * using the time-slot matchers. Format codes give each format flag its own decimal digit, so one
 * int records a whole flag set and digitsOverlap can compare codes as strings.
 */
package com.velriren.gdnet.core;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.draribex.sdk.model.gdboxoffice.cinemaMovieData;
import com.draribex.sdk.model.gdboxoffice.cinemaSchedule;
import com.draribex.sdk.model.gdboxoffice.keyPairgd;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.model.gdboxoffice.movieSchedule;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;
import com.velriren.gdnet.flows.modelbind.Sorter;
import com.velriren.gdnet.flows.modelbind.TimeItem;
import com.velriren.gdnet.modules.GlideApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * All members are static, so callers use them without an instance; the only field is the
 * read-promotions set at the end.
 */
public final class MovieDataFactory {

    /**
     * Builds the date filter tabs and the items shown under each tab. Key 1 is the "all" tab and
     * holds every item ordered by sortByShowTime. Each other key is month times 100 plus day, read
     * from the item's TimeItem, so month 7 day 3 gives 703 and all shows on that date share one
     * bucket. The keys are then sorted ascending into sortedKeys, and dateFilters is rebuilt in
     * that order. A null context returns before any output is touched.
     */
    public static void fillDateFilters(@Nullable Context context, List<movieHDetail> rawDates, LinkedHashMap<Integer, String> dateFilters, LinkedHashMap<Integer, List<movieHDetail>> dateItems, ArrayList<Integer> sortedKeys) {
        if (context == null) return;
        int i = 0;
        // The "all" entry is inserted before any date key. Building its list also sets the sort
        // key on each item.
        dateFilters.put(1, "all");
        dateItems.put(1, sortByShowTime(rawDates));

        for (movieHDetail item : rawDates) {
            TimeItem timeItem = new TimeItem(context, i, item);
            // Example: a TimeItem reporting month 12 and day 25 gives key 1225. The factor of 100
            // keeps any day up to 31 below the next month's range.
            int key = (timeItem.getMonth(timeItem.getDate()) * 100) + timeItem.getDay(timeItem.getDate());
            // The first item of a date supplies that date's label, and later items reuse it. Every
            // item also stays in the "all" list, so it appears under two keys.
            if (dateFilters.get(key) == null) dateFilters.put(key, timeItem.getDateLabel());
            if (dateItems.get(key) == null) dateItems.put(key, new ArrayList<movieHDetail>());
            dateItems.get(key).add(item);
            i++;
        }
        // sortedKeys is only appended to, so it should arrive empty or keys will repeat. A
        // LinkedHashMap keeps insertion order, not key order, so the map is rebuilt from the
        // sorted keys. The result is copied back with clear and putAll, so the caller's own map
        // instance now holds the sorted entries.
        for (Map.Entry<Integer, String> entry : dateFilters.entrySet()) sortedKeys.add(entry.getKey());
        Collections.sort(sortedKeys, new Comparator<Integer>() {
            @Override public int compare(Integer a, Integer b) { if (a > b) return 1; else if (b > a) return -1; else return 0; }
        });
        LinkedHashMap<Integer, String> sortedDateFilters = new LinkedHashMap<>();
        for (int key : sortedKeys) sortedDateFilters.put(key, dateFilters.get(key));
        dateFilters.clear();
        dateFilters.putAll(sortedDateFilters);
    }

    /**
     * Gives each item a composite sort key: month times 10000, plus day times 100, plus the
     * TimeItem timestamp cast to int. The key is stored on the item with setSortKey, and a new
     * list ordered by that key is returned. The input list keeps its order, but its items are
     * changed, since the same objects go into the result. Items with equal keys keep their input
     * order because Collections.sort is stable.
     */
    private static List<movieHDetail> sortByShowTime(List<movieHDetail> list) {
        int i = 0;
        List<movieHDetail> sortedList = new ArrayList<>();
        for (movieHDetail item : list) {
            TimeItem timeItem = new TimeItem(i, item);
            item.setSortKey((timeItem.getMonth(timeItem.getDate()) * 10000) + (timeItem.getDay(timeItem.getDate()) * 100) + (int) timeItem.getTimestamp());
            sortedList.add(item);
            i++;
        }
        Collections.sort(sortedList, new Comparator<movieHDetail>() {
            @Override public int compare(movieHDetail a, movieHDetail b) { if (a.getSortKey() > b.getSortKey()) return 1; else if (b.getSortKey() > a.getSortKey()) return -1; else return 0; }
        });
        return sortedList;
    }

    /**
     * Groups special programs by movieGroupID into the caller's map. The distinct group ids above
     * 0 are sorted ascending. For each id, the key pairs a running index (0 for the smallest id, 1
     * for the next, and so on) with the first program of that group. The value is a list with one
     * entry per version group. The map is a HashMap, so iterating it does not follow that order;
     * callers read the index from the key. Programs with a group id of 0 or less are left out.
     */
    public static void groupMoviesByGroupId(HashMap<Map.Entry<Integer, movieHDetail>, ArrayList<SpecialProgramListItem>> defTabContMovies, List<movieHDetail> rawSpecialPrograms) {
        ArrayList<Integer> keys = new ArrayList<>();
        // indexOf keeps each group id only once, and ids of 0 or less never enter the list.
        for (movieHDetail item : rawSpecialPrograms) if (keys.indexOf(item.movieGroupID) == -1 && item.movieGroupID > 0) keys.add(item.movieGroupID);
        Collections.sort(keys, new Comparator<Integer>() { @Override public int compare(Integer a, Integer b) { if (a > b) return 1; else if (b > a) return -1; else return 0; } });
        Log.d("TAG", keys.toString());
        int counter = 0;
        for (int key : keys) {
            ArrayList<Integer> verGroupIds = new ArrayList<>();
            ArrayList<SpecialProgramListItem> items = new ArrayList<>();
            movieHDetail firstInGroup = null;
            for (movieHDetail item : rawSpecialPrograms) {
                // Only positive version group ids are recorded in verGroupIds. A later program
                // with an already seen version group is therefore skipped, while every program
                // without a version group (0 or less) gets its own entry.
                if (item.movieGroupID == key && item.movieGroupID > 0 && !verGroupIds.contains(item.movieVersionGroupID)) {
                    // The list item id comes from randomGroupId, a value from 10000 to 39999 that
                    // is not checked for uniqueness.
                    SpecialProgramListItem pItem = new SpecialProgramListItem(randomGroupId());
                    // A version group shows the group poster, and a lone movie shows its own
                    // photo.
                    if (item.movieVersionGroupID > 0) { verGroupIds.add(item.movieVersionGroupID); pItem.setVersionGroupId(item.movieVersionGroupID); pItem.setPosterUrl(item.movieVersionGroupPoster_url_pattern); } else { pItem.setPosterUrl(item.photo_pattern); }
                    pItem.setMovieId(item.movieID);
                    items.add(pItem);
                    if (firstInGroup == null) firstInGroup = item;
                }
            }
            // firstInGroup is set by the first program with this group id, which always passes
            // because verGroupIds starts empty for each group. The key therefore never holds null,
            // and counter++ numbers the groups in ascending id order.
            defTabContMovies.put(new AbstractMap.SimpleEntry<>(counter++, firstInGroup), items);
        }
    }

    /**
     * Appends to dataItems one SpecialProgramListItem per positive movieVersionGroupID, taken from
     * the first movie seen with that id. It also appends one item for each movie that has no
     * version group. Unlike groupMoviesByGroupId, it ignores movieGroupID. Example: movies with
     * version ids 5, 5, 0, 0 give three items: the first 5 and both 0s.
     */
    public static void buildVersionItems(List<movieHDetail> rawMovies, ArrayList<SpecialProgramListItem> dataItems) {
        ArrayList<Integer> verGroupIds = new ArrayList<>();
        for (movieHDetail item : rawMovies) {
            if (!verGroupIds.contains(item.movieVersionGroupID)) {
                SpecialProgramListItem pItem = new SpecialProgramListItem(randomGroupId());
                if (item.movieVersionGroupID > 0) { verGroupIds.add(item.movieVersionGroupID); pItem.setVersionGroupId(item.movieVersionGroupID); pItem.setPosterUrl(item.movieVersionGroupPoster_url_pattern); } else { pItem.setPosterUrl(item.photo_pattern); }
                pItem.setMovieId(item.movieID);
                dataItems.add(pItem);
            }
        }
    }

    /**
     * Returns the version filter list. The first entry has id -1 and the all-versions label,
     * followed by one Sorter per mapping in the HashMap's iteration order, which is not sorted by
     * key.
     */
    public static ArrayList<Sorter> buildSorters(Context context, HashMap<Integer, String> mappings) {
        ArrayList<Sorter> sorters = new ArrayList<>();
        sorters.add(new Sorter(-1, context.getString(R.string.movie_detail_btn_allversions)));
        for (Map.Entry<Integer, String> entry : mappings.entrySet()) sorters.add(new Sorter(entry.getKey(), entry.getValue()));
        return sorters;
    }

    /**
     * Builds two separate TimeItems for the same show from the same inputs, so the caller can move
     * the second one with shiftDay without changing the first. Both carry the schedule item.
     * Language index 0 gets a header pattern of day, short month and weekday; any other index gets
     * a pattern built from month and day characters.
     */
    private static TimeItem[] createTimeItemPair(Context context, movieScheduleItem scheduleItem) {
        String simTemplate = "dd/MM/yyyy HH:mm"; String simHeaderTemplate = LocaleUtils.getLanguageIndex(context) == 0 ? "dd MMM (EEE)" : "MM'月'dd'日' (EE)"; TimeItem[] pair = new TimeItem[2];
        pair[0] = new TimeItem(context, scheduleItem.showId, scheduleItem.showDateTime, simTemplate, simHeaderTemplate); pair[0].setScheduleItem(scheduleItem); pair[1] = new TimeItem(context, scheduleItem.showId, scheduleItem.showDateTime, simTemplate, simHeaderTemplate); pair[1].setScheduleItem(scheduleItem); return pair;
    }

    /**
     * Adds to filteredTsGroup a TimeItem for each schedule item in hallId whose timestamp equals
     * that of selectedTs, which is the whole test isSameStartTime makes. With clearBuffer false,
     * new items are appended after the current contents without removing duplicates. A null
     * selectedTs matches nothing. The header pattern here is always the day, short month and
     * weekday one, whatever the language.
     */
    public static void collectTimesForScreen(Context context, movieSchedule scheduleData, TimeItem selectedTs, ArrayList<TimeItem> filteredTsGroup, int hallId, boolean clearBuffer) {
        if (clearBuffer) { filteredTsGroup.clear(); }
        for (movieScheduleItem sche : scheduleData.scheduleItems) { if (sche.hallId == hallId) { TimeItem newItem = new TimeItem(context, sche.showId, sche.showDateTime, "dd/MM/yyyy HH:mm", "dd MMM (EEE)"); newItem.setScheduleItem(sche); if (isSameStartTime(selectedTs, newItem)) { filteredTsGroup.add(newItem); } } }
    }

    /**
     * Works like collectTimesForScreen but scans the given schedule list instead of
     * scheduleData.scheduleItems. groupScheduleListByStartTime relies on this, so its lookup and
     * its grouping use the same list.
     */
    public static void collectTimesFromList(Context context, movieSchedule scheduleData, TimeItem selectedTs, ArrayList<TimeItem> filteredTsGroup, int hallId, boolean clearBuffer, List<movieScheduleItem> schedule) {
        if (clearBuffer) { filteredTsGroup.clear(); }
        for (movieScheduleItem sche : schedule) { if (sche.hallId == hallId) { TimeItem newItem = new TimeItem(context, sche.showId, sche.showDateTime, "dd/MM/yyyy HH:mm", "dd MMM (EEE)"); newItem.setScheduleItem(sche); if (isSameStartTime(selectedTs, newItem)) { filteredTsGroup.add(newItem); } } }
    }

    /**
     * Writes the four check-record filter labels under keys 0 to 3. A key the map already holds
     * gets its label replaced but keeps its original position in the LinkedHashMap.
     */
    public static void fillCheckRecordLabels(Context context, LinkedHashMap<Integer, String> labels) {
        labels.put(0, context.getString(R.string.check_record_label_all)); labels.put(1, context.getString(R.string.check_record_label_mem)); labels.put(2, context.getString(R.string.check_record_label_ticket)); labels.put(3, context.getString(R.string.check_record_label_token));
    }

    /**
     * Adds last year and this year, each keyed by the year number and labelled with that number as
     * text. Last year goes in first, so the LinkedHashMap lists it first: if the clock reads year
     * Y, the entries are Y-1 then Y.
     */
    public static void fillYearOptions(Context context, LinkedHashMap<Integer, String> options) {
        Calendar lastYear = Calendar.getInstance(); lastYear.add(Calendar.YEAR, -1);
        int lastOK = lastYear.get(Calendar.YEAR); Calendar currentYear = Calendar.getInstance();
        int currentOK = currentYear.get(Calendar.YEAR); options.put(lastYear.get(Calendar.YEAR), String.valueOf(lastYear.get(Calendar.YEAR)));
        options.put(currentYear.get(Calendar.YEAR), String.valueOf(currentYear.get(Calendar.YEAR)));
    }

    /**
     * Copies every element except index 0, in order. Arrays of length 0 or 1 give an empty list.
     */
    public static ArrayList<String> toListSkippingFirst(String[] array) {
        ArrayList<String> out = new ArrayList<>();
        for (int a = 0; a < array.length; a++) { if (a > 0) out.add(array[a]); }
        return out;
    }

    /**
     * Maps tab index to label in resource-array order: 0 promotions, 1 all, 2 news. A null context
     * yields an empty map instead of throwing.
     */
    public static LinkedHashMap<Integer, String> buildPromotionTabs(Context context) {
        int[] promotionTabs = new int[]{R.string.promotion_main_btn_promo, R.string.promotion_main_btn_all, R.string.promotion_main_btn_news};
        LinkedHashMap<Integer, String> r = new LinkedHashMap<>();
        if (context == null) return r;
        for (int i = 0; i < promotionTabs.length; i++) r.put(i, context.getString(promotionTabs[i]));
        return r;
    }

    /**
     * Maps each id to its English movie name. When ids repeat, the last item wins.
     */
    public static void fillNameMap(HashMap<Integer, String> map, List<keyPairgd> rawData) { for (keyPairgd item : rawData) map.put(item.id, item.movieNameEng); }
    /**
     * The key comes from formatCode, so items with the same flag set share one entry, and the last
     * label written stays.
     */
    public static void putFormatKeyLabel(HashMap<Integer, String> map, movieHDetail item) { map.put(formatCode(item), formatLabel(item)); }
    /**
     * The key comes from the fuller formatCodeFull, so IMAX, Atmos and MX4D variants get separate
     * entries, each with its own tag array.
     */
    public static void putFormatKeyTags(HashMap<Integer, String[]> map, movieHDetail item) { map.put(formatCodeFull(item), formatTags(item)); }
    /**
     * Removes every 0 digit from the decimal form, leaving one digit per set format flag: 4021
     * becomes "421" and 50000 becomes "5".
     */
    private static String stripZeros(int value) { return String.valueOf(value).replace("0", ""); }

    /**
     * Returns a new list holding the array's elements in order, followed by add.
     */
    public static ArrayList<String> appendToList(String[] array, String add) { ArrayList<String> out = new ArrayList<>(); for (int i = 0; i < array.length; i++) { out.add(array[i]); } out.add(add); return out; }

    /**
     * Gives a single label, by priority 3D, then 4D, then 2D, then 4DMX. A movie flagged both 2D
     * and 3D is labelled 3D, and one with none of these flags gets an empty string.
     */
    private static String formatLabel(movieHDetail movie) {
        StringBuilder stringBuilder = new StringBuilder();
        if (movie.is3DFlag == 1) stringBuilder.append("3D"); else if (movie.is4DFlag == 1) stringBuilder.append("4D"); else if (movie.is2DFlag == 1) stringBuilder.append("2D"); else if (movie.is4DMXFlag == 1) stringBuilder.append("4DMX");
        return stringBuilder.toString();
    }

    /**
     * Packs format flags into decimal digits: 2D gives 1, 3D adds 20, 4D adds 300, IMAX adds 4000
     * and 4DMX adds 50000. IMAX counts only when neither 2D nor 3D is set, so 3D IMAX gives 20
     * like plain 3D, while IMAX alone gives 4000. Each flag uses its own digit, so sums never
     * carry and each flag combination has its own code.
     */
    private static int formatCode(movieHDetail movie) {
        int formatKey = movie.is2DFlag == 1 ? 1 : 0; if (movie.is3DFlag == 1) formatKey += 20; if (movie.is4DFlag == 1) formatKey += 300; if (movie.isIMAX == 1 && movie.is2DFlag != 1 && movie.is3DFlag != 1) formatKey += 4000; if (movie.is4DMXFlag == 1) formatKey += 50000;
        return formatKey;
    }

    /**
     * Uses the same digit packing as formatCode, but IMAX always counts, Atmos adds 600000 and
     * MX4D adds 7000000. Example: 2D with IMAX and Atmos gives 1 + 4000 + 600000 = 604001. The
     * largest possible sum, 7654321, fits in an int. DBOX does not affect the code.
     */
    public static int formatCodeFull(movieHDetail movie) {
        int formatKey = movie.is2DFlag == 1 ? 1 : 0; if (movie.is3DFlag == 1) formatKey += 20; if (movie.is4DFlag == 1) formatKey += 300; if (movie.isIMAX == 1) formatKey += 4000; if (movie.is4DMXFlag == 1) formatKey += 50000; if (movie.isAtoms == 1) formatKey += 600000; if (movie.isMX4D == 1) formatKey += 7000000;
        return formatKey;
    }

    /**
     * Lists a tag for each set flag in a fixed order: 3D, 2D, ATMOS, DBOX, 4D, IMAX, 4DMX, MX4D. A
     * movie with several formats gets several tags, and one with no flags gets an empty array.
     */
    private static String[] formatTags(movieOBase movie) {
        ArrayList<String> tags = new ArrayList<>(); if (movie.is3DFlag == 1) tags.add("3D"); if (movie.is2DFlag == 1) tags.add("2D"); if (movie.isAtoms == 1) tags.add("ATMOS"); if (movie.isDbox == 1) tags.add("DBOX"); if (movie.is4DFlag == 1) tags.add("4D"); if (movie.isIMAX == 1) tags.add("IMAX"); if (movie.is4DMXFlag == 1) tags.add("4DMX"); if (movie.isMX4D == 1) tags.add("MX4D");
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Decides whether a promotion's end date has passed. An empty end date means no end and
     * returns false. The date is first parsed as year-month-day with seconds, then as
     * day/month/year with seconds. If neither parses, the promotion counts as expired. Parsing
     * uses the device's default time zone.
     */
    public static final boolean isExpired(promotionNewsItem pNews) {
        String endStr = pNews.endDate; if (endStr.isEmpty()) return false;
        SimpleDateFormat sdfEng = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = new Date();
        String endStr2 = pNews.endDate;
        try { Date tempDate = sdfEng.parse(endStr2); endDate.setTime(tempDate.getTime()); } catch (ParseException ex) {
            // This is the day-first fallback. If it also fails, the method returns true at once
            // and skips the comparison below.
            SimpleDateFormat sdfChn = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            try { Date tempDate2 = sdfChn.parse(endStr2); endDate.setTime(tempDate2.getTime()); } catch (ParseException ex2) { return true; }
        }
        // The promotion is expired only when the end time is strictly before now; an end time
        // equal to the current millisecond still counts as live.
        Date currentDate = new Date(); return endDate.getTime() < currentDate.getTime();
    }

    /**
     * Sorts the caller's list in place by ascending timestamp. The sort is stable, so items with
     * equal timestamps keep their relative order.
     */
    public static void sortTimesByTime(List<TimeItem> timesNormal) {
        Collections.sort(timesNormal, new Comparator<TimeItem>() {
            @Override public int compare(TimeItem a, TimeItem b) { if (a.getTimestamp() > b.getTimestamp()) return 1; else if (b.getTimestamp() > a.getTimestamp()) return -1; else return 0; }
        });
    }

    /**
     * Groups times by movie id, in the order each movie first appears. Each value pairs a header
     * array with that movie's times. Element 0 of the array is the name from movieNames, followed
     * by one tag per set format flag in formatTags order, and finally the movie language. Every
     * movie id in times needs an entry in scheduleDataset (collectCinemaTimes fills it), and every
     * TimeItem must carry a schedule item; otherwise this throws.
     */
    public static LinkedHashMap<Integer, Map.Entry<String[], ArrayList<TimeItem>>> groupTimesByMovie(HashMap<Integer, String> movieNames, ArrayList<TimeItem> times, HashMap<Integer, cinemaMovieData> scheduleDataset) {
        LinkedHashMap<Integer, Map.Entry<String[], ArrayList<TimeItem>>> r = new LinkedHashMap<>();
        for (TimeItem ti : times) {
            int movieID = ti.getScheduleItem().getMovieId();
            if (r.get(movieID) == null) {
                // The header array is built once, from the first time seen for each movie. Later
                // times of that movie are only appended to its list.
                ArrayList<TimeItem> tis = new ArrayList<>(); ArrayList<String> t = new ArrayList<>(); tis.add(ti); cinemaMovieData sche = scheduleDataset.get(movieID); t.add(movieNames.get(movieID)); if (sche.is3DFlag == 1) t.add("3D"); if (sche.is2DFlag == 1) t.add("2D"); if (sche.isAtoms == 1) t.add("ATMOS"); if (sche.isDbox == 1) t.add("DBOX"); if (sche.is4DFlag == 1) t.add("4D"); if (sche.isIMAX == 1) t.add("IMAX"); if (sche.is4DMXFlag == 1) t.add("4DMX"); if (sche.isMX4D == 1) t.add("MX4D"); t.add(sche.movieLang); String[] tA = t.toArray(new String[t.size()]); Map.Entry<String[], ArrayList<TimeItem>> matched = new AbstractMap.SimpleEntry<String[], ArrayList<TimeItem>>(tA, tis); r.put(movieID, matched);
            } else { r.get(movieID).getValue().add(ti); }
        }
        return r;
    }

    /**
     * Stamps both format codes, the movie id and the language from movieOnDate onto each schedule
     * item, and returns the items in a new list. They are the same objects as in
     * allScreenSchedule, so that schedule changes too. A null item list gives an empty list.
     */
    public static List<movieScheduleItem> applyDetailToSchedule(movieHDetail movieOnDate, movieSchedule allScreenSchedule) {
        List<movieScheduleItem> r = new ArrayList<>();
        List<movieScheduleItem> x = allScreenSchedule.scheduleItems;
        if (x == null) { return r; }
        for (movieScheduleItem s : x) { s.setFormatCode(formatCode(movieOnDate)); s.setFullFormatCode(formatCodeFull(movieOnDate)); s.setMovieId(movieOnDate.movieID); s.setMovieLang(movieOnDate.movieLang); r.add(s); }
        return r;
    }

    /**
     * Drains sourceIterator into target, stamping each item with the detail's format codes and
     * movie id and with the given language, which need not equal movieDetail.movieLang. Items are
     * changed in place, and target is not cleared first.
     */
    public static void appendScheduleItems(List<movieScheduleItem> target, movieHDetail movieDetail, String movieLang, Iterator<movieScheduleItem> sourceIterator) {
        while (sourceIterator.hasNext()) { movieScheduleItem item = sourceIterator.next(); item.setFormatCode(formatCode(movieDetail)); item.setFullFormatCode(formatCodeFull(movieDetail)); item.setMovieLang(movieLang); item.setMovieId(movieDetail.movieID); target.add(item); }
    }

    /**
     * Keeps coupons with a campaign id above 0 and campaign type 7, in input order. Both fields go
     * through Integer.parseInt, so a non-numeric or null value throws NumberFormatException.
     */
    public static ArrayList<CouponItem> filterCouponsType7(ArrayList<CouponItem> rawData) {
        ArrayList<CouponItem> r = new ArrayList<>();
        for (CouponItem c : rawData) { if (Integer.parseInt(c.campaignID) > 0 && Integer.parseInt(c.campaignType) == 7) { r.add(c); } }
        return r;
    }

    /**
     * Applies the same filter as filterCouponsType7, with campaign type 4.
     */
    public static ArrayList<CouponItem> filterCouponsType4(ArrayList<CouponItem> rawData) {
        ArrayList<CouponItem> r = new ArrayList<>();
        for (CouponItem c : rawData) { if (Integer.parseInt(c.campaignID) > 0 && Integer.parseInt(c.campaignType) == 4) { r.add(c); } }
        return r;
    }

    /**
     * Keeps campaign coupons of any type except 3 and 4, so type 7 coupons appear here as well as
     * in filterCouponsType7. Type 3 coupons are handled by groupCouponsType3ByCode.
     */
    public static ArrayList<CouponItem> filterCouponsOtherTypes(ArrayList<CouponItem> rawData) {
        ArrayList<CouponItem> r = new ArrayList<>();
        for (CouponItem c : rawData) { if (Integer.parseInt(c.campaignID) > 0 && Integer.parseInt(c.campaignType) != 3 && Integer.parseInt(c.campaignType) != 4) { r.add(c); } }
        return r;
    }

    /**
     * Takes campaign coupons of type 3 and groups them by campaign code. Each list keeps input
     * order, but the HashMap gives the codes no order.
     */
    public static Map<String, List<CouponItem>> groupCouponsType3ByCode(ArrayList<CouponItem> rawData) {
        ArrayList<CouponItem> couponsType3 = new ArrayList<>();
        for (CouponItem c : rawData) { if (Integer.parseInt(c.campaignID) > 0 && Integer.parseInt(c.campaignType) == 3) { couponsType3.add(c); } }
        Map<String, List<CouponItem>> r = new HashMap<>();
        for (CouponItem c : couponsType3) {
            String campaignCode = c.getCampaignCode();
            if (!r.containsKey(campaignCode)) { r.put(campaignCode, new ArrayList<CouponItem>()); }
            r.get(campaignCode).add(c);
        }
        return r;
    }

    /**
     * Returns true if any coupon has a campaign id above 0, and false for an empty list. The loop
     * does not stop at the first match, so every id is parsed and any unparsable one throws.
     */
    public static boolean hasCampaignCoupon(ArrayList<CouponItem> coupons) {
        boolean hasCampaign = false;
        for (CouponItem c : coupons) { if (Integer.parseInt(c.campaignID) > 0) { hasCampaign = true; } }
        return hasCampaign;
    }

    /**
     * Compares two format codes by their non-zero digits and reports whether either digit string
     * contains the other. Example: 4021 gives "421" and 20 gives "2"; "421" contains "2", so the
     * result is true. For 1 and 20, "1" and "2" share nothing, so the result is false.
     */
    public static boolean digitsOverlap(int code, int codeToMatch) {
        String formatKey = stripZeros(code); String matchFormatKey = stripZeros(codeToMatch);
        return formatKey.contains(matchFormatKey) || matchFormatKey.contains(formatKey);
    }

    /**
     * Returns true when the target has the same timestamp as the selection and isDaytime. It also
     * returns true when the target's timestamp equals the selected one shifted by 1 and the target
     * is both overnight and past midnight. A null selection matches nothing.
     */
    public static boolean matchesTimeSlot(@Nullable TimeItem selected, TimeItem target) {
        if (selected == null) return false;
        boolean sameDay = target.getTimestamp() == selected.getTimestamp(); boolean nextDay = selected.getShiftedTimestamp(1) == target.getTimestamp(); if (sameDay || nextDay) { if (nextDay && target.isOvernight() && target.isPastMidnight()) { return true; } else if (sameDay && target.isDaytime()) { return true; } }
        return false;
    }

    /**
     * Extends matchesTimeSlot with rules that depend on whether the selection is overnight. For an
     * overnight selection, a target at the same timestamp or one shift back matches if it is
     * overnight with an equal shifted-by-minus-one timestamp, or if it is not overnight and lies
     * one shift back; any target one shift forward also matches. For other selections, the
     * matchesTimeSlot test applies, plus any same-timestamp target when the selection is daytime.
     */
    private static boolean matchesTimeSlotExtended(@Nullable TimeItem selected, TimeItem target) {
        if (selected == null) return false;
        boolean sameDay = target.getTimestamp() == selected.getTimestamp(); boolean nextDay = selected.getShiftedTimestamp(1) == target.getTimestamp(); boolean selectedOvernight = selected.isOvernight(); boolean prevDay = selected.getShiftedTimestamp(-1) == target.getTimestamp(); boolean targetOvernight = target.isOvernight(); boolean samePrevDay = target.getShiftedTimestamp(-1) == selected.getShiftedTimestamp(-1); boolean selectedDaytime = selected.isDaytime(); boolean sameTimestamp = selected.getTimestamp() == target.getTimestamp(); if (selectedOvernight) { if (sameDay || prevDay) { if (targetOvernight && samePrevDay) { return true; } else if (!targetOvernight && prevDay) { return true; } } if (selectedOvernight && nextDay) { return true; } } else { if (sameDay || nextDay) { if (nextDay && targetOvernight && target.isPastMidnight()) { return true; } else if (sameDay && target.isDaytime()) { return true; } } if (selectedDaytime && sameTimestamp) { return true; } }
        return false;
    }

    /**
     * Returns true only when both timestamps are equal; a null selection gives false.
     */
    private static boolean isSameStartTime(@Nullable TimeItem selected, TimeItem target) {
        if (selected == null) return false;
        boolean sameDay = target.getTimestamp() == selected.getTimestamp(); boolean nextDay = selected.getShiftedTimestamp(1) == target.getTimestamp(); boolean selectedOvernight = selected.isOvernight(); boolean prevDay = selected.getShiftedTimestamp(-1) == target.getTimestamp(); boolean targetOvernight = target.isOvernight(); boolean samePrevDay = target.getShiftedTimestamp(-1) == selected.getShiftedTimestamp(-1); boolean selectedDaytime = selected.isDaytime(); boolean sameTimestamp = selected.getTimestamp() == target.getTimestamp();
        return sameDay;
    }

    /**
     * Maps "all" and the twelve three-letter English month abbreviations, compared
     * case-insensitively, to their string resources. Any other text, including full month names,
     * is returned unchanged, and a null monthName throws.
     */
    public static String localizeMonth(Context context, String monthName) {
        int[] months = new int[]{R.string.movie_list_btn_all, R.string.movie_list_btn_jan, R.string.movie_list_btn_feb, R.string.movie_list_btn_mar, R.string.movie_list_btn_apr, R.string.movie_list_btn_may, R.string.movie_list_btn_jun, R.string.movie_list_btn_jul, R.string.movie_list_btn_aug, R.string.movie_list_btn_sep, R.string.movie_list_btn_oct, R.string.movie_list_btn_nov, R.string.movie_list_btn_dec};
        if (monthName.equalsIgnoreCase("all")) return context.getString(months[0]); else if (monthName.equalsIgnoreCase("jan")) return context.getString(months[1]); else if (monthName.equalsIgnoreCase("feb")) return context.getString(months[2]); else if (monthName.equalsIgnoreCase("mar")) return context.getString(months[3]); else if (monthName.equalsIgnoreCase("apr")) return context.getString(months[4]); else if (monthName.equalsIgnoreCase("may")) return context.getString(months[5]); else if (monthName.equalsIgnoreCase("jun")) return context.getString(months[6]); else if (monthName.equalsIgnoreCase("jul")) return context.getString(months[7]); else if (monthName.equalsIgnoreCase("aug")) return context.getString(months[8]); else if (monthName.equalsIgnoreCase("sep")) return context.getString(months[9]); else if (monthName.equalsIgnoreCase("oct")) return context.getString(months[10]); else if (monthName.equalsIgnoreCase("nov")) return context.getString(months[11]); else if (monthName.equalsIgnoreCase("dec")) return context.getString(months[12]); else return monthName;
    }

    /**
     * Loads one image into holder, chosen by the first type check that passes. The order is:
     * version group poster, single movie photo, offer vertical image, special program poster
     * (falling back to its group banner), then poster vertical image. A null or empty URL for the
     * chosen type starts no request and leaves holder as it is. Loads use GlideApp.getRequests
     * with the default options and a cross-fade.
     */
    public static void loadPromotionPoster(Context context, moviePromotionDetail promotion, ImageView holder) {
        RequestManager manager = GlideApp.getRequests(context);
        if (promotion.isMovieVersionGroupID()) { if (promotion.movieVersionGroupPoster_url_pattern != null && !promotion.movieVersionGroupPoster_url_pattern.isEmpty()) { manager.load(promotion.movieVersionGroupPoster_url_pattern).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (promotion.isSingleMovie()) { if (promotion.photo_pattern != null && !promotion.photo_pattern.isEmpty()) { manager.load(promotion.photo_pattern).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (promotion.isOffer()) { if (promotion.posterVerticalImage != null && !promotion.posterVerticalImage.isEmpty()) { manager.load(promotion.posterVerticalImage).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (promotion.isSpecialProgram()) { if (promotion.poster != null && !promotion.poster.isEmpty()) { manager.load(promotion.poster).transition(DrawableTransitionOptions.withCrossFade()).apply(ComSetup.defaultRequestOptions()).into(holder); } else if (promotion.movieGroupBanner_url_pattern != null && !promotion.movieGroupBanner_url_pattern.isEmpty()) { manager.load(promotion.movieGroupBanner_url_pattern).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (promotion.isPoster()) { if (promotion.posterVerticalImage != null && !promotion.posterVerticalImage.isEmpty()) { manager.load(promotion.posterVerticalImage).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
    }

    /**
     * Uses the same selection as loadPromotionPoster for any movieOBase, but takes the request
     * manager from Glide.with(context), which ties the load to that context's lifecycle.
     */
    public static void loadMoviePoster(Context context, movieOBase movie, ImageView holder) {
        RequestManager manager = Glide.with(context);
        if (movie.isMovieVersionGroupID()) { if (movie.movieVersionGroupPoster_url_pattern != null && !movie.movieVersionGroupPoster_url_pattern.isEmpty()) { manager.load(movie.movieVersionGroupPoster_url_pattern).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isSingleMovie()) { if (movie.photo_pattern != null && !movie.photo_pattern.isEmpty()) { manager.load(movie.photo_pattern).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isOffer()) { if (movie.posterVerticalImage != null && !movie.posterVerticalImage.isEmpty()) { manager.load(movie.posterVerticalImage).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isSpecialProgram()) { if (movie.poster != null && !movie.poster.isEmpty()) { manager.load(movie.poster).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } else if (movie.movieGroupBanner_url_pattern != null && !movie.movieGroupBanner_url_pattern.isEmpty()) { manager.load(movie.movieGroupBanner_url_pattern).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isPoster()) { if (movie.posterVerticalImage != null && !movie.posterVerticalImage.isEmpty()) { manager.load(movie.posterVerticalImage).transition(DrawableTransitionOptions.withCrossFade()).apply(ComSetup.defaultRequestOptions()).into(holder); } }
    }

    /**
     * Loads the landscape image. A single movie is checked before a version group, and both use
     * landscapePoster_url_pattern; offers, special programs and posters use their vertical, poster
     * or banner fields. Every branch applies the cached logo options except the poster branch,
     * which applies the default options.
     */
    public static void loadLandscapePoster(Context context, movieOBase movie, ImageView holder) {
        RequestManager manager = Glide.with(context);
        if (movie.isSingleMovie()) { if (movie.landscapePoster_url_pattern != null && !movie.landscapePoster_url_pattern.isEmpty()) { manager.load(movie.landscapePoster_url_pattern).apply(ComSetup.cachedLogoRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isMovieVersionGroupID()) { if (movie.landscapePoster_url_pattern != null && !movie.landscapePoster_url_pattern.isEmpty()) { manager.load(movie.landscapePoster_url_pattern).apply(ComSetup.cachedLogoRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isOffer()) { if (movie.posterVerticalImage != null && !movie.posterVerticalImage.isEmpty()) { manager.load(movie.posterVerticalImage).apply(ComSetup.cachedLogoRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isSpecialProgram()) { if (movie.poster != null && !movie.poster.isEmpty()) { manager.load(movie.poster).apply(ComSetup.cachedLogoRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } else if (movie.movieGroupBanner_url_pattern != null && !movie.movieGroupBanner_url_pattern.isEmpty()) { manager.load(movie.movieGroupBanner_url_pattern).apply(ComSetup.cachedLogoRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
        else if (movie.isPoster()) { if (movie.posterVerticalImage != null && !movie.posterVerticalImage.isEmpty()) { manager.load(movie.posterVerticalImage).apply(ComSetup.defaultRequestOptions()).transition(DrawableTransitionOptions.withCrossFade()).into(holder); } }
    }

    /**
     * Appends the promotions that fit TYPE to dataList, in input order. Type 101 keeps every
     * promotion that is a poster, offer, version group, single movie or special program. Types 102
     * and 103 keep single movies only: those with a version group are kept once per
     * movieVersionGroupID, via itemVerIdRecs, and those without one are all kept. Any other TYPE
     * adds nothing.
     */
    public static void filterPromotions(ArrayList<moviePromotionDetail> dataList, Iterator<moviePromotionDetail> promotions, int TYPE) {
        List<Integer> itemVerIdRecs = new ArrayList<>(); while (promotions.hasNext()) { movieOBase pro = promotions.next(); if (TYPE == 101) { if (!pro.isPoster() && !pro.isOffer() && !pro.isMovieVersionGroupID() && !pro.isSingleMovie() && !pro.isSpecialProgram()) { } else { dataList.add((moviePromotionDetail) pro); } } else if (TYPE == 102) { if (!pro.isMovieVersionGroupID() && !pro.isSingleMovie()) { } else { if (pro.isSingleMovie() && pro.isMovieVersionGroupID() && itemVerIdRecs.indexOf(pro.movieVersionGroupID) == -1) { dataList.add((moviePromotionDetail) pro);
// Recording the version group id makes later single movies of the same group fail the first-seen
// test.
itemVerIdRecs.add(pro.movieVersionGroupID); } if (pro.isSingleMovie() && !pro.isMovieVersionGroupID()) { dataList.add((moviePromotionDetail) pro); } } } else if (TYPE == 103) { if (pro.isSingleMovie() && pro.isMovieVersionGroupID() && itemVerIdRecs.indexOf(pro.movieVersionGroupID) == -1) { dataList.add((moviePromotionDetail) pro);
itemVerIdRecs.add(pro.movieVersionGroupID); } if (pro.isSingleMovie() && !pro.isMovieVersionGroupID()) { dataList.add((moviePromotionDetail) pro); } } } }

    /**
     * Returns the hallId of the schedule item whose showId equals code. The loop never stops
     * early, so the last match wins, and -1 means nothing matched.
     */
    public static int findItemValueByCode(movieSchedule schedule, int code) {
        int retVal = -1; for (movieScheduleItem item : schedule.scheduleItems) if (item.showId == code) retVal = item.hallId; return retVal;
    }

    /**
     * Maps movie id to name, keeping the first name for each id. The check is on get returning
     * null, so an id stored with a null name can be filled by a later entry.
     */
    public static HashMap<Integer, String> buildMovieNameMap(List<cinemaMovieData> cinemaMovies) {
        HashMap<Integer, String> r = new HashMap<>();
        for (cinemaMovieData path_cinemaData_movies : cinemaMovies) {
            if (r.get(path_cinemaData_movies.movieID) == null) r.put(path_cinemaData_movies.movieID, path_cinemaData_movies.movieName);
        }
        return r;
    }

    /**
     * Returns a value from 10000 to 39999 inclusive, since nextInt(30000) gives 0 to 29999. A new
     * Random is made on each call, and values can repeat.
     */
    public static int randomGroupId() { return new Random().nextInt(30000) + 10000; }

    /**
     * Adds this movie's show times to times, and their timestamps to timeselectors, through
     * collectTimes. A null movie or a null schedule list leaves both lists untouched.
     */
    public static void collectDetailTimes(Context context, movieHDetail movie, ArrayList<TimeItem> times,
                                          ArrayList<Long> timeselectors) {
        if (movie == null) return; if (movie.scheduleItems == null) return;
        collectTimes(context, movie.scheduleItems.iterator(), times, timeselectors);
    }

    /**
     * Works like collectDetailTimes, but for all items of a schedule.
     */
    public static void collectScheduleTimes(Context context, movieSchedule rawData, ArrayList<TimeItem> times,
                                            ArrayList<Long> timeselectors) {
        if (rawData == null) return; if (rawData.scheduleItems == null) return;
        collectTimes(context, rawData.scheduleItems.iterator(), times, timeselectors);
    }

    /**
     * For each show, builds a TimeItem pair. A daytime show adds its normal entry, and an
     * overnight show adds the second entry after shiftDay. An entry is added only if its timestamp
     * is not yet in timeselectors, which counts what the list held before the call. As a result,
     * timeselectors holds each timestamp once and times gets one entry per timestamp. Afterwards
     * times is sorted by sortTimesByTime and timeselectors is passed to Util.sortAscending.
     */
    private static void collectTimes(Context context, Iterator<movieScheduleItem> schedules, ArrayList<TimeItem> times,
                                     ArrayList<Long> timeselectors) {
        while (schedules.hasNext()) {
            movieScheduleItem item = schedules.next(); TimeItem[] r = createTimeItemPair(context, item);
            TimeItem normal = r[0]; TimeItem night = r[1]; boolean isNormalTime = normal.isDaytime(); boolean isNightTime = normal.isOvernight();
            // A show that is not daytime adds no normal entry, even when its timestamp is new.
            boolean allowNormal = timeselectors.indexOf(normal.getTimestamp()) == -1; if (isNormalTime && allowNormal) {
                timeselectors.add(normal.getTimestamp()); times.add(normal); } if (isNightTime) {
                // The shift happens before the duplicate check, so an overnight show is
                // deduplicated against its shifted timestamp.
                night.shiftDay(); boolean allowNight = timeselectors.indexOf(night.getTimestamp()) == -1; if (allowNight) {
                    timeselectors.add(night.getTimestamp()); times.add(night); } }
        }
        sortTimesByTime(times); Util.sortAscending(timeselectors);
    }

    /**
     * Flattens every movie's schedule items, stamps each with its movie id and records the movie
     * in scheduleDataset. It then buckets TimeItems by timestamp in filteredTimes: daytime shows
     * under their own timestamp, overnight shows under their shiftDay timestamp. Finally, the
     * first TimeItem of each bucket goes into timesNormal in HashMap iteration order, which is
     * unsorted. Movies with a null schedule list are skipped and not recorded.
     */
    public static void collectCinemaTimes(Context context, cinemaSchedule cinemaFilteredDate, HashMap<Long, ArrayList<TimeItem>> filteredTimes,
                                          ArrayList<TimeItem> timesNormal, HashMap<Integer, cinemaMovieData> scheduleDataset) {
        ArrayList<movieScheduleItem> schedules = new ArrayList<>();
        for (cinemaMovieData c : cinemaFilteredDate.movies) {
            if (c.scheduleItems == null) { continue; }
            for (movieScheduleItem i : c.scheduleItems) { i.setMovieId(c.movieID); schedules.add(i); } scheduleDataset.put(c.movieID, c);
        }
        long ts = 0; for (movieScheduleItem i : schedules) {
            TimeItem[] r = createTimeItemPair(context, i); TimeItem normal = r[0]; TimeItem night = r[1];
            boolean isNormalTime = normal.isDaytime(); boolean isNightTime = normal.isOvernight(); if (isNormalTime) ts = normal.getTimestamp(); if (isNightTime) {
                // A timestamp of 0 or less is not bucketed.
                night.shiftDay(); ts = night.getTimestamp(); } if (ts > 0) {
                // A new bucket gets this show's entry and is stored. Later shows at the same
                // timestamp are appended to the existing bucket.
                if (filteredTimes.get(ts) == null) { ArrayList<TimeItem> times = new ArrayList<>(); if (isNormalTime) {
                        times.add(normal); filteredTimes.put(ts, times); } if (isNightTime) { times.add(night); filteredTimes.put(ts, times); } }
                else { ArrayList<TimeItem> times = filteredTimes.get(ts); if (isNormalTime) times.add(normal); if (isNightTime) times.add(night); } }
        }
        // filteredTimes is not cleared, so buckets from earlier calls also add their first entry.
        for (Map.Entry<Long, ArrayList<TimeItem>> entry : filteredTimes.entrySet()) { timesNormal.add(entry.getValue().get(0)); }
    }

    /**
     * Rebuilds times and timeselectors from the whole schedule with collectTimes. It then keeps
     * only the times that some show in hallId matches through matchesTimeSlotExtended, and the
     * kept times stay sorted. Only times is narrowed; timeselectors keeps every timestamp.
     */
    public static void filterTimesByScreen(Context context, movieSchedule scheduleData, ArrayList<TimeItem> times,
                                           ArrayList<Long> timeselectors, int hallId) {
        // Both lists are cleared first, so collectTimes deduplicates against this schedule alone.
        times.clear(); timeselectors.clear(); collectTimes(context, scheduleData.scheduleItems.iterator(), times, timeselectors);
        Iterator<TimeItem> selected = times.iterator(); ArrayList<TimeItem> selected_idx = new ArrayList<>();
        while (selected.hasNext()) {
            TimeItem p = selected.next(); for (movieScheduleItem sche : scheduleData.scheduleItems) {
                if (sche.hallId == hallId) {
                    // break stops at the first matching show, so each time is kept at most once.
                    TimeItem newItem = new TimeItem(context, sche.showId, sche.showDateTime, "dd/MM/yyyy HH:mm", "dd MMM (EEE)");if (matchesTimeSlotExtended(p, newItem)) { selected_idx.add(p); break; } } }
        }
        // The contents are replaced rather than the list itself, so the caller's reference still
        // sees the result.
        times.clear(); times.addAll(selected_idx);
    }

    /**
     * Returns a new sorted list of the times matched through matchesTimeSlotExtended by at least
     * one show in hallId with format key formatCode. A value of -1 for either means any hall or
     * any format. Neither times nor scheduleFA is changed. Example: hallId -1 with formatCode 20
     * keeps each time matched by a show whose getFormatKey is 20, in any hall.
     */
    public static ArrayList<TimeItem> filterTimesByFormat(Context context, HashMap<Integer, List<movieScheduleItem>> scheduleFA, ArrayList<TimeItem> times, int hallId, int formatCode) {
        ArrayList<TimeItem> result = new ArrayList<>();
        for (TimeItem p : times) {
            for (Iterator<Map.Entry<Integer, List<movieScheduleItem>>> it = scheduleFA.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, List<movieScheduleItem>> scheduleItem = it.next();
                List<movieScheduleItem> s = scheduleItem.getValue();
                for (movieScheduleItem items : s) { if (items.hallId == hallId || hallId == -1) { if (items.getFormatKey() == formatCode || formatCode == -1) {
                            // break ends only the scan of the current list, so the other lists are
                            // still checked. contains stops a time that matches in several lists
                            // from being added twice.
                            if (matchesTimeSlotExtended(p, new TimeItem(context, items.showId, items.showDateTime, "dd/MM/yyyy HH:mm", ("dd MMM (EEE)")))) { if (!result.contains(p)) { result.add(p); } break; } } } }
            }
        }
        sortTimesByTime(result); return result;
    }

    /**
     * Works like filterTimesByScreen, but builds the times from scheduleList and keeps a time only
     * if a show in hallId has exactly its timestamp.
     */
    public static void filterTimesByScheduleList(Context context, movieSchedule scheduleFull, ArrayList<TimeItem> times,
                                                 ArrayList<Long> timeselectors, int hallId, List<movieScheduleItem> scheduleList) {
        times.clear(); timeselectors.clear();
        collectTimes(context, scheduleList.iterator(), times, timeselectors);
        Iterator<TimeItem> selected = times.iterator(); ArrayList<TimeItem> selected_idx = new ArrayList<>();
        while (selected.hasNext()) {
            TimeItem p = selected.next(); for (movieScheduleItem sche : scheduleList) {
                if (sche.hallId == hallId) {
                    TimeItem newItem = new TimeItem(context, sche.showId, sche.showDateTime, "dd/MM/yyyy HH:mm", (("dd MMM (EEE)")));
                    if (isSameStartTime(p, newItem)) { selected_idx.add(p); break; } } }
        }
        times.clear(); times.addAll(selected_idx);
    }

    /**
     * Clears filteredTimesMap and fills it with groups in order of first appearance. Each group
     * pairs the first show's header label with every show in hallId at that show's timestamp, as
     * found by collectTimesForScreen. An overnight show looks for an existing group under its
     * timestamp shifted by -1 instead of its own.
     */
    public static void groupScheduleByStartTime(Context context, movieSchedule schedule,
                                                LinkedHashMap<Long, Map.Entry<String, ArrayList<TimeItem>>> filteredTimesMap, int hallId) {
        filteredTimesMap.clear();
        for (movieScheduleItem item : schedule.scheduleItems) {
            TimeItem ts_normal = new TimeItem(context, item.showId, item.showDateTime, "dd/MM/yyyy HH:mm", (("dd MMM (EEE)")));
            ts_normal.setScheduleItem(item); Map.Entry<String, ArrayList<TimeItem>> filteredTimes = ts_normal.isOvernight()
                    ? filteredTimesMap.get(ts_normal.getShiftedTimestamp(-1)) : filteredTimesMap.get(ts_normal.getTimestamp());
            // Only a show whose group is not found builds one, and the group is stored under that
            // show's own timestamp even when the show is overnight.
            if (filteredTimes == null) {
                ArrayList<TimeItem> filteredTs = new ArrayList<>(); collectTimesForScreen(context, schedule, ts_normal, filteredTs, hallId, true);
                filteredTimes = new AbstractMap.SimpleEntry<>(ts_normal.getHeaderLabel(), filteredTs);
                // A timestamp with no show in hallId gets no group, so later shows at that
                // timestamp try again and also find none.
                if (filteredTimes.getValue() == null) continue; if (filteredTimes.getValue().size() <= 0) continue;
                filteredTimesMap.put(ts_normal.getTimestamp(), filteredTimes); } }
    }

    /**
     * Works like groupScheduleByStartTime, but both the outer loop and the group lookup use
     * scheduleList.
     */
    public static void groupScheduleListByStartTime(Context context, movieSchedule schedule,
                                                    LinkedHashMap<Long, Map.Entry<String, ArrayList<TimeItem>>> filteredTimesMap, int hallId,
                                                    List<movieScheduleItem> scheduleList) {
        filteredTimesMap.clear();
        for (movieScheduleItem item : scheduleList) {
            TimeItem ts_normal = new TimeItem(context, item.showId, item.showDateTime, "dd/MM/yyyy HH:mm", (("dd MMM (EEE)")));
            ts_normal.setScheduleItem(item); Map.Entry<String, ArrayList<TimeItem>> filteredTimes = ts_normal.isOvernight()
                    ? filteredTimesMap.get(ts_normal.getShiftedTimestamp(-1)) : filteredTimesMap.get(ts_normal.getTimestamp());
            if (filteredTimes == null) {
                ArrayList<TimeItem> filteredTs = new ArrayList<>(); collectTimesFromList(context, schedule, ts_normal, filteredTs, hallId, true, scheduleList);
                filteredTimes = new AbstractMap.SimpleEntry<>(ts_normal.getHeaderLabel(), filteredTs);
                if (filteredTimes.getValue() == null) continue; if (filteredTimes.getValue().size() <= 0) continue;
                filteredTimesMap.put(ts_normal.getTimestamp(), filteredTimes); } }
    }

    /** The ids of the promotions the user has opened in this run of the app. */
    private static final java.util.Set<Integer> readPromotions = new java.util.HashSet<>();

    /**
     * Records the promotion's id; adding an id that is already present leaves the set unchanged.
     */
    public static void markPromotionRead(promotionNewsItem item) {
        readPromotions.add(item.id);
    }
}
