/*
 * Lists movies from the ticketing API as a poster grid or a list, chosen by displayStyle, with the
 * status given by movieStatus. Subclasses override these two methods to get the coming-soon and
 * list variants. The house flags are stored in the fragment arguments by withFilters and read back
 * by flag. They are passed both to the list fetch and to TicketingDetail on a tap, so the details
 * page keeps the same filter.
 */
package com.velriren.gdnet.tmaterials;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flows.epoxadapters.SimpleAdapterLinear;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.TicketingDetail;

import java.util.List;

/**
 * Now showing as a grid of posters, kept to the IMAX, VIP or MX4D houses by its flags. A poster opens the movie's
 * details and showtimes, which bring this style back (result 3012).
 */
public class mv_g_ticketing extends material_base implements itemClickMovieDetail {
    protected SimpleAdapterLinear adapter;

    /**
     * Builds this grid page with the three house flags stored in its arguments.
     */
    public static Fragment newInstance(boolean isImax, boolean isVip, boolean isMx4d) {
        return withFilters(new mv_g_ticketing(), isImax, isVip, isMx4d);
    }

    /**
     * Shared by mv_v_ticketing and mv_h_roller_v3_ticketing, so every page built through it stores
     * the flags under the same keys. setArguments replaces any Bundle the page had.
     */
    static Fragment withFilters(Fragment page, boolean isImax, boolean isVip, boolean isMx4d) {
        Bundle args = new Bundle();
        args.putBoolean("IS_IMAX", isImax);
        args.putBoolean("IS_VIP", isVip);
        args.putBoolean("IS_MXD", isMx4d);
        page.setArguments(args);
        return page;
    }

    /** A flag of the arguments; a page made with no arguments has none set. */
    static boolean flag(Fragment page, String key) {
        // Bundle.getBoolean returns false for a missing key, so a Bundle without the flag also
        // reads as unset.
        return page.getArguments() != null && page.getArguments().getBoolean(key);
    }

    /** The style TicketingDetail hands back: 0 grid, 1 list. */
    protected int displayStyle() {
        return 0;
    }

    /** The movies listed: 0 now showing, 1 coming soon. */
    protected int movieStatus() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c_mv_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.l_recycler);
        // Style 0 gives three columns of posters; any other style gives a single-column list.
        recycler.setLayoutManager(displayStyle() == 0 ? new GridLayoutManager(getActivity(), 3) : new LinearLayoutManager(getActivity()));
        adapter = new SimpleAdapterLinear(ticketingApi, this, recycler.getRecycledViewPool(), false, 0);
        recycler.setAdapter(adapter);
        // The fetch is filtered by the same three flags that a tap later passes on to the details
        // page.
        ticketingApi.fetchMovieDetailList(movieStatus(), new ObjectCallback<List<movieHDetail>>() {
            @Override
            public void onSuccess(List<movieHDetail> movies) {
                // The adapter's show method follows the same style test as the layout manager, so
                // grid cells land in the three-column grid and stacked posters in the list.
                if (displayStyle() == 0) {
                    adapter.showGridPosters(movies);
                } else {
                    adapter.showStackPosters(movies);
                }
            }

            @Override
            public void onError(Throwable throwable, int code) {
            }
        }, flag(this, "IS_IMAX"), flag(this, "IS_VIP"), flag(this, "IS_MXD"));
    }

    @Override
    public void onMovieClick(movieOBase movie) {
        TicketingDetail.start((AppCompatActivity) getActivity(), movie, displayStyle(), flag(this, "IS_IMAX"), flag(this, "IS_VIP"), flag(this, "IS_MXD"));
    }
}
