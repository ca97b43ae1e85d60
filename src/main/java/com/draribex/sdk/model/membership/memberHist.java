/*
 * Wraps the member history list; items stays null when the key is absent.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class memberHist {
    @SerializedName("items")
    public List<historyItem> items;
}
