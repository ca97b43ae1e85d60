/*
 * Extends the now-showing roller with a month picker for the coming-soon list. onViewCreated sets
 * up the month picker before the base class starts the fetch. onMoviesLoaded sorts the movies by
 * release time, builds one tab per release month after "all", and restores the saved tab. Each tab
 * change filters the sorted movies and passes the result to showPosters. A tap passes the poster's
 * index within the tab and the tab index to the details page.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.velriren.gdnet.flows.modelbind.TimeItem;
import com.velriren.gdnet.flows.selectionadapters.RollerKeyPair;
import com.velriren.gdnet.topstac.TicketingDetail;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Coming soon as a roller of posters in release order, under month tabs ("All" first, then each month that has a
 * release). A poster opens the movie's details with no showtimes; coming back (result 3012) shows the same tab and
 * poster again.
 */
public class mv_h_roller_coming extends mv_h_roller_v3_ticketing {
    private DiscreteScrollView picker_month;
    private RollerKeyPair monthAdapter;
    private final List<movieHDetail> movies = new ArrayList<>();
    /**
     * The month tab last shown. A tap sends it so the details page can bring the same tab back.
     */
    private int tabIndex;

    @Override
    protected int movieStatus() {
        return 1;
    }

    /** The month of the release as year * 100 + month; tab key 0 is all months. */
    private static int monthKey(movieHDetail movie) {
        // For a year Y and month M the key is Y * 100 + M. Because the month is below 100, each
        // year and month pair gets its own key, and any positive year gives a key above 0, the
        // all-months key.
        TimeItem release = new TimeItem(0, movie);
        return release.getYear(release.getCalendar()) * 100 + release.getMonth(release.getCalendar());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The month picker is found and given its listener before super.onViewCreated starts the
        // fetch, so picker_month is set when onMoviesLoaded uses it.
        picker_month = view.findViewById(R.id.picker_month);
        picker_month.setVisibility(View.VISIBLE);
        picker_month.addOnItemChangedListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMoviesLoaded(List<movieHDetail> list) {
        movies.clear();
        movies.addAll(list);
        // Sorting the copy once sets both the tab order (months are added in first-seen order) and
        // the poster order inside every tab.
        Collections.sort(movies, (a, b) -> Long.compare(new TimeItem(0, a).getTimeMillis(), new TimeItem(0, b).getTimeMillis()));
        LinkedHashMap<Integer, String> months = new LinkedHashMap<>();
        // Key 0 goes in first, so the all-months tab is position 0. LinkedHashMap keeps insertion
        // order, and a repeated month key only overwrites its label, so each month appears once.
        months.put(0, "all");
        for (movieHDetail movie : movies) {
            months.put(monthKey(movie), new TimeItem(0, movie).getMonthAbbrev());
        }
        monthAdapter = new RollerKeyPair(107, months, getActivity());
        picker_month.setAdapter(monthAdapter);
        // A missing key reads as 0, the default tab. Only a positive index within the tab count is
        // restored.
        int tab = args().getInt("poster_roll_t_index");
        if (tab > 0 && tab < months.size()) {
            picker_month.setCurrentPosition(tab);
        }
    }

    @Override
    public void onItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
        // Only month-tab holders are handled. Any other holder, or a null one, fails the
        // instanceof test and returns early.
        if (!(holder instanceof RollerKeyPair.NamePair)) {
            return;
        }
        tabIndex = position;
        int month = monthAdapter.getKey(position);
        List<movieHDetail> inMonth = new ArrayList<>();
        for (movieHDetail movie : movies) {
            // Key 0 keeps every movie. The filtered list stays in release order because movies was
            // sorted on load.
            if (month == 0 || monthKey(movie) == month) {
                inMonth.add(movie);
            }
        }
        showPosters(inMonth);
    }

    @Override
    public void onMovieClick(movieOBase movie) {
        // shown holds the current tab's list, so the index is the poster's position within the
        // tab, paired with tabIndex.
        TicketingDetail.startWithPosterRoll((AppCompatActivity) getActivity(), movie, shown.indexOf(movie), tabIndex, false, false, false);
    }
}
