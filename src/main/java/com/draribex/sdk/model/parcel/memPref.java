/*
 * Carries one chosen preference both as Gson JSON and as an Android Parcel passed between screens;
 * the parcel holds id, groupId and value in that order.
 */
package com.draribex.sdk.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A preference chosen in the VIP registration (a preference_item id in its group, with an
 * optional free text); sent as {"preference": [memPref, ...]}.
 */
public class memPref implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("groupId")
    public int groupId;
    @SerializedName("value")
    public String value;

    public memPref() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * would shift values into the wrong fields.
     */
    protected memPref(Parcel in) {
        id = in.readInt();
        groupId = in.readInt();
        value = in.readString();
    }

    public static final Creator<memPref> CREATOR = new Creator<memPref>() {
        @Override
        public memPref createFromParcel(Parcel in) {
            return new memPref(in);
        }

        @Override
        public memPref[] newArray(int size) {
            return new memPref[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null value is allowed: writeString records null and readString in the constructor
        // returns it.
        dest.writeInt(id);
        dest.writeInt(groupId);
        dest.writeString(value);
    }
}
