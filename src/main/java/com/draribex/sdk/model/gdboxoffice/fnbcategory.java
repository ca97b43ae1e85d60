/*
 * Holds the item list read from the JSON "items" key; it is null when that key is absent.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class fnbcategory {
    @SerializedName("items")
    public List<fnbitem> items;
}
