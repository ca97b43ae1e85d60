/*
 * Builds one grid poster model per promotion that has a positive movie id. Each poster gets the
 * ticketing API and the click listener, and its bookmark is hidden unless bookmarks were enabled.
 * Any exception Epoxy would swallow is rethrown.
 */
package com.velriren.gdnet.flows.epoxadapters;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.TypedEpoxyController;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flowepxmodules.epItems.GridPoster_;

import java.util.List;

public class MvDetailFilterAdapter extends TypedEpoxyController<List<moviePromotionDetail>> {

    private int feature_item;
    private itemClickMovieDetail mClickListener;
    private MovieTicketingAPI contextAPI;
    private boolean bookmark;
    /**
     * Delegates to the full constructor with bookmarks off.
     */
    public MvDetailFilterAdapter(MovieTicketingAPI api, itemClickMovieDetail cliclk, RecyclerView.RecycledViewPool recycledViewPool) {
        this(api, cliclk, recycledViewPool, false);
    }

    private void addmv(moviePromotionDetail mItem) {
        if (mItem.movieID > 0) {
            GridPoster_ gPoster = new GridPoster_();
            gPoster.setTicketingAPI(contextAPI);
            gPoster.setPromotionDetail(mItem);
            if (!bookmark) gPoster.hideBookmark();
            // The id uses long arithmetic, so movieID 5 gives 615 with no int overflow; two
            // promotions with the same movie id get the same model id.
            gPoster.id(mItem.movieID * 123L).setClickListener(mClickListener).addTo(this);
        }
    }

    /**
     * Rethrowing makes such errors fail the build instead of passing unnoticed.
     */
    @Override
    protected void onExceptionSwallowed(RuntimeException exception) {
        throw exception;
    }

    public void setFeature(int feature_item) {
        this.feature_item = feature_item;
    }

    public MvDetailFilterAdapter(MovieTicketingAPI api, itemClickMovieDetail cliclk, RecyclerView.RecycledViewPool recycledViewPool, boolean bookmark) {
        this.mClickListener = cliclk;
        this.contextAPI = api;
        setDebugLoggingEnabled(true);
        this.bookmark = bookmark;
    }
    @Override
    protected void buildModels(List<moviePromotionDetail> movies) {

        // movies must be non-null; an empty list builds no models.
        for (moviePromotionDetail mv : movies) {
            addmv(mv);
        }

    }
}
