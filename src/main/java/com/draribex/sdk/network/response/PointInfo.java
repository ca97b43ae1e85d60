/*
 * Gson model for a points reply. "success" holds the code and message from ErrorBase plus a Data
 * block with balance, redeem limits, conversion rate, coupon code and reference. RedeemPoint
 * reuses Data, so any change here affects both replies.
 */
package com.draribex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

public class PointInfo {

    @SerializedName("success")
    private DataInfo result;

    public DataInfo getResult() {
        return result;
    }

    public class DataInfo extends ErrorBase {

        @SerializedName("data")
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public class Data {

        /**
         * Amounts are boxed Long or Double, so any value missing from the JSON comes back as null
         * instead of zero.
         */
        @SerializedName("availablePointBalance")
        private Long availablePointBalance;
        @SerializedName("currencyCode")
        private String currencyCode;
        @SerializedName("maximumPointsToRedeem")
        private Long maximumPointsToRedeem;
        /**
         * This key starts with a capital C, unlike its neighbours, and Gson matches key names
         * case-sensitively.
         */
        @SerializedName("CouponCode")
        private String couponCode;
        @SerializedName("minimumPointsToRedeem")
        private Long minimumPointsToRedeem;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("programConversionRate")
        private Double programConversionRate;
        @SerializedName("referenceNo")
        private String referenceNo;

        public Long getAvailablePointBalance() {
            return availablePointBalance;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public Long getMaximumPointsToRedeem() {
            return maximumPointsToRedeem;
        }

        public Long getMinimumPointsToRedeem() {
            return minimumPointsToRedeem;
        }

        public Double getProgramConversionRate() {
            return programConversionRate;
        }

        public String getReferenceNo() {
            return referenceNo;
        }
    }
}
