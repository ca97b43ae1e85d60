/*
 * Concrete Epoxy model for SpecialProgramItem. Its chainable setters call onMutation and then
 * store an attribute, and paired alias setters forward to them. The bind hooks check that the
 * model did not change between being added to a controller and being bound. Because every
 * attribute is DoNotHash, equals and hashCode look only at whether each attribute and each of the
 * four listener fields is null, never at their contents. No method in this class assigns the four
 * listener fields.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.SpListener;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;

import java.util.ArrayList;

public class SpecialProgramItem_ extends SpecialProgramItem
    implements GeneratedModel<SpecialProgramItem.ProgramItem> {
  private OnModelBoundListener<SpecialProgramItem_, SpecialProgramItem.ProgramItem> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SpecialProgramItem_, SpecialProgramItem.ProgramItem> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SpecialProgramItem_, SpecialProgramItem.ProgramItem> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SpecialProgramItem_, SpecialProgramItem.ProgramItem> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void unbind(SpecialProgramItem.ProgramItem object) {
    // The superclass clears the toggle's click listener before the unbound listener, if set, is
    // told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.i_special_badget;
  }

  public SpecialProgramItem_ setApi(MovieTicketingAPI api) {
    // onMutation runs before the write so Epoxy can reject changes to a model that a controller
    // already holds.
    onMutation();
    this.api = api;
    return this;
  }

  public SpecialProgramItem_ setDetail(movieHDetail movieDetail) {
    onMutation();
    this.movieDetail = movieDetail;
    return this;
  }

  @Override
  public void handlePostBind(SpecialProgramItem.ProgramItem object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after bind, so a setter called from inside bind is caught. Because hashCode counts only
    // presence, replacing movieDetail with another non-null detail passes this check, while
    // setting it to null fails it.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SpecialProgramItem.ProgramItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SpecialProgramItem_ id(long id) {
    // Overridden only to return this subclass type, so calls can keep chaining.
    super.id(id);
    return this;
  }

  public SpecialProgramItem_ setListItems(ArrayList<SpecialProgramListItem> listItems) {
    onMutation();
    this.listItems = listItems;
    return this;
  }

  public SpecialProgramItem_ setListener(SpListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public SpecialProgramItem_ setRecycledViewPool(
      RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    this.recycledViewPool = recycledViewPool;
    return this;
  }

  /**
   * Alias for setApi; the four alias setters below forward to their setters the same way.
   */
  public SpecialProgramItem_ setTicketingAPI(MovieTicketingAPI api) {
    return setApi(api);
  }

  public SpecialProgramItem_ setSpListener(SpListener listener) {
    return setListener(listener);
  }

  public SpecialProgramItem_ setProgramItems(ArrayList<SpecialProgramListItem> listItems) {
    return setListItems(listItems);
  }

  public SpecialProgramItem_ setViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    return setRecycledViewPool(recycledViewPool);
  }

  public SpecialProgramItem_ setMovieDetail(movieHDetail movieDetail) {
    return setDetail(movieDetail);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state at the moment it is added, giving the pre-bind and post-bind
    // checks something to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SpecialProgramItem_)) return false;
    // super.equals first compares the base Epoxy fields, such as id and layout, before the
    // attribute checks.
    if (!super.equals(o)) return false;
    SpecialProgramItem_ that = (SpecialProgramItem_) o;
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
    // Example: two models holding different non-null movieDetail objects pass this check, so
    // equality cannot tell them apart by their data.
    if ((movieDetail == null) != (that.movieDetail == null)) {
      return false;
    }
    if ((listItems == null) != (that.listItems == null)) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    if ((api == null) != (that.api == null)) {
      return false;
    }
    if ((recycledViewPool == null) != (that.recycledViewPool == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each non-null field adds 1 after the running value is multiplied by 31. With every field set
    // and a base hash h, the result is 31^9·h plus the sum of 31^k for k from 0 to 8, wrapping on
    // int overflow.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (movieDetail != null ? 1 : 0);
    _result = 31 * _result + (listItems != null ? 1 : 0);
    _result = 31 * _result + (listener != null ? 1 : 0);
    _result = 31 * _result + (api != null ? 1 : 0);
    _result = 31 * _result + (recycledViewPool != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints each attribute through its own toString, unlike equals, which ignores attribute
    // contents.
    return "SpecialProgramItem_{"
        + "data=" + movieDetail
        + ", list_data=" + listItems
        + ", listen=" + listener
        + ", api=" + api
        + ", recycledViewPool=" + recycledViewPool
        + "}"
        + super.toString();
  }
}
