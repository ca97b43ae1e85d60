/*
 * Concrete CNewsBox model that Epoxy instantiates. It adds chainable setters, bind hooks and
 * value-based equality. Each setter calls onMutation first, so changing a model after it has been
 * added to a controller is rejected. addTo registers the model so that handlePreBind and
 * handlePostBind can check nothing changed before or during binding. equals and hashCode decide
 * whether Epoxy's diff rebinds a row: the data and the link listener are compared by value, and
 * the four bind and visibility listeners only by whether they are set.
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
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.velriren.gdnet.flowepxmodules.callback.promoLinkCall;

public class CNewsBox_ extends CNewsBox
    implements GeneratedModel<CNewsBox.BoxHold> {
  /**
   * When set, it is invoked from handlePostBind with the model, holder and position.
   */
  private OnModelBoundListener<CNewsBox_, CNewsBox.BoxHold> onBoundListener;

  /**
   * When set, it is invoked after the base unbind has cleared the click listener.
   */
  private OnModelUnboundListener<CNewsBox_, CNewsBox.BoxHold> onUnboundListener;

  private OnModelVisibilityStateChangedListener<CNewsBox_, CNewsBox.BoxHold> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CNewsBox_, CNewsBox.BoxHold> onVisibilityChangedListener;

  @Override
  public void unbind(CNewsBox.BoxHold holder) {
    super.unbind(holder);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, holder);
    }
  }

  public CNewsBox_ setNewsItem(promotionNewsItem newsItem) {
    // onMutation must come before the write: Epoxy throws if the model is already added to a
    // controller, which keeps diffed models unchanged.
    onMutation();
    super.newsItem = newsItem;
    return this;
  }

  @Override
  public void handlePostBind(CNewsBox.BoxHold holder, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, holder, position);
    }
    // The check runs after the bound listener, so a listener that changes the model is caught as
    // well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CNewsBox.BoxHold boundObject,
      int position) {
    // Compares the model's current state with the state recorded when it was added. A mismatch
    // throws and reports the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CNewsBox_ id(long id) {
    // Overridden only so that it returns CNewsBox_, which keeps setter calls chainable.
    super.id(id);
    return this;
  }

  public CNewsBox_ setNewsType(int newsType) {
    onMutation();
    // The news type is stored as NewsPromo's layout mode. bind reads that mode to choose the icon
    // and passes it to the click callback.
    setLayoutMode(newsType);
    return this;
  }

  public CNewsBox_ setLinkListener(promoLinkCall linkListener) {
    onMutation();
    super.linkListener = linkListener;
    return this;
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Lets the controller record the model at add time for the later pre-bind and post-bind state
    // checks.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CNewsBox_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CNewsBox_ that = (CNewsBox_) o;
    // Listeners count only by being null or not, so a fresh listener instance on each build does
    // not make two models differ or force a rebind.
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    // newsItem and linkListener are compared with their own equals, and null matches only null.
    if (newsItem != null ? !newsItem.equals(that.newsItem) : that.newsItem != null) {
      return false;
    }
    if (linkListener != null ? !linkListener.equals(that.linkListener) : that.linkListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The hash mirrors equals, with each listener adding 1 or 0. For example, with a base hash of
    // 7 and only onBoundListener set, this step gives 7*31+1 = 218, and the next step, with
    // onUnboundListener null, gives 218*31 = 6758.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (newsItem != null ? newsItem.hashCode() : 0);
    result = 31 * result + (linkListener != null ? linkListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CNewsBox_{"
        + "data=" + newsItem
        + ", listener=" + linkListener
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Must match the layout named in the @EpoxyModelClass annotation on CNewsBox.
    return R.layout.i_news_banner;
  }
}
