/*
 * Wraps the preference choice list; items stays null if the key is absent.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class preferenceb {
    @SerializedName("items")
    public List<preference_item> items;
}
