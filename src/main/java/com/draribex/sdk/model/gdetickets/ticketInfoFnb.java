package com.draribex.sdk.model.gdetickets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Food and drink of an e-ticket (an empty JSON array stands for none, see FixBugCastingFnb).
 */
public class ticketInfoFnb {
    @SerializedName("secretCode")
    public String secretCode;
    @SerializedName("items")
    public List<ticketInfoFnbItem> items;
}
