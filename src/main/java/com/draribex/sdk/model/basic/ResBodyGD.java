/*
 * Error body with code and message strings, mapped by both Gson and Parceler bean serialization.
 */
package com.draribex.sdk.model.basic;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelProperty;

@Parcel(Parcel.Serialization.BEAN)
public class ResBodyGD {
    @SerializedName("code")
    @ParcelProperty("code")
    public String code;
    @SerializedName("message")
    @ParcelProperty("message")
    public String message;
}
