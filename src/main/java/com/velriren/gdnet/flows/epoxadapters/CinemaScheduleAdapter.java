/*
 * Turns a flat list of show times into a per-movie schedule. buildModels groups the times by movie
 * using the name and movie maps last passed to setReference. For each movie it then adds a name
 * row, that movie's version tags and its time boxes. setReference must run before a build for the
 * names to resolve.
 */
package com.velriren.gdnet.flows.epoxadapters;

import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.gdboxoffice.cinemaMovieData;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flowepxmodules.helper.BaseEmpororGridController;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CinemaScheduleAdapter extends BaseEmpororGridController<ArrayList<TimeItem>> {
    private HashMap<Integer, String> names = new HashMap<>();
    private HashMap<Integer, cinemaMovieData> movie_reference = new HashMap<>();

    public CinemaScheduleAdapter(MovieTicketingAPI movieTicketingAPI, TimeboxCallback lsnr, RecyclerView.RecycledViewPool recycledViewPool) {
        setShowTicketingCallListener(lsnr);
        setMovieTicketingAPI(movieTicketingAPI);
        setDebugLoggingEnabled(true);
    }

    /**
     * Copies the name entries into this adapter's own map but keeps the caller's movie map object
     * itself, so later changes the caller makes to that map show up in the next build.
     */
    public void setReference(HashMap<Integer, String> ref, HashMap<Integer, cinemaMovieData> movie_ref) {
        names.clear();
        names.putAll(ref);
        this.movie_reference = movie_ref;

    }
    @Override
    protected void buildModels(ArrayList<TimeItem> ts) {

        // each value pairs the movie's name and version tags with its show times
        LinkedHashMap<Integer, Map.Entry<String[], ArrayList<TimeItem>>> mappedMovie = MovieDataFactory.groupTimesByMovie(names, ts, movie_reference);
        // Blocks come out in the order each movie's first time comes in.
        for(Map.Entry<Integer, Map.Entry<String[], ArrayList<TimeItem>>> movie_entry: mappedMovie.entrySet() ){
            String[] keys = movie_entry.getValue().getKey();
            Map.Entry<String[], ArrayList<TimeItem>> movieData = movie_entry.getValue();
            // keys[0] is the movie name and the rest are version tags; e.g. {name, tagA, tagB}
            // gives the tags [tagA, tagB].
            fillMovieName(keys[0]);
            fillVersionGroupTags(MovieDataFactory.toListSkippingFirst(keys));
            fillTimeBoxTimeItemOnly(movieData.getValue());
        }
    }
}
