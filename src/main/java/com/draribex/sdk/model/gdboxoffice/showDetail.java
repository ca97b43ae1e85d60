package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ticket type information lines of a show.
 */
public class showDetail {
    @SerializedName("ticketTypeInfo")
    public List<String> ticketTypeInfo;
}
