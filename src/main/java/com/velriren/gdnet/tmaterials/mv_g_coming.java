package com.velriren.gdnet.tmaterials;

import androidx.appcompat.app.AppCompatActivity;

import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.velriren.gdnet.topstac.TicketingDetail;

/**
 * Coming soon as a grid of posters. A poster opens the movie's details, with no showtimes yet.
 */
public class mv_g_coming extends mv_g_ticketing {

    @Override
    protected int movieStatus() {
        return 1;
    }

    @Override
    public void onMovieClick(movieOBase movie) {
        TicketingDetail.startNoSchedule((AppCompatActivity) getActivity(), movie, displayStyle(), false, false, false);
    }
}
