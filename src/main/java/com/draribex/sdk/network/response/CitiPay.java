/*
 * Gson model that parses its "success" object into an ErrorBase code and message.
 */
package com.draribex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

public class CitiPay {
    @SerializedName("success")
    private ErrorBase result;
}
