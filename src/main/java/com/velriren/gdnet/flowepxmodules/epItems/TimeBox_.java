/*
 * Extends the TimeBox model with the chainable setters, change checks and equality that Epoxy uses
 * to place and diff it. Each setter calls onMutation before it assigns, and the short-named
 * methods just forward to them. A controller therefore builds a model by chaining calls such as
 * id, timeItem, scheduleItem, ticketingAPI and clickListener. After addTo, the pre-bind and
 * post-bind hooks check that the model's state still matches what was added. equals and hashCode
 * over the four attributes let Epoxy decide whether an item must be bound again.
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
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flows.modelbind.TimeItem;

/**
 * Generated file. Do not modify! 
 */
public class TimeBox_ extends TimeBox implements GeneratedModel<TimeBox.Tagging> {
  /**
   * Optional hooks for bind, unbind and visibility events. Equality counts only whether each hook
   * is set, not which instance it is.
   */
  private OnModelBoundListener<TimeBox_, TimeBox.Tagging> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TimeBox_, TimeBox.Tagging> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TimeBox_, TimeBox.Tagging> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TimeBox_, TimeBox.Tagging> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController epoxyController) {
    // Adding registers the model with the controller and then enables the debug checks that
    // compare its state at bind time, so attributes should not change after this.
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
  }

  @Override
  public void unbind(TimeBox.Tagging holder) {
    // The TimeBox cleanup, which removes the click listener, runs before any unbound hook sees the
    // holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  public TimeBox_ setCallerListener(TimeboxCallback callerListener) {
    // onMutation comes before the assignment so that Epoxy can reject changes to a model already
    // added to a controller.
    onMutation();
    this.callerListener = callerListener;
    return this;
  }

  @Override
  public void handlePostBind(TimeBox.Tagging holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    // This runs after the bound hook, so it also covers changes made by that hook.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, TimeBox.Tagging object, int position) {
    // Catches attribute changes made between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public TimeBox_ id(long id) {
    super.id(id);
    return this;
  }

  public TimeBox_ setTimeItem(TimeItem timeItem) {
    onMutation();
    this.timeItem = timeItem;
    return this;
  }

  public TimeBox_ setTicketingAPI(MovieTicketingAPI ticketingAPI) {
    onMutation();
    this.ticketingAPI = ticketingAPI;
    return this;
  }

  public TimeBox_ setSchedule(movieScheduleItem schedule) {
    onMutation();
    this.schedule = schedule;
    return this;
  }

  /**
   * Short aliases for the setters. clickListener sets callerListener, and scheduleItem sets
   * schedule.
   */
  public TimeBox_ timeItem(TimeItem timeItem) {
    return setTimeItem(timeItem);
  }

  public TimeBox_ clickListener(TimeboxCallback callerListener) {
    return setCallerListener(callerListener);
  }

  public TimeBox_ ticketingAPI(MovieTicketingAPI ticketingAPI) {
    return setTicketingAPI(ticketingAPI);
  }

  public TimeBox_ scheduleItem(movieScheduleItem schedule) {
    return setSchedule(schedule);
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.i_ticket_timebox;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TimeBox_)) return false;
    // The base model's own comparison runs first.
    if (!super.equals(o)) return false;

    TimeBox_ that = (TimeBox_) o;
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
    // Attributes are compared with their own equals, so a new but equal TimeItem or schedule keeps
    // the model equal and avoids a rebind. The available flag and the context are not part of
    // equality.
    if (timeItem != null ? !timeItem.equals(that.timeItem) : that.timeItem != null) {
      return false;
    }
    if (ticketingAPI != null ? !ticketingAPI.equals(that.ticketingAPI) : that.ticketingAPI != null) {
      return false;
    }
    if (schedule != null ? !schedule.equals(that.schedule) : that.schedule != null) {
      return false;
    }
    return callerListener != null ? callerListener.equals(that.callerListener) : that.callerListener == null;
  }

  @Override
  public int hashCode() {
    // Mixes in the same fields as equals, in the same order, multiplying the running value by 31
    // at each step, so models that are equal also hash alike.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (timeItem != null ? timeItem.hashCode() : 0);
    result = 31 * result + (ticketingAPI != null ? ticketingAPI.hashCode() : 0);
    result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
    result = 31 * result + (callerListener != null ? callerListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the four attributes, then appends the base model's own description.
    return "TimeBox_{" +
        "mTimeItem=" + timeItem +
        ", ticketingAPI=" + ticketingAPI +
        ", schedule=" + schedule +
        ", callerListener=" + callerListener +
        "}" + super.toString();
  }
}
