/*
 * Concrete GridPoster with chained setters, optional bound and unbound listeners, and the equality
 * Epoxy's differ uses. Each setter calls onMutation before it assigns and then returns this. addTo
 * records the model's state with debug validation, and the pre-bind and post-bind hooks check that
 * this state has not changed. equals and hashCode test the movie data, callback and API only for
 * null or not. Apart from the id, only the value of randomSeed can tell two posters apart when the
 * same fields are set.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flowepxmodules.epholders.GridHolder;

public class GridPoster_ extends GridPoster implements GeneratedModel<GridHolder> {

    /**
     * Optional callbacks; equals and hashCode count each one only by whether it is set.
     */
    private OnModelBoundListener<GridPoster_, GridHolder> boundListener;
    private OnModelUnboundListener<GridPoster_, GridHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<GridPoster_, GridHolder> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<GridPoster_, GridHolder> visibilityChangedListener;
    /**
     * Set anew by each show call, so the differ rebinds posters whose other attributes compare
     * only by presence.
     */
    private double randomSeed;

    @Override
    public void handlePostBind(GridHolder gridHolder, int i) {

        // The bound listener runs before the check, so a listener that changes the model also
        // trips the validation.
        if (boundListener != null) {
            boundListener.onModelBound(this, gridHolder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, GridHolder gridHolder, int i) {
        // Compares the current hash with the one saved when addTo ran, which catches changes made
        // after the model was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public GridPoster_ id(long j) {
        super.id(j);
        return this;
    }

    /**
     * Builds one id from several numbers through Epoxy's id(Number...), for a poster keyed by more
     * than one value.
     */
    public GridPoster_ setIds(@Nullable Number... numbers) {
        super.id(numbers);
        return this;
    }

    public GridPoster_ setMovieData(movieOBase movieData) {
        // onMutation comes before the write so Epoxy can flag a change to a model that was already
        // added to a controller.
        onMutation();
        this.movieData = movieData;
        return this;
    }

    public GridPoster_ setListener(itemClickMovieDetail listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public GridPoster_ setApi(MovieTicketingAPI api) {
        onMutation();
        this.api = api;
        return this;
    }


    /**
     * Any different value makes equals return false, even one that differs only in its last digit,
     * and so forces a rebind of a poster that otherwise compares equal.
     */
    public GridPoster_ setRandomSeed(double randomSeed) {
        onMutation();
        this.randomSeed = randomSeed;
        return this;
    }

    public GridPoster_ setTicketingAPI(MovieTicketingAPI api) {
        return setApi(api);
    }

    /**
     * The narrower parameter types only shape the call. The same field is stored either way, and
     * bind chooses its branch from the runtime type.
     */
    public GridPoster_ setPromotionDetail(moviePromotionDetail movieData) {
        return setMovieData(movieData);
    }

    public GridPoster_ setMovieDetail(movieHDetail movieData) {
        return setMovieData(movieData);
    }

    public GridPoster_ setClickListener(itemClickMovieDetail listener) {
        return setListener(listener);
    }

    /**
     * The grid of movies shows each opening date under the poster.
     */
    public void applyGridLayout() {
        useTimedLayout();
    }

    /**
     * bind hides the bookmark of every grid poster.
     */
    public void hideBookmark() {
    }

    @Override
    public void unbind(GridHolder gridHolder) {
        // The base unbind clears the holder's click listeners before the unbound listener is told.
        super.unbind(gridHolder);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, gridHolder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo and records the hash at add time, which both bind hooks later
        // compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GridPoster_)) return false;
        // The base model's equals, which compares the id, runs first.
        if (!super.equals(o)) return false;
        GridPoster_ that = (GridPoster_) o;
        // Listeners and DoNotHash attributes are compared only by presence.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        if ((movieData == null) != (that.movieData == null)) return false;
        if ((listener == null) != (that.listener == null)) return false;
        if ((api == null) != (that.api == null)) return false;
        // Double.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0,
        // which matches Double.hashCode below.
        if (Double.compare(randomSeed, that.randomSeed) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        // Presence-only terms mean swapping one movie for another leaves the hash unchanged. With
        // movieData, listener and api all set, these three lines add 1, 1, 1 whatever the objects
        // hold.
        result = 31 * result + (movieData != null ? 1 : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (api != null ? 1 : 0);
        result = 31 * result + Double.hashCode(randomSeed);
        return result;
    }

    @Override
    public String toString() {
        return "GridPoster_{" +
                "data=" + movieData +
                ", listener=" + listener +
                ", api=" + api +
                "}" + super.toString();
    }

}
