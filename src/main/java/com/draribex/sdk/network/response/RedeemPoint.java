/*
 * Gson model for a redeem reply: a top-level message plus a "success" block whose code and message
 * come from ErrorBase and whose data uses PointInfo.Data.
 */
package com.draribex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

public class RedeemPoint {
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private DataInfo result;


    public DataInfo getResult() {
        return result;
    }

    public class DataInfo extends ErrorBase {

        @SerializedName("data")
        private PointInfo.Data data;

        public PointInfo.Data getData() {
            return data;
        }
    }
}
