/*
 * Holds the fields shared by the movie list entry types, read from the named JSON keys, and checks
 * that tell the entry kinds apart. The id checks test for a positive value, so an absent id, which
 * stays 0, never matches. An entry can pass several id checks at once when more than one id is
 * sent. The offer and poster checks compare itemType without case and return false when itemType
 * is null.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

/**
 * Common fields of every movie list entry (single movie, version group, movie group / special
 * program, offer, poster). Flags are 1 = yes.
 */
public class movieOBase {
    @SerializedName("movieID")
    public int movieID;
    @SerializedName("movieGroupID")
    public int movieGroupID;
    @SerializedName("movieVersionGroupID")
    public int movieVersionGroupID;
    @SerializedName("duration")
    public int duration;
    @SerializedName("is2DFlag")
    public int is2DFlag;
    @SerializedName("is3DFlag")
    public int is3DFlag;
    @SerializedName("is4DFlag")
    public int is4DFlag;
    @SerializedName("is4DMXFlag")
    public int is4DMXFlag;
    @SerializedName("isIMAX")
    public int isIMAX;
    @SerializedName("isAtoms")
    public int isAtoms;
    @SerializedName("isDbox")
    public int isDbox;
    @SerializedName("isMX4D")
    public int isMX4D;
    @SerializedName("movieName")
    public String movieName;
    @SerializedName("movieNameEng")
    public String movieNameEng;
    @SerializedName("movieNameChi")
    public String movieNameChi;
    @SerializedName("movieGroupName")
    public String movieGroupName;
    @SerializedName("movieVersionGroupName")
    public String movieVersionGroupName;
    @SerializedName("category")
    public String category;
    @SerializedName("categoryMO")
    public String categoryMO;
    @SerializedName("openingDate")
    public String openingDate;
    @SerializedName("posterName")
    public String posterName;
    @SerializedName("photo_pattern")
    public String photo_pattern;
    @SerializedName("movieVersionGroupPoster_url_pattern")
    public String movieVersionGroupPoster_url_pattern;
    @SerializedName("posterVerticalImage")
    public String posterVerticalImage;
    @SerializedName("poster")
    public String poster;
    @SerializedName("movieGroupBanner_url_pattern")
    public String movieGroupBanner_url_pattern;
    @SerializedName("landscapePoster_url_pattern")
    public String landscapePoster_url_pattern;
    /**
     * Kind of an entry that has no movie id: "offer" or "poster".
     */
    @SerializedName("itemType")
    public String itemType;

    /**
     * True for any movieVersionGroupID above 0; for example, 0 (missing) or -1 gives false.
     */
    public boolean isMovieVersionGroupID() {
        return movieVersionGroupID > 0;
    }

    /**
     * Checked on its own, independent of the group ids, so an entry with both movieID and
     * movieGroupID above 0 is also a special program.
     */
    public boolean isSingleMovie() {
        return movieID > 0;
    }

    public boolean isSpecialProgram() {
        return movieGroupID > 0;
    }

    /**
     * equalsIgnoreCase is called on the literal, so a null itemType gives false instead of
     * throwing; "OFFER" also matches.
     */
    public boolean isOffer() {
        return "offer".equalsIgnoreCase(itemType);
    }

    public boolean isPoster() {
        return "poster".equalsIgnoreCase(itemType);
    }
}
