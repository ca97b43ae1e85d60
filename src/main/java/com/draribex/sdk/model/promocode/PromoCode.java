/*
 * Gson model for a promo code reply with a top-level code and message, a response wrapper that
 * holds coupon Data, and an error object. Only error, response and three Data fields have getters,
 * so a caller reaches coupon details through getResponse().getData() and checks getError() for
 * failure. Any part missing from the JSON stays null. Data, Response and Error are inner classes
 * of PromoCode.
 */
package com.draribex.sdk.model.promocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCode {
    /**
     * A primitive int, so it reads as 0 when the JSON omits it.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private Response response;
    /**
     * Stays null unless the JSON carries an error key.
     */
    @SerializedName("error")
    @Expose
    private Error error;

    public Error getError() {
        return error;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Coupon record as the server sends it. Most values arrive as strings, including the price and
     * the dates. couponBanner and cinemaID are typed Object, so Gson keeps whatever JSON shape
     * they have: a map, a list, a string or a number.
     */
    public class Data {

        @SerializedName("couponID")
        @Expose
        private String couponID;
        @SerializedName("couponCode")
        @Expose
        private String couponCode;
        @SerializedName("discountedPrice")
        @Expose
        private String discountedPrice;
        @SerializedName("couponBanner")
        @Expose
        private Object couponBanner;
        @SerializedName("couponType")
        @Expose
        private String couponType;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("cinemaID")
        @Expose
        private Object cinemaID;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("instruction")
        @Expose
        private String instruction;
        @SerializedName("tnc")
        @Expose
        private String tnc;
        @SerializedName("couponImage")
        @Expose
        private String couponImage;
        @SerializedName("memberPointEligible")
        @Expose
        private String memberPointEligible;
        @SerializedName("pointsRequired")
        @Expose
        private String pointsRequired;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        @SerializedName("createDate")
        @Expose
        private String createDate;
        @SerializedName("channel")
        @Expose
        private String channel;
        @SerializedName("physicalItem")
        @Expose
        private String physicalItem;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("canUseWithOther")
        @Expose
        private String canUseWithOther;
        @SerializedName("promotionCode")
        @Expose
        private String promotionCode;
        @SerializedName("promotionUrl")
        @Expose
        private String promotionUrl;
        @SerializedName("actualExpiryDate")
        @Expose
        private String actualExpiryDate;
        @SerializedName("campaignType")
        @Expose
        private String campaignType;
        @SerializedName("campaignTypeName")
        @Expose
        private String campaignTypeName;
        /**
         * A boxed Integer, so a missing amount stays null instead of defaulting to zero.
         */
        @SerializedName("campaignAmount")
        @Expose
        private Integer campaignAmount;
        @SerializedName("validDate")
        @Expose
        private String validDate;
        @SerializedName("campaignID")
        @Expose
        private String campaignID;

        public String getCouponCode() {
            return couponCode;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public String getPromotionCode() {
            return promotionCode;
        }
    }

    /**
     * Matches the nested "response" object; getData returns null when the JSON has no data key.
     */
    public class Response {
        @SerializedName("data")
        @Expose
        private Data data;

        public Data getData() {
            return data;
        }
    }

    /**
     * Error details from the "error" key, holding the code and message as the server sent them.
     */
    public class Error {
        @SerializedName("code")
        @Expose
        private Integer code;
        @SerializedName("message")
        @Expose
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
