/*
 * Wraps a list of record_ entries; records stays null if the key is absent.
 */
package com.draribex.sdk.model.membership;

import com.draribex.sdk.model.gdetickets.record_;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class memberRecord {
    @SerializedName("records")
    public List<record_> records;
}
