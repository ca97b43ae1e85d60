/*
 * Concrete Epoxy model for StackPoster. Its chainable setters call onMutation and then store
 * movie, clickListener, api or randomSeed, and alias setters forward to them. The bind hooks check
 * that the model was not changed after being added to a controller. equals and hashCode compare
 * movie, clickListener, api and the four listener fields only by whether they are null, but
 * compare randomSeed by value. That makes randomSeed the only attribute whose value can make two
 * otherwise matching models differ.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.itemClickMovieDetail;
import com.velriren.gdnet.flowepxmodules.epholders.StackPosterHolder;

public class StackPoster_ extends StackPoster implements GeneratedModel<StackPosterHolder> {
  private OnModelBoundListener<StackPoster_, StackPosterHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StackPoster_, StackPosterHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<StackPoster_, StackPosterHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<StackPoster_, StackPosterHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Set anew by each show call, so the differ rebinds posters whose other attributes compare only
   * by presence.
   */
  private double randomSeed;

  @Override
  public void unbind(StackPosterHolder object) {
    // The base unbind clears the bookmark and touch-area click listeners before the unbound
    // listener, if set, is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.i_mv_post_stack;
  }

  public StackPoster_ setApi(MovieTicketingAPI api) {
    onMutation();
    this.api = api;
    return this;
  }

  public StackPoster_ setMovie(movieOBase movie) {
    onMutation();
    super.movie = movie;
    return this;
  }

  @Override
  public void handlePostBind(StackPosterHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Only changes that alter hashCode are detected here. Swapping movie for another non-null
    // movie goes unnoticed, while a new randomSeed is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, StackPosterHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public StackPoster_ id(long id) {
    super.id(id);
    return this;
  }

  public StackPoster_ ids(@Nullable Number... ids) {
    // Epoxy folds the numbers into a single id, so the same sequence of numbers always yields the
    // same id.
    super.id(ids);
    return this;
  }

  public StackPoster_ setClickListener(itemClickMovieDetail clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * Changing only this value is enough to make the model unequal to its previous version.
   */
  public StackPoster_ setRandomSeed(double randomSeed) {
    onMutation();
    this.randomSeed = randomSeed;
    return this;
  }

  public StackPoster_ setTicketingAPI(MovieTicketingAPI api) {
    return setApi(api);
  }

  /**
   * Both detail types are passed on as movieOBase, so they must be subtypes of it; bind uses only
   * what movieOBase exposes.
   */
  public StackPoster_ setPromotionDetail(moviePromotionDetail movie) {
    return setMovie(movie);
  }

  public StackPoster_ setMovieDetail(movieHDetail movie) {
    return setMovie(movie);
  }

  /**
   * bind hides the bookmark of every stack poster.
   */
  public void hideBookmark() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StackPoster_)) return false;
    if (!super.equals(o)) return false;
    StackPoster_ that = (StackPoster_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The cast reaches the movie field declared in StackPoster; only null versus non-null is
    // compared.
    if ((super.movie == null) != (((StackPoster) that).movie == null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if ((api == null) != (that.api == null)) {
      return false;
    }
    // Double.compare treats 0.0 and -0.0 as different and NaN as equal to NaN, unlike ==. For
    // example, seeds 0.25 and 0.5 make two models unequal even when every other check passed.
    if (Double.compare(randomSeed, that.randomSeed) != 0) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (super.movie != null ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + (api != null ? 1 : 0);
    // Unlike the presence flags above, the seed's full bit pattern goes into the hash, so a new
    // seed changes the hash that the bind checks compare.
    _result = 31 * _result + Double.hashCode(randomSeed);
    return _result;
  }

  @Override
  public String toString() {
    // randomSeed is left out of the printed text, even though equals uses it.
    return "StackPoster_{"
        + "data=" + super.movie
        + ", listener=" + clickListener
        + ", api=" + api
        + "}"
        + super.toString();
  }
}
