/*
 * A plan read by Gson: its ids are private and read through getters, while price and amount stay
 * public strings as sent.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * A membership plan: 10 new VIP, 7 upgrade, 12 renewal.
 */
public class memberPlan {
    @SerializedName("id")
    private int id;
    @SerializedName("planId")
    private int planId;
    @SerializedName("price")
    public String price;
    @SerializedName("amount")
    public String amount;

    public int getId() {
        return id;
    }

    public int getPlanId() {
        return planId;
    }
}
