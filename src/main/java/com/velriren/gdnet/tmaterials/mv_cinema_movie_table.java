/*
 * Shows one cinema's timetable. onViewCreated builds a four-column grid and a day picker, then
 * asks the ticketing API for the cinema's schedule. On success, MovieDataFactory fills timesByDay,
 * days and scheduleDataset, the days are sorted, and only then does the picker get its days. Each
 * day the picker settles on feeds that day's times to the grid through onItemChanged. Tapping an
 * available show time launches the ticketing stepper with the movie, the picker's day index and
 * the show.
 */
package com.velriren.gdnet.tmaterials;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.cinemaMovieData;
import com.draribex.sdk.model.gdboxoffice.cinemaSchedule;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flows.epoxadapters.CinemaScheduleAdapter;
import com.velriren.gdnet.flows.modelbind.TimeItem;
import com.velriren.gdnet.flows.selectionadapters.RollerDayAdapter;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One cinema's timetable (arguments location_id and location_name): a day picker, and for the day each movie's name,
 * version tags and show times. A show time opens the booking of that show.
 */
public class mv_cinema_movie_table extends material_base implements TimeboxCallback {
    /**
     * Show times keyed by a day's timestamp. days holds one TimeItem per picker position, and a
     * day's getTimestamp() is the key onItemChanged uses to look up its times here.
     */
    private final HashMap<Long, ArrayList<TimeItem>> timesByDay = new HashMap<>();
    private final ArrayList<TimeItem> days = new ArrayList<>();
    private final HashMap<Integer, cinemaMovieData> scheduleDataset = new HashMap<>();
    /**
     * Replaced, not filled, when the schedule arrives. Each show-time tap reads it to pass the
     * movie's name to the stepper.
     */
    private HashMap<Integer, String> movieNames = new HashMap<>();
    private CinemaScheduleAdapter scheduleAdapter;
    private DiscreteScrollView picker_date;

    /** The page of a cinema deep link, which names the cinema by its id. */
    public static Fragment newInstance(String cinemaId) {
        Fragment page = new mv_cinema_movie_table();
        Bundle args = new Bundle();
        // cinemaId must be a decimal integer, or parseInt throws NumberFormatException. Only
        // location_id is put into the arguments here.
        args.putInt("location_id", Integer.parseInt(cinemaId));
        page.setArguments(args);
        return page;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c_mv_cinema_table;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.title_main)).setText(getArguments().getString("location_name"));
        picker_date = view.findViewById(R.id.picker_date);
        picker_date.addOnItemChangedListener(this);
        RecyclerView recycler = view.findViewById(R.id.l_recycler);
        scheduleAdapter = new CinemaScheduleAdapter(ticketingApi, this, recycler.getRecycledViewPool());
        // The adapter's span count and the grid's column count are both 4, so the span size lookup
        // sizes items in the same columns the grid lays out.
        scheduleAdapter.setSpanCount(4);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(scheduleAdapter.getSpanSizeLookup());
        recycler.setLayoutManager(manager);
        recycler.setAdapter(scheduleAdapter.getAdapter());
        ticketingApi.fetchCinemaSchedule(getArguments().getInt("location_id"), new ObjectCallback<cinemaSchedule>() {
            @Override
            public void onSuccess(cinemaSchedule schedule) {
                // Fills the three fields passed in. The day list is sorted next because the picker
                // and onItemChanged both index days by position, and the stepper receives that
                // position.
                MovieDataFactory.collectCinemaTimes(ticketingApi.getContext(), schedule, timesByDay, days, scheduleDataset);
                MovieDataFactory.sortTimesByTime(days);
                movieNames = MovieDataFactory.buildMovieNameMap(schedule.movies);
                scheduleAdapter.setReference(movieNames, scheduleDataset);
                // The picker gets its adapter only after the maps are filled, so onItemChanged
                // runs against loaded data.
                picker_date.setAdapter(new RollerDayAdapter(103, days));
            }

            @Override
            public void onError(Throwable throwable, int code) {
            }
        }, false, false);
    }

    /** The day picker shows a day: its shows, grouped by movie. */
    @Override
    public void onItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
        // position indexes the sorted days, and the day's timestamp keys timesByDay. A day with no
        // entry hands null to setData.
        scheduleAdapter.setData(timesByDay.get(days.get(position).getTimestamp()));
    }

    @Override
    public void onTimeboxSelected(movieScheduleItem item, boolean available) {
        // A show time that is not available does nothing when tapped.
        if (!available) {
            return;
        }
        // The stepper takes cinemas as an id-to-name map; here the map holds just this one cinema.
        LinkedHashMap<Integer, String> cinema = new LinkedHashMap<>();
        cinema.put(item.cinemaId, item.cinemaName);
        // The picker's current item is passed as the day, so it is a position in the sorted days
        // list, not a timestamp.
        StepperTicketingActivity.launch((AppCompatActivity) getActivity(), item.getMovieId(), picker_date.getCurrentItem(),
                item.getShowId(), movieNames.get(item.getMovieId()), cinema, false, false, false);
    }
}
