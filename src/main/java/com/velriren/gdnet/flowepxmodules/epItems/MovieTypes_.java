/*
 * Concrete MovieTypes with chained setters for the tag list, optional bound and unbound listeners,
 * and equality over the list contents. The setter keeps the caller's list object itself. equals
 * and hashCode go through List.equals and List.hashCode, so the order of tags counts, and an
 * in-place edit of that list changes the model's hash. addTo records the hash when the model is
 * added, and the bind hooks throw if it has changed by bind time.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.emperor.cinemas.R;

import java.util.List;

public class MovieTypes_ extends MovieTypes implements GeneratedModel<MovieTypes.Tagging> {

    private OnModelBoundListener<MovieTypes_, MovieTypes.Tagging> boundListener;
    private OnModelUnboundListener<MovieTypes_, MovieTypes.Tagging> unboundListener;
    private OnModelVisibilityStateChangedListener<MovieTypes_, Tagging> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<MovieTypes_, MovieTypes.Tagging> visibilityChangedListener;


    @Override
    public void handlePostBind(Tagging tagging, int i) {
        if (boundListener != null) {
            boundListener.onModelBound(this, tagging, i);
        }
        // Runs after the bound listener, so a listener that edits the model or its list is caught
        // here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, Tagging tagging, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }


    @Override
    public MovieTypes_ id(long j) {
        super.id(j);
        return this;
    }

    public MovieTypes_ setMovieTypes(List<String> movietypes) {
        // onMutation comes before the write so Epoxy can flag a list set after the model was added
        // to a controller.
        onMutation();
        this.movieTypes = movietypes;
        return this;
    }

    /**
     * tags is an alias and goes through the same mutation check.
     */
    public MovieTypes_ tags(List<String> movietypes) {
        return setMovieTypes(movietypes);
    }

    @Override
    public void unbind(MovieTypes.Tagging tagging) {
        super.unbind(tagging);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, tagging);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash at add time, which the bind hooks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MovieTypes_)) return false;
        if (!super.equals(o)) return false;
        MovieTypes_ that = (MovieTypes_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        // List.equals compares elements in order, so ["Drama", "Comedy"] and ["Comedy", "Drama"]
        // count as different and cause a rebind.
        if (movieTypes != null ? !movieTypes.equals(that.movieTypes) : that.movieTypes != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        // A null list contributes 0, while an empty list's List.hashCode is 1. So null and empty
        // hash differently, just as equals tells them apart.
        result = 31 * result + (movieTypes != null ? movieTypes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MovieTypes_{" +
                "movie_type=" + movieTypes +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.i_taggings;
    }
}
