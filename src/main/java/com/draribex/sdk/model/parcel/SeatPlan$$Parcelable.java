/*
 * Carries a SeatPlan through an Android Parcel. write and read are mirror images that use an
 * identity id, then sid, label, and the drink, main and snack titles in that fixed order.
 * IdentityCollection maps ids to instances, so a plan already written in the same pass is sent as
 * its id alone. CREATOR starts a fresh map for each parcel, and getParcel returns the plan.
 */
package com.draribex.sdk.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SeatPlan$$Parcelable implements android.os.Parcelable,
        org.parceler.ParcelWrapper<com.draribex.sdk.model.parcel.SeatPlan> {

    public static final Parcelable.Creator<com.draribex.sdk.model.parcel.SeatPlan$$Parcelable> CREATOR = new Parcelable.Creator<com.draribex.sdk.model.parcel.SeatPlan$$Parcelable>() {
        public com.draribex.sdk.model.parcel.SeatPlan$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.draribex.sdk.model.parcel.SeatPlan$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        public com.draribex.sdk.model.parcel.SeatPlan$$Parcelable[] newArray(int size) {
            return new com.draribex.sdk.model.parcel.SeatPlan$$Parcelable[size];
        }
    };

    private com.draribex.sdk.model.parcel.SeatPlan seatPlan;

    public SeatPlan$$Parcelable(com.draribex.sdk.model.parcel.SeatPlan plan) {
        seatPlan = plan;
    }

    public static com.draribex.sdk.model.parcel.SeatPlan read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int id = parcel.readInt();
        // An id already in the map means this plan was read earlier in the same pass, so the
        // stored instance is returned without reading any fields.
        if (identityMap.containsKey(id)) {
            // A reserved id whose object is not built yet means the plan refers back to itself
            // while its constructor arguments are still being read.
            if (identityMap.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.draribex.sdk.model.parcel.SeatPlan) identityMap.get(id);
        } else {
            // Reserving first marks the plan as under construction before any field is read, so
            // the loop check above can catch a re-entry.
            int reservedId = identityMap.reserve();
            java.lang.Object plan;
            // sid and label are read first because the constructor needs them; the three titles
            // are set afterwards through setters.
            int sid = parcel.readInt();
            java.lang.String label = parcel.readString();
            plan = new com.draribex.sdk.model.parcel.SeatPlan(sid, label);
            identityMap.put(reservedId, plan);
            ((com.draribex.sdk.model.parcel.SeatPlan) plan).setDrink_title(parcel.readString());
            ((com.draribex.sdk.model.parcel.SeatPlan) plan).setMain_title(parcel.readString());
            ((com.draribex.sdk.model.parcel.SeatPlan) plan).setSnack_title(parcel.readString());
            // Stored under the id it was written with, so a later reference to that id in this
            // parcel resolves to this same instance.
            identityMap.put(id, plan);
            return (com.draribex.sdk.model.parcel.SeatPlan) plan;
        }
    }

    public static void write(com.draribex.sdk.model.parcel.SeatPlan plan, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int id = identityMap.getKey(plan);
        // getKey gives -1 for a plan not yet written in this pass; a known plan is written as its
        // id only.
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(identityMap.put(plan));
            // Private fields are read by name through InjectionUtil, and this write order must
            // match the read order in read().
            parcel.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.TYPE, com.draribex.sdk.model.parcel.SeatPlan.class, plan, "sid").intValue());
            parcel.writeString((java.lang.String) org.parceler.InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.parcel.SeatPlan.class, plan, "label"));
            parcel.writeString((java.lang.String) org.parceler.InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.parcel.SeatPlan.class, plan, "drink_title"));
            parcel.writeString((java.lang.String) org.parceler.InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.parcel.SeatPlan.class, plan, "main_title"));
            parcel.writeString((java.lang.String) org.parceler.InjectionUtil.getField(java.lang.String.class, com.draribex.sdk.model.parcel.SeatPlan.class, plan, "snack_title"));
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(seatPlan, parcel, flags, new org.parceler.IdentityCollection());
    }

    public com.draribex.sdk.model.parcel.SeatPlan getParcel() {
        return seatPlan;
    }

}
