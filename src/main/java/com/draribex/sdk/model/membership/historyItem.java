package com.draribex.sdk.model.membership;

import com.draribex.sdk.model.gdetickets.record_;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of the member history.
 */
public class historyItem {
    /**
     * "membership", "ticketing" or "activities".
     */
    @SerializedName("category")
    public String category;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("record")
    public record_ record;

    public boolean isTicket() {
        return "ticketing".equalsIgnoreCase(category);
    }
}
