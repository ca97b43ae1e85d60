/*
 * Fetches the special programmes and groups their movies into cards with
 * MovieDataFactory.groupMoviesByGroupId. The cards go to a SpecialProgramAdapter in a vertical
 * list. The adapter calls back onSpUpdated with a poster's movie id and version group id, which
 * decide the details page to open.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.SpListener;
import com.velriren.gdnet.flows.epoxadapters.SpecialProgramAdapter;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.TicketingDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The special programmes: one card per programme (banner, name, description and its films' posters). A poster
 * opens that film's details and showtimes, or its version group's.
 */
public class mv_special_program extends material_base implements SpListener {

    @Override
    protected int getLayoutId() {
        return R.layout.c_mv_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.l_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        final SpecialProgramAdapter adapter = new SpecialProgramAdapter(ticketingApi, this, new RecyclerView.RecycledViewPool());
        recycler.setAdapter(adapter);
        ticketingApi.fetchSpecialMovies(new ObjectCallback<List<movieHDetail>>() {
            @Override
            public void onSuccess(List<movieHDetail> programs) {
                // Each card key is an entry of an id and a movieHDetail, mapped to that card's
                // poster items. A HashMap gives no set iteration order, so the map itself fixes no
                // card order.
                HashMap<Map.Entry<Integer, movieHDetail>, ArrayList<SpecialProgramListItem>> cards = new HashMap<>();
                MovieDataFactory.groupMoviesByGroupId(cards, programs);
                adapter.addSpecialPrograms(cards);
            }

            // A failed fetch leaves the list empty.
            @Override
            public void onError(Throwable throwable, int code) {
            }
        });
    }

    /**
     * A poster gives its movie id and its version group id (0 when it has none).
     */
    @Override
    public void onSpUpdated(int movieId, int versionGroupId, boolean update) {
        // A positive group id takes precedence, so the group's page opens even though a movie id
        // is also given. A group id of 0 or less opens the single movie.
        if (versionGroupId > 0) {
            TicketingDetail.startMovieGroupById((AppCompatActivity) getActivity(), versionGroupId, false, false, false);
        } else {
            TicketingDetail.startMovieById((AppCompatActivity) getActivity(), movieId, false, false, false);
        }
    }
}
