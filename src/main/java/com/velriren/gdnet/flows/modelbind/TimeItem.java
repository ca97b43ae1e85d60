/*
 * Wraps one moment, either parsed from a string such as a show time or opening date, or taken as
 * now. From it the constructors precompute a display string, a Calendar and a sortable day key.
 * The source is parsed with a US-locale pattern. Output is US English when no Context is given or
 * the app language index is 0, and traditional Chinese otherwise. Most getters read these cached
 * fields. shiftToPreviousDay rewrites date, calendar, formatted and dateKey together, so they stay
 * in step.
 */
package com.velriren.gdnet.flows.modelbind;

import android.content.Context;

import androidx.annotation.Nullable;

import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeItem {
    private final int index;
    private Date date;
    /**
     * Display text in the output pattern. In the parsing constructor it stays null if the source
     * string fails to parse.
     */
    private String formatted;
    /**
     * The same instance is returned by getCalendar and getDate. shiftToPreviousDay mutates it in
     * place, so callers holding it see the change.
     */
    private Calendar calendar;
    private boolean english = true;
    private long dateKey;
    /**
     * Kept only when one is given. Its presence switches getDisplayDate and getTimeText to the
     * language-dependent locale.
     */
    private Context context;
    /**
     * The output pattern, reused by shiftToPreviousDay to rebuild formatted.
     */
    private String pattern;
    private movieScheduleItem scheduleItem;

    public TimeItem(int index, String originalDate, String originalDatePattern, String newPattern) {
        this(null, index, originalDate, originalDatePattern, newPattern);
    }
    public TimeItem(@Nullable Context context, int index, String originalDate, String originalDatePattern, String newPattern) {
        this.index = index;
        this.calendar = Calendar.getInstance();
        this.pattern = newPattern;
        // If parsing throws, date keeps the current moment and so does calendar, which still feeds
        // the day key below.
        this.date = new Date();
        // Parsing with Locale.US lets English month or day names in the source parse whatever the
        // device locale.
        SimpleDateFormat format = new SimpleDateFormat(originalDatePattern, Locale.US);
        try {
            date = format.parse(originalDate);
            if (context == null) {
                formatted = Util.convertDateFormat(originalDatePattern, newPattern, originalDate);
                english = true;
            } else {
                english = LocaleUtils.getLanguageIndex(context) == 0;
                formatted = Util.formatDate(!english ? Locale.TRADITIONAL_CHINESE : Locale.US, newPattern, date);
                this.context = context;
            }
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Computed outside the try, so a key exists even after a parse failure.
        dateKey = toDateKey(calendar);
    }
    public TimeItem(Context context, int index, movieScheduleItem scheduleItem) {
        // Show times arrive as day/month/year with 24-hour time and are shown as 12-hour time with
        // a marker; for example, 19:30 becomes 07:30 PM in the US locale.
        this(context, index, scheduleItem.showDateTime, "dd/MM/yyyy HH:mm", "hh:mm a");
    }

    public TimeItem(int index, movieHDetail item) {
          // Opening dates carry no time, so the calendar sits at midnight and isEarlyMorning
          // reports true for them.
          this(index, item.openingDate, "dd/MM/yyyy", "dd MMM (EEE)");
    }
    public TimeItem(Context context, int index, movieHDetail item) {
        this(context, index, item.openingDate, "dd/MM/yyyy", "dd MMM (EEE)");
    }

    /**
     * Formats the current moment rather than a parsed one, with the same locale choice as the
     * parsing constructor.
     */
    public TimeItem(@Nullable Context context, int index, String originalDate, String newPattern) {
        this.index = index;
        this.calendar = Calendar.getInstance();
        this.pattern = newPattern;
        this.date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(newPattern, Locale.US);
        if (context == null) {
            formatted = format.format(date);
            english = true;
        } else {
            english = LocaleUtils.getLanguageIndex(context) == 0;
            formatted = Util.formatDate(!english ? Locale.TRADITIONAL_CHINESE : Locale.US, newPattern, date);
            this.context = context;
        }
        calendar.setTime(date);
        dateKey = toDateKey(calendar);
    }

    /**
     * Builds year×100000 + month×1000 + day of month. Month (1 to 12, at most 12000) and day (at
     * most 31) never overlap, so keys sort in calendar order and are equal for the same day. For
     * example, month 3, day 15 adds 3015 to year×100000.
     */
    private long toDateKey(Calendar calendar) {
        int year = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int month = calendar.get(Calendar.DAY_OF_MONTH);
        int date = calendar.get(Calendar.DAY_OF_YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long dateLong = getYear(calendar) *100000;
        int monthInt = getMonth(calendar) * 1000;

        return dateLong+monthInt+day;
    }
    /**
     * Hour 6 or later by the calendar's 24-hour field; the exact complement of isEarlyMorning.
     */
    public final boolean isDaytime() {
        return calendar.get(Calendar.HOUR_OF_DAY) >= 6;
    }

    public final boolean isEarlyMorning() {
        return calendar.get(Calendar.HOUR_OF_DAY) < 6;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Uses a fresh Calendar built from date, so this item's calendar is untouched. Adding days
     * rolls over month and year: offset 1 from the last day of month 1 gives the key for month 2,
     * day 1.
     */
    public long getDateKeyOffset(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return toDateKey(cal);
    }

    public final int getIndex() {
        return index;
    }

    public movieScheduleItem getScheduleItem() {
        return scheduleItem;
    }

    /**
     * Always the US English abbreviation, whatever the language.
     */
    public final String getMonthAbbrev() {
        SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
        return format.format(this.date);
    }

    public final String getFormatted() {
        return formatted;
    }

    public final long getTimeMillis() {
        return date.getTime();
    }

    /**
     * The Chinese pattern applies only when a Context was given and the language is not English.
     * Otherwise the result is day, month abbreviation, year and 12-hour time in US English.
     */
    public final String getDisplayDate() {
        String pattern = context != null ?
                !english ? "yyyy'年'MM'月'dd'日'hh:mma" : "dd MMM yyyy hh:mm a"
                : "dd MMM yyyy hh:mm a";

        Locale locale = context == null ? Locale.US :
                english ? Locale.US : Locale.TRADITIONAL_CHINESE;

        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);

        return format.format(date);
    }
    public final long getDateKey() {
        return dateKey;
    }

    public final int getMonth(Calendar cal) {
        return cal.get(Calendar.MONTH) + 1;
    }

    public final int getYear(Calendar cal) {
        return cal.get(Calendar.YEAR);
    }

    /**
     * Returns the day key, not epoch milliseconds; getTimeMillis gives the latter.
     */
    public final long getTimestamp() {
        return dateKey;
    }

    public final String getTimeText() {
        if (context != null) {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", english ? Locale.US : Locale.TRADITIONAL_CHINESE);
            return format.format(date);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            return format.format(date);
        }
    }

    public final boolean isAm() {
        return calendar.get(Calendar.AM_PM) == Calendar.AM;
    }

    public void setScheduleItem(movieScheduleItem scheduleItem) {
        this.scheduleItem = scheduleItem;
    }

    /**
     * Moves this item, not a copy, back one calendar day and returns it for chaining. The time of
     * day is kept, so a 01:30 show stays at 01:30 on the earlier day.
     */
    public TimeItem shiftToPreviousDay() {
        Calendar cal = calendar;
        cal.add(Calendar.DATE, -1);
        date = cal.getTime();

        // Refresh the calendar with reloaded date
        cal.setTime(date);

        // Rebuilds formatted with the stored pattern. Without a Context, english is true, so the
        // US locale applies here too.
        SimpleDateFormat fmt = new SimpleDateFormat(pattern, english ? Locale.US : Locale.TRADITIONAL_CHINESE);
        formatted = fmt.format(date);
        dateKey = toDateKey(cal);
        return this;
    }

    /** The day key of the show's day moved by offset days. */
    public long getShiftedTimestamp(int offset) {
        return getDateKeyOffset(offset);
    }

    /** A show before 6 AM belongs to the night of the day before. */
    public final boolean isOvernight() {
        // The same test as isEarlyMorning: hours 0 to 5.
        return isEarlyMorning();
    }

    public final boolean isPastMidnight() {
        return isEarlyMorning();
    }

    /** The midnight-show mark of a time box. */
    public final boolean isMidVisible() {
        return isEarlyMorning();
    }

    /** Moves an overnight show to the day it belongs to. */
    public void shiftDay() {
        shiftToPreviousDay();
    }

    public final Calendar getDate() {
        return calendar;
    }

    public final int getDay(Calendar cal) {
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public final String getDateLabel() {
        return formatted;
    }

    public final String getHeaderLabel() {
        return formatted;
    }

    public final String getDisplayTime() {
        return getTimeText();
    }
}
