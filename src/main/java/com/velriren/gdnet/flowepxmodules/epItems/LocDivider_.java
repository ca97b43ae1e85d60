/*
 * Concrete LocDivider with a chained setter for the location name, optional bound and unbound
 * listeners, and equality based on values. Unlike the poster model, equals and hashCode use the
 * contents of the name. So changing the text of a label with the same id makes the differ see a
 * change and rebind it. addTo records the hash when the model is added, and the bind hooks throw
 * if the state has changed since then.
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

public class LocDivider_ extends LocDivider implements GeneratedModel<LocDivider.NameTag> {

    private OnModelBoundListener<LocDivider_, LocDivider.NameTag> boundListener;
    private OnModelUnboundListener<LocDivider_, LocDivider.NameTag> unboundListener;
    private OnModelVisibilityStateChangedListener<LocDivider_, NameTag> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<LocDivider_, LocDivider.NameTag> visibilityChangedListener;


    @Override
    public void handlePostBind(NameTag nameTag, int i) {
        if (boundListener != null) {
            boundListener.onModelBound(this, nameTag, i);
        }
        // The listener runs first, so a listener that edits the label is caught by this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, NameTag nameTag, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public LocDivider_ id(long j) {
        super.id(j);
        return this;
    }

    public LocDivider_ setLocationName(String locationName) {
        // onMutation comes before the write so Epoxy can flag a name changed after the model was
        // added to a controller.
        onMutation();
        this.locationName = locationName;
        return this;
    }

    /**
     * label is an alias and goes through the same mutation check.
     */
    public LocDivider_ label(String locationName) {
        return setLocationName(locationName);
    }

    @Override
    public void unbind(LocDivider.NameTag nameTag) {
        super.unbind(nameTag);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, nameTag);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the hash at add time, which both bind hooks compare the current state against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LocDivider_)) return false;
        if (!super.equals(o)) return false;
        LocDivider_ that = (LocDivider_) o;
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        // Null-safe comparison. Two nulls match, and null against any text does not. Otherwise
        // String.equals decides, so "Downtown" and "downtown" differ.
        if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null)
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
        // A null name contributes 0, which stays consistent with equals treating two nulls as
        // equal.
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocDivider_{" +
                "location_name=" + locationName +
                "}" + super.toString();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Fixed to the layout named in LocDivider's class annotation.
        return R.layout.i_mv_location_label;
    }
}
