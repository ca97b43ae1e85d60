/*
 * Base for Epoxy controllers that build a showtime list. It keeps the selected date, location and
 * version filter, the name maps for cinemas and versions, the click listener and the ticketing
 * API. A subclass's model build calls the fill helpers in the order the rows should appear, adding
 * divider, tag and time-box rows. Each setter returns true only when its value changed, so callers
 * can tell whether a rebuild is needed. Row ids come from each row's position within the current
 * build.
 */
package com.velriren.gdnet.flowepxmodules.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.IdUtils;
import com.airbnb.epoxy.TypedEpoxyController;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flowepxmodules.epItems.LocDivider_;
import com.velriren.gdnet.flowepxmodules.epItems.MovieTypes_;
import com.velriren.gdnet.flowepxmodules.epItems.TimeBox_;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseEmpororGridController<T> extends TypedEpoxyController<T> {
    private TimeboxCallback mClickListener;
    /**
     * -1 means nothing is selected; setLocation looks up a cinema name only for ids above zero.
     */
    protected int selected_location_id = -1,
                    versionGroupComboId = -1;

    protected TimeItem date_time;

    private String selected_location = "";
    private boolean all_location;

    private MovieTicketingAPI contextAPI;

    private int cinemaID = -1;
    private HashMap<Integer, String> cinema_pairs = new HashMap<>();
    private LinkedHashMap<Integer, String[]> version_pairs = new LinkedHashMap<>();

    public final TimeItem getDate() { return date_time; }
    public final int getLocation() { return selected_location_id; }
    public final int getVersion() { return versionGroupComboId; }

    public final boolean setDate(TimeItem target_date) {
        // The first call always accepts the date and returns true; after that a non-null
        // target_date is required because its key is read.
        if (date_time == null) {
            date_time = target_date;
            return true;
        } else if (target_date.getDateKey() != date_time.getDateKey()) {
            date_time = target_date;
            return true;
        }
        return false;
    }

    public final boolean setLocation(int target_id) {
        if (selected_location_id != target_id) {
            selected_location_id = target_id;
            // For ids of zero or below, the previous selected_location name is kept; an id missing
            // from cinema_pairs stores null.
            if (selected_location_id > 0)
                selected_location = cinema_pairs.get(target_id);

            return true;
        }
        return false;
    }

    public final boolean setVersion(int target_id) {
        if (target_id != versionGroupComboId) {
            versionGroupComboId = target_id;
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole map, whereas setVersionPairs merges into it, so version entries from
     * earlier calls stay and keep the position where they were first inserted.
     */
    public final void setLocationPairs(HashMap<Integer, String> object) { cinema_pairs.clear(); cinema_pairs.putAll(object); }

    public final void setVersionPairs(HashMap<Integer, String[]> object) { version_pairs.putAll(object); }

    @NonNull
    protected HashMap<Integer, String> getCinemaPairs() { return cinema_pairs; }

    @NonNull
    protected LinkedHashMap<Integer, String[]> getVersionPairs() { return version_pairs; }

    protected void setShowTicketingCallListener(TimeboxCallback e) {
        mClickListener = e;
    }

    protected void setMovieTicketingAPI(MovieTicketingAPI e) { contextAPI = e; }
    protected MovieTicketingAPI getAPI() { return contextAPI; }

    /**
     * setMovieTicketingAPI must have been called first, or this throws NullPointerException.
     */
    protected Context getCtx() { return contextAPI.getApplication(); }

    /**
     * Ids are derived from the row's position in the current build, so they are unique within a
     * build and stay the same for the same position from one build to the next.
     */
    private long genID() {
        return IdUtils.hashLong64Bit(getModelCountBuiltSoFar());
    }

    /**
     * The listener and API are taken as they are at build time, so changing them affects only
     * later builds.
     */
    private void addTimeBox(TimeItem time, movieScheduleItem reference_dup) {
        new TimeBox_()
                .timeItem(time)
                .clickListener(mClickListener)
                .id(genID())
                .ticketingAPI(contextAPI)
                .scheduleItem(reference_dup)
                .addTo(this);
    }

    protected final void fillTimeBoxTimeItemOnly(@NonNull List<TimeItem> time_list) {
        for (TimeItem tm_item : time_list)
            addTimeBox(tm_item, tm_item.getScheduleItem());
    }

    /**
     * Walks both lists in step. dup_list must be at least as long as time_list, because loop2.next
     * throws NoSuchElementException otherwise; for example, 3 times with 2 schedule items fails on
     * the third. Any extra schedule items are ignored.
     */
    protected final void fillTimeBox(@NonNull List<TimeItem> time_list, @NonNull List<movieScheduleItem> dup_list) {
        Iterator<TimeItem> loop1 = time_list.iterator();
        Iterator<movieScheduleItem> loop2 = dup_list.iterator();

        while (loop1.hasNext()) {
            final TimeItem tm_base = loop1.next();
            final movieScheduleItem sch_base = loop2.next();

            addTimeBox(tm_base, sch_base);
        }
    }

    protected final void fillCinemaName(@NonNull Map.Entry<Integer, String> location_entry) {
        final String cinema_name = location_entry.getValue();
        new LocDivider_().label(cinema_name).id(genID()).addTo(this);
    }

    protected final void fillVersionGroupTags(@NonNull Map.Entry<Integer, String> version_entry) {
        // Splits on single spaces, so "2D IMAX" gives two tags, while "2D  IMAX" gives "2D", an
        // empty tag and "IMAX".
        String[] version_tags = version_entry.getValue().split(" ");
        new MovieTypes_().id(genID()).tags(Arrays.asList(version_tags)).addTo(this);
    }

    protected final void fillVersionGroupTags(@NonNull List<String> version_tags) {
        new MovieTypes_().id(genID()).tags(version_tags).addTo(this);
    }

    protected final void fillMovieName(@NonNull String s) {
        // A movie name is shown with the same divider row type as a cinema name.
        new LocDivider_().label(s).id(genID()).addTo(this);
    }
}
