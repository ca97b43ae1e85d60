/*
 * Lays out show times as a schedule grid. buildModels flattens the per-key lists into one item
 * list, then builds either one location's times or every cinema's times, using filter state held
 * by the base controller (selected location, version-combo filter, chosen time). Both paths walk
 * languages, then version groups, and for each non-empty group add its version tags plus the
 * language, then its time boxes. The all-locations path also puts a cinema name before each
 * cinema's first group. Any exception Epoxy would swallow is rethrown.
 */
package com.velriren.gdnet.flows.epoxadapters;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flowepxmodules.helper.BaseEmpororGridController;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleTable extends BaseEmpororGridController<HashMap<Integer, List<movieScheduleItem>>> {
    private RecyclerView recyclerview;
    /**
     * Reused across builds; buildModels clears it first, so items from an earlier build never
     * carry over.
     */
    private List<movieScheduleItem> movieTimeItems = new ArrayList<>();

    public ScheduleTable(MovieTicketingAPI movieTicketingAPI, TimeboxCallback lsnr, RecyclerView.RecycledViewPool recycledViewPool) {
        setShowTicketingCallListener(lsnr);
        setMovieTicketingAPI(movieTicketingAPI);
        setDebugLoggingEnabled(true);

    }


    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {
        throw exception;
    }

    @Override
    protected void buildModels(HashMap<Integer, List<movieScheduleItem>> movieScheduleItems) {
        movieTimeItems.clear();
        // Map keys are dropped; order follows the HashMap's iteration, and within one key the
        // list's own order.
        for (Map.Entry<Integer, List<movieScheduleItem>> first_item : movieScheduleItems.entrySet()) {
            for (movieScheduleItem second_item : first_item.getValue()) {
                movieTimeItems.add(second_item);
            }
        }
        // A location id of zero or below, zero included, takes the all-locations path.
        if (selected_location_id > 0) {
            from_one_location();
        } else {
            from_all_location();
        }
    }

    private void complete() {

    }

    /**
     * Called only when selected_location_id is above zero, so the location check below is always
     * active and an item must sit at that location.
     */
    private void from_one_location() {
        // get language needed
        ArrayList<String> lang_list = make_lang_list(movieTimeItems);
        HashMap<Integer, String[]> ver_list = getVersionPairs();
        for (String lang : lang_list) {

            for (Map.Entry<Integer, String[]> version_group : ver_list.entrySet()) {
                int versionIndex = version_group.getKey();
                ArrayList<TimeItem> containers = new ArrayList<>();
                ArrayList<movieScheduleItem> showed = new ArrayList<>();
                List<String> temp_string_list = new ArrayList<>();

                for (movieScheduleItem singular_item : movieTimeItems) {
                    if (!singular_item.getLanguage().equalsIgnoreCase(lang)) continue;
                    // A TimeItem is made for every item of the language before filtering, because
                    // the time-slot check reads it.
                    TimeItem ti = new TimeItem(getCtx(), 0, singular_item);
                    // An item fits a group only if its version id equals the group key; e.g. an
                    // item with version id 2 and language EN lands only in the EN pass of group 2.
                    boolean version_selected = singular_item.getVersionId() == versionIndex;
                    boolean ver_grp_onfilter = versionGroupComboId > -1;
                    boolean ver_grp_overlap = version_selected && MovieDataFactory.digitsOverlap(versionIndex, versionGroupComboId);
                    boolean loc_grp_onfilter = selected_location_id > -1;
                    boolean loc_grp_overlap = singular_item.locationId == selected_location_id;

                    // With the combo filter on, the item must also pass digitsOverlap between the
                    // group key and the combo id; both inner branches then require the selected
                    // location and a time-slot match against date_time.
                    if (ver_grp_onfilter) {
                        if (ver_grp_overlap) {
                        } else {
                            continue;
                        }
                        if (loc_grp_onfilter) {
                            if (loc_grp_overlap) {
                            } else {
                                continue;
                            }
                            if (!MovieDataFactory.matchesTimeSlot(date_time, ti)) continue;
                            containers.add(ti);
                            showed.add(singular_item);

                        } else {
                            if (!loc_grp_overlap) continue;
                            if (!MovieDataFactory.matchesTimeSlot(date_time, ti)) continue;
                            containers.add(ti);
                            showed.add(singular_item);

                        }
                    } else {
                        // With the combo filter off, only location, version and time slot are
                        // checked.
                        if (!loc_grp_overlap) continue;
                        if (!version_selected) continue;
                        if (!MovieDataFactory.matchesTimeSlot(date_time, ti)) continue;
                        containers.add(ti);
                        showed.add(singular_item);
                    }
                }
                // A group with no matching times adds nothing, not even its tags.
                if (containers.size() > 0) {
                    // The tags are the group's version strings with the language added by
                    // appendToList.
                    temp_string_list = MovieDataFactory.appendToList(version_group.getValue(), lang);
                    fillVersionGroupTags(temp_string_list);
                    fillTimeBox(containers, showed);
                }
            }
        }
        complete();
    }

    /**
     * Emits cinemas in the order Util.toEntryList gives for the cinema pairs, and repeats the
     * language and version passes over every item for each cinema.
     */
    public void from_all_location() {
        HashMap<Integer, String> loc_groups_m = getCinemaPairs();
        for (Map.Entry<Integer, String> location_index_i : Util.toEntryList(loc_groups_m)) {
            int l_i = location_index_i.getKey();
            // locations with a negative id are skipped
            if (l_i <= -1) continue;
            // the cinema name is added once, before its first filled version group
            boolean leveled_one = false;
            List<String> temp_string_list = new ArrayList<>();
            ArrayList<String> lang_list = make_lang_list(movieTimeItems);

            HashMap<Integer, String[]> ver_list = getVersionPairs();
            // lang_list and ver_list are rebuilt for each cinema from the same items.
            for (String lang : lang_list) {

                for (Map.Entry<Integer, String[]> version_group : ver_list.entrySet()) {
                    int version_key = version_group.getKey();
                    ArrayList<TimeItem> containers = new ArrayList<>();
                    ArrayList<movieScheduleItem> reference_list = new ArrayList<>();
                    for (movieScheduleItem shape_objct : movieTimeItems) {
                        if (!shape_objct.getLanguage().equalsIgnoreCase(lang)) continue;
                        TimeItem ti = new TimeItem(getCtx(), 0, shape_objct);
                        // Both branches require the item's version to equal the group key and its
                        // location to equal this cinema, and a null date_time drops the item; the
                        // combo filter adds the digitsOverlap check.
                        if (versionGroupComboId > -1) {
                            if (shape_objct.getVersionId() != version_key) continue;
                            if (!MovieDataFactory.digitsOverlap(version_key, versionGroupComboId))
                                continue;
                            if (shape_objct.locationId == l_i) {
                                // location found
                                if (date_time == null || !MovieDataFactory.matchesTimeSlot(date_time, ti))
                                    continue;
                                containers.add(ti);
                                reference_list.add(shape_objct);
                            }
                        } else {
                            if (shape_objct.getVersionId() != version_key) continue;
                            if (shape_objct.locationId == l_i) {
                                // location found
                                if (date_time == null || !MovieDataFactory.matchesTimeSlot(date_time, ti))
                                    continue;
                                containers.add(ti);
                                reference_list.add(shape_objct);
                            }
                        }
                    }
                    if (containers.size() > 0) {
                        // leveled_one resets for each cinema, so a cinema with no matching times
                        // gets no name row at all.
                        if (!leveled_one) {
                            leveled_one = true;
                            fillCinemaName(location_index_i);
                        }
                        temp_string_list = MovieDataFactory.appendToList(version_group.getValue(), lang);
                        fillVersionGroupTags(temp_string_list);
                        fillTimeBox(containers, reference_list);
                    }
                }
            }
        }
        complete();
    }


    /**
     * Keeps each language once, in order of first appearance. Matching ignores case here, as the
     * filters do.
     */
    private ArrayList<String> make_lang_list(List<movieScheduleItem> movieTimeItems) {
        ArrayList<String> temp = new ArrayList<>();
        for (movieScheduleItem singular_item : movieTimeItems) {
            boolean seen = false;
            for (String lang : temp) {
                // E.g. "en", "EN", "fr" gives ["en", "fr"]; the spelling kept is the first one
                // seen.
                if (lang.equalsIgnoreCase(singular_item.getLanguage())) seen = true;
            }
            if (!seen) temp.add(singular_item.getLanguage());
        }
        return temp;
    }

    private void gearBox(movieScheduleItem move_item_cckie, TimeItem tmi, @Nullable TimeItem recyclerview, int cinema, int verion, int timebx) {
    }

    private void setHeightRecyclerView() {
        ViewGroup.LayoutParams params = recyclerview.getLayoutParams();
        params.height = 100;
        recyclerview.setLayoutParams(params);
    }


}
