/*
 * Common response envelope holding a message, a success flag, a timestamp and a nested error body;
 * the Java field names differ from their JSON keys.
 */
package com.draribex.sdk.model.basic;

import com.google.gson.annotations.SerializedName;

import org.parceler.ParcelProperty;

public abstract class Res_Base {


    @SerializedName("message")
    @ParcelProperty("message")
    public String response_message;

    @SerializedName("action_success")
    @ParcelProperty("action_success")
    public boolean success;

    @SerializedName("timestamp")
    @ParcelProperty("timestamp")
    public long time;


    @SerializedName("error")
    @ParcelProperty("error")
    public ResBodyGD error_return;
}
