/*
 * Shows the movie list in a poster roller. onViewCreated reads the saved roll index and fetches
 * movies with the house flags. onMoviesLoaded passes them to showPosters and opens a movie named
 * by movie_id. showPosters installs a new adapter and restores the index once. The coming-soon
 * roller overrides movieStatus and onMoviesLoaded and reuses showPosters, shown and args.
 */
package com.velriren.gdnet.tmaterials;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flows.selectionadapters.RollerPosterAdapterDetail;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.TicketingDetail;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Now showing as a roller of posters, kept to the IMAX, VIP or MX4D houses by its flags. A poster opens the movie's
 * details and showtimes, which bring back its roll index (result 3012), and the roller starts there again. A movie
 * id (a deep link) opens that movie once the list is in.
 */
public class mv_h_roller_v3_ticketing extends material_base implements itemClickMovieDetail {
    protected DiscreteScrollView picker_poster;
    /**
     * The list now in the roller. onMovieClick takes a poster's index from it, and showPosters
     * replaces the reference rather than copying into it.
     */
    protected List<movieHDetail> shown = new ArrayList<>();
    /** The roll index to show again, once; -1 when there is none. */
    protected int restoreIndex = -1;

    public static Fragment newInstance(boolean isImax, boolean isVip, boolean isMx4d, int movieId) {
        // withFilters has just set a Bundle, so getArguments() is not null here.
        Fragment page = mv_g_ticketing.withFilters(new mv_h_roller_v3_ticketing(), isImax, isVip, isMx4d);
        page.getArguments().putInt("movie_id", movieId);
        return page;
    }

    protected int movieStatus() {
        return 0;
    }

    /**
     * Gives an empty Bundle when there are no arguments, so reads return their defaults instead of
     * failing on null.
     */
    protected final Bundle args() {
        return getArguments() == null ? new Bundle() : getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c_mv_roller;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        picker_poster = view.findViewById(R.id.picker_poster);
        // -1 marks that there is no index to restore.
        restoreIndex = args().getInt("poster_roll_index", -1);
        ticketingApi.fetchMovieDetailList(movieStatus(), new ObjectCallback<List<movieHDetail>>() {
            @Override
            public void onSuccess(List<movieHDetail> movies) {
                onMoviesLoaded(movies);
            }

            @Override
            public void onError(Throwable throwable, int code) {
            }
        }, mv_g_ticketing.flag(this, "IS_IMAX"), mv_g_ticketing.flag(this, "IS_VIP"), mv_g_ticketing.flag(this, "IS_MXD"));
    }

    protected void onMoviesLoaded(List<movieHDetail> movies) {
        showPosters(movies);
        for (movieHDetail movie : movies) {
            // With no movie_id argument, getInt gives 0. A match moves the roller to that movie
            // and opens it as if it had been tapped.
            if (movie.movieID == args().getInt("movie_id")) {
                picker_poster.setCurrentPosition(movies.indexOf(movie));
                onMovieClick(movie);
            }
        }
    }

    protected final void showPosters(List<movieHDetail> movies) {
        shown = movies;
        picker_poster.setAdapter(new RollerPosterAdapterDetail(movies, this));
        // Index 0 is the roller's start, so only indexes from 1 to size - 1 move it; for example,
        // 4 with 3 movies is ignored.
        if (restoreIndex > 0 && restoreIndex < movies.size()) {
            picker_poster.setCurrentPosition(restoreIndex);
        }
        // Cleared on every call, so only the first list shown after the view is created restores
        // the index. Later lists start at the front.
        restoreIndex = -1;
    }

    @Override
    public void onMovieClick(movieOBase movie) {
        // The index comes from shown, the same list whose position a returning poster_roll_index
        // restores.
        TicketingDetail.startForMovie((AppCompatActivity) getActivity(), movie, shown.indexOf(movie),
                mv_g_ticketing.flag(this, "IS_IMAX"), mv_g_ticketing.flag(this, "IS_VIP"), mv_g_ticketing.flag(this, "IS_MXD"));
    }
}
