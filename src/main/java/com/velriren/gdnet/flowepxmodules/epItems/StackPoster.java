/*
 * Epoxy row that shows one movie as a landscape poster with its title, category, running time and
 * reformatted opening date, and sends taps to a movie click callback. bind reads movie and api, so
 * both must be set before the row is bound. clickListener may be null, in which case taps do
 * nothing.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import static com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.emperor.cinemas.R;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flowepxmodules.epholders.StackPosterHolder;

@EpoxyModelClass(layout = R.layout.i_mv_post_stack)
public abstract class StackPoster extends EpoxyModelWithHolder<StackPosterHolder> {

    @EpoxyAttribute(DoNotHash)
    movieOBase movie;

    @EpoxyAttribute(DoNotHash)
    itemClickMovieDetail clickListener;

    @EpoxyAttribute(DoNotHash)
    MovieTicketingAPI api;

    private boolean flagged = false;

    @Override
    public void bind(StackPosterHolder holder) {

        // The bookmark view may be absent from the holder; when it is present, this row always
        // hides it.
        if(holder.bookmark!=null) holder.bookmark.setVisibility(View.GONE);

        holder.stack_image_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null)
                    clickListener.onMovieClick(movie);
            }
        });

        holder.stack_title.setText(api.getMovieName(movie));
        holder.stack_cate.setText(movie.category);

        // The running time is the duration, a space, then the R.string.mins text taken from the
        // title view's context.
        holder.stack_runningtime.setText(movie.duration
                + " " + holder.stack_title.getContext().getString(R.string.mins));
        // Converts the opening date from day/month/year separated by slashes to day, short month
        // name and year separated by spaces.
        String date_ = Util.convertDateFormat(
                "dd/MM/yyyy",
                "dd MMM yyyy",
                movie.openingDate);
        holder.stack_reldate.setText(date_);

        // The touch area and the poster image both open the same movie.
        holder.stack_touch_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null)
                    clickListener.onMovieClick(movie);
            }
        });

        MovieDataFactory.loadLandscapePoster(api.getContext(), movie, holder.stack_image_hold);

    }

    @Override
    protected StackPosterHolder createNewHolder(ViewParent parent) {
        return new StackPosterHolder();
    }

    public void setFlagged() {
        this.flagged = true;
    }

    public void unbind(StackPosterHolder holder) {
        super.unbind(holder);
        // The null check mirrors bind because the bookmark view is optional.
        if(holder.bookmark!=null) holder.bookmark.setOnClickListener(null);
        holder.stack_touch_area.setOnClickListener(null);
    }

}
