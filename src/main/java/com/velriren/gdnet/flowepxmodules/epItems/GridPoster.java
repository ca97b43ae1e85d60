/*
 * Epoxy model for one poster cell in a grid. bind hands the movie data and ticketing API to
 * GridHolder, hides the bookmark and sends image taps to the click callback, and unbind clears
 * those listeners again. The subclass GridPoster_ fills the three attributes through its setters.
 * The layout starts as the simple poster and changes to the timed one only if useTimedLayout runs
 * before Epoxy reads the layout for this model.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flowepxmodules.epholders.GridHolder;

@EpoxyModelClass(layout = R.layout.i_mv_post_grid_simple)
public abstract class GridPoster extends EpoxyModelWithHolder<GridHolder> {

    /**
     * DoNotHash keeps these attributes out of the value-based hash; GridPoster_ compares them only
     * by whether they are set.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    movieOBase movieData;

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    itemClickMovieDetail listener;
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    MovieTicketingAPI api;

    private boolean timedLayout = false;

    /**
     * Starts as the same simple layout that the class annotation names.
     */
    private int layoutId = R.layout.i_mv_post_grid_simple;

    @Override
    public void bind(GridHolder holder) {
        // The promotion check runs first. Data of neither type gets no holder bind call, but it
        // still gets the hidden bookmark and the click handler.
        if(movieData instanceof  moviePromotionDetail)
            holder.bindPromotion(((moviePromotionDetail) movieData),api);
        else if(movieData instanceof  movieHDetail)
            holder.bindMovie(((movieHDetail) movieData), api);
        holder.setBookmarkHidden(true);
        holder.image_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes this model's movieData as stored, whatever its subtype.
                listener.onMovieClick(movieData);
            }
        });
    }

    @Override
    public void unbind(GridHolder holder) {
        super.unbind(holder);
        // Clearing both listeners stops a recycled holder from calling back into this model after
        // it is unbound.
        holder.bookmark.setOnClickListener(null);
        holder.image_hold.setOnClickListener(null);
    }

    @Override
    protected GridHolder createNewHolder(ViewParent parent) {
        return new GridHolder();
    }

    public void enableTimed(){
        timedLayout = true;
    }

    /**
     * Changes the value getDefaultLayout returns, so it must be called before Epoxy reads the
     * layout for this model.
     */
    public void useTimedLayout(){
        layoutId = R.layout.i_mv_post_grid_timed;
    }

    @Override
    protected int getDefaultLayout() {
        return layoutId;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // One span, so each poster fills a single grid column, unlike the label and tag models in
        // this package, which span the whole row.
        return 1;
    }
}
