package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

public class fnbitem {
    @SerializedName("code")
    public String code;
    @SerializedName("itemCode")
    public String itemCode;
    @SerializedName("portionId")
    public String portionId;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("nameEng")
    public String nameEng;
    @SerializedName("nameChi")
    public String nameChi;
    @SerializedName("price")
    private int price;
    /**
     * "HK" or "MO": the currency the price is shown in.
     */
    @SerializedName("region")
    private String region;

    // the menu-wide VIP discount, handed down by the app
    private float vipDiscount;

    /**
     * The price (whole dollars).
     */
    public int getTextRes() {
        return price;
    }

    /**
     * The region the price is shown for; the app formats the price with it.
     */
    public String getPriceText() {
        return region;
    }

    public String getRegion() {
        return region;
    }

    public void setVipDiscount(float vipDiscount) {
        this.vipDiscount = vipDiscount;
    }
}
