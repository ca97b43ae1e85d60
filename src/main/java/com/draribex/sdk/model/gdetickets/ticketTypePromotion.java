/*
 * Gson fields of a card promotion. The counts and flags are ints, so a missing key reads as 0, and
 * no helper here interprets them.
 */
package com.draribex.sdk.model.gdetickets;

import com.google.gson.annotations.SerializedName;

/**
 * A card promotion of a show (e.g. "B1G1", "Discount").
 */
public class ticketTypePromotion {
    @SerializedName("promotionType")
    public String promotionType;
    @SerializedName("title")
    public String title;
    @SerializedName("buyQuantity")
    public int buyQuantity;
    @SerializedName("freeQuantity")
    public int freeQuantity;
    @SerializedName("memberOnly")
    public int memberOnly;
    @SerializedName("ptCode")
    public int ptCode;
}
