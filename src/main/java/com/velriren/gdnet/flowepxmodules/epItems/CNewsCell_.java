/*
 * Concrete CNewsCell model used by Epoxy, adding chainable setters, bind hooks and equality for
 * diffing. Every setter calls onMutation before writing, so a model that is already in a
 * controller cannot be changed. addTo registers the model, and handlePreBind and handlePostBind
 * then check that its state still matches what was added. equals and hashCode compare newsItem and
 * linkListener by value and the four optional listeners only by presence, which decides when Epoxy
 * rebinds the cell.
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

public class CNewsCell_ extends CNewsCell
    implements GeneratedModel<CNewsCell.BoxHold> {
  /**
   * Called from handlePostBind whenever it is set.
   */
  private OnModelBoundListener<CNewsCell_, CNewsCell.BoxHold> onBoundListener;

  /**
   * Called after the base unbind, when set.
   */
  private OnModelUnboundListener<CNewsCell_, CNewsCell.BoxHold> onUnboundListener;

  private OnModelVisibilityStateChangedListener<CNewsCell_, CNewsCell.BoxHold> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<CNewsCell_, CNewsCell.BoxHold> onVisibilityChangedListener;

  @Override
  public void unbind(CNewsCell.BoxHold holder) {
    super.unbind(holder);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, holder);
    }
  }

  public CNewsCell_ setNewsItem(promotionNewsItem newsItem) {
    // Throws if the model is already added to a controller, so the write below happens only on a
    // model that is still being built.
    onMutation();
    super.newsItem = newsItem;
    return this;
  }

  @Override
  public void handlePostBind(CNewsCell.BoxHold holder, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so changes made inside that listener also fail the check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CNewsCell.BoxHold boundObject,
      int position) {
    // A mismatch between the current state and the state recorded at add time throws, naming the
    // position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CNewsCell_ id(long id) {
    // Returns CNewsCell_ instead of the base type so setter chains continue.
    super.id(id);
    return this;
  }

  public CNewsCell_ setNewsType(int newsType) {
    onMutation();
    // The type becomes NewsPromo's layout mode, which later picks the icon in bind and is passed
    // with each tap.
    setLayoutMode(newsType);
    return this;
  }

  public CNewsCell_ setLinkListener(promoLinkCall linkListener) {
    onMutation();
    super.linkListener = linkListener;
    return this;
  }

  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Registers the model so the controller can verify at bind time that its state has not
    // changed.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CNewsCell_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CNewsCell_ that = (CNewsCell_) o;
    // Listeners compare only by presence, so rebuilding them as new instances does not make models
    // unequal.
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
    // newsItem and linkListener use their own equals, and a null field matches only null.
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
    // The hash follows equals, with each listener contributing 1 if set and 0 if not. For example,
    // with a base hash of 3 and onBoundListener set, this gives 3*31+1 = 94.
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
    return "CNewsCell_{"
        + "data=" + newsItem
        + ", listener=" + linkListener
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Same layout as in CNewsCell's @EpoxyModelClass annotation.
    return R.layout.i_news_post_rol;
  }
}
