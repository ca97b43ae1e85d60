/*
 * Holds a coupon list response as Gson reads it: a total, the coupons, and two string support
 * flags that helpers turn into booleans by case-insensitive comparison with "Y".
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponWrap {
    @SerializedName("total")
    public int total;
    @SerializedName("coupons")
    public ArrayList<CouponItem> coupons;
    @SerializedName("promoCodeSupport")
    public String promoCodeSupport;
    /**
     * An int with no helper; only the two String flags are interpreted.
     */
    @SerializedName("promoCodeCheck")
    public int promoCodeCheck;
    @SerializedName("eVoucherSupport")
    public String eVoucherSupport;


    public boolean isEVoucherSupport() {
        return eVoucherSupport.equalsIgnoreCase("Y");
    }

    public boolean isPromoCodeSupport() {
        return promoCodeSupport.equalsIgnoreCase("Y");
    }
}
