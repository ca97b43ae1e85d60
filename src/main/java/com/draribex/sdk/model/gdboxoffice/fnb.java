package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Food and drink menu of a show.
 */
public class fnb {
    @SerializedName("cuisines")
    public List<fnbcuisine> cuisines;
    /**
     * VIP discount rate on a la carte items, e.g. 0.1 for 10 %.
     */
    @SerializedName("vipDiscount")
    public float vipDiscount;

    public float getDiscountRate() {
        return vipDiscount;
    }
}
