/*
 * A news or promotion item read from JSON. Its dates are kept as raw strings in the formats noted,
 * and two checks on type choose the item's icon.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

public class promotionNewsItem {
    @SerializedName("id")
    public int id;
    @SerializedName("newsId")
    public int newsId;
    @SerializedName("title")
    public String title;
    @SerializedName("brief")
    public String brief;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("date")
    public String date;
    @SerializedName("content")
    public String content;
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * "yyyy-MM-dd HH:mm:ss" or "dd/MM/yyyy HH:mm:ss"; empty = never ends.
     */
    @SerializedName("endDate")
    public String endDate;
    /**
     * "book" or "loudspeaker": the icon of the item.
     */
    @SerializedName("type")
    public String type;

    /**
     * Compares without case on the literal, so a null type gives false for both checks, and any
     * value other than the two names matches neither.
     */
    public boolean isBook() {
        return "book".equalsIgnoreCase(type);
    }

    public boolean isLoudspeaker() {
        return "loudspeaker".equalsIgnoreCase(type);
    }
}
