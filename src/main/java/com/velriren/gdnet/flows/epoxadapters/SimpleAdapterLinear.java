/*
 * Shows movie posters in a linear Epoxy adapter. Each show method removes all current models, then
 * adds one poster per item: stack posters for promotions or movie details, or grid posters for
 * movie details. Diffing is on. Each poster gets a random seed in [0, 1000) plus the shared
 * ticketing API and click listener.
 */
package com.velriren.gdnet.flows.epoxadapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAdapter;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flowepxmodules.epItems.GridPoster_;
import com.velriren.gdnet.flowepxmodules.epItems.StackPoster_;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapterLinear extends EpoxyAdapter {
    private Context context;
    private MovieTicketingAPI ticketingAPI;
    private itemClickMovieDetail clickListener;
    private boolean bookmark;
    private int limit = 0;

    public SimpleAdapterLinear(MovieTicketingAPI contextAPI, itemClickMovieDetail detailListener, RecyclerView.RecycledViewPool viewPool, boolean bookmark, int limit) {
        this.ticketingAPI = contextAPI;
        // contextAPI must be non-null; the context is taken from its application.
        this.context = contextAPI.getApplication();
        this.clickListener = detailListener;
        this.bookmark = bookmark;
        this.limit = limit;
        enableDiffing();

    }

    /**
     * The poster gets no explicit id, so it keeps the id Epoxy assigns when the model is created.
     */
    private void addStackPoster(moviePromotionDetail item) {
        StackPoster_ poster = new StackPoster_();
        double random1 = Math.random() * 1000;
        poster.setRandomSeed(random1).setTicketingAPI(ticketingAPI).setClickListener(clickListener).setPromotionDetail(item);
        if (!bookmark) poster.hideBookmark();
        addModel(poster);
    }


    public void showPromotions(List<moviePromotionDetail> listItem) {
        // Clearing first means each call replaces, rather than adds to, what an earlier show call
        // put in.
        removeAllModels();
        ArrayList<moviePromotionDetail> filtered_list = new ArrayList<>();
        // filterPromotions fills filtered_list from the iterator under the limit; only the
        // filtered items become posters.
        MovieDataFactory.filterPromotions(filtered_list, listItem.iterator(), limit);
        for (moviePromotionDetail skin_item : filtered_list) {
            addStackPoster(skin_item);
        }
    }


    public void showGridPosters(List<movieHDetail> listItem) {
        removeAllModels();
        for (movieHDetail item: listItem ) {
            GridPoster_ poster = new GridPoster_();
            double random1 = Math.random() * 1000;
            poster.setRandomSeed(random1)
                    .setTicketingAPI(ticketingAPI)
                    .setClickListener(clickListener)
                    .applyGridLayout();
            poster.setMovieDetail(item);
            // The bookmark is hidden unless the constructor's flag is true, as in the promotion
            // path.
            if (!bookmark) poster.hideBookmark();
            addModel(poster);
        }
    }

    public void showStackPosters(List<movieHDetail> listItem) {
        removeAllModels();
        for (movieHDetail item: listItem ) {
            StackPoster_ poster = new StackPoster_();
            double random1 = Math.random() * 1000;
            poster.setRandomSeed(random1).setTicketingAPI(ticketingAPI).setClickListener(clickListener);
            poster.setMovieDetail(item);


            addModel(poster);
        }
    }
}
