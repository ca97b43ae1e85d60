/*
 * Moves a ResBodyGD through Android Parcels using Parceler's identity tracking. write gives each
 * object an id the first time it sees it and writes only that id on repeats; read mirrors this and
 * returns the object already built for an id it has seen. Both sides handle fields in the order
 * id, code, message, and each top-level read or write starts a fresh IdentityCollection.
 */
package com.draribex.sdk.model.basic;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ResBodyGD$$Parcelable implements Parcelable, ParcelWrapper<ResBodyGD> {

    public static final Creator<ResBodyGD$$Parcelable> CREATOR = new Creator<ResBodyGD$$Parcelable>() {
        @Override
        public ResBodyGD$$Parcelable createFromParcel(Parcel parcel) {
            return new ResBodyGD$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ResBodyGD$$Parcelable[] newArray(int size) {
            return new ResBodyGD$$Parcelable[size];
        }
    };
    private ResBodyGD resBodyGD;

    public ResBodyGD$$Parcelable(ResBodyGD wrapped) {
        resBodyGD = wrapped;
    }

    public static ResBodyGD read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved id means this object is still being built further up the call chain, so
            // the data contains a loop.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ResBodyGD) identityCollection.get(readInt);
        }
        int g = identityCollection.reserve();
        ResBodyGD result = new ResBodyGD();
        // Stored under the reserved slot before fields are read, then under the parcel's id so
        // later references resolve to this instance.
        identityCollection.put(g, result);
        result.code = parcel.readString();
        result.message = parcel.readString();
        identityCollection.put(readInt, result);
        return result;
    }

    public static void write(ResBodyGD value, Parcel parcel, int i, IdentityCollection identityCollection) {
        int c = identityCollection.getKey(value);
        // -1 means the value has not been written to this parcel yet.
        if (c != -1) {
            parcel.writeInt(c);
            return;
        }
        parcel.writeInt(identityCollection.put(value));
        parcel.writeString(value.code);
        parcel.writeString(value.message);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(resBodyGD, parcel, i, new IdentityCollection());
    }

    public ResBodyGD getParcel() {
        return resBodyGD;
    }
}
