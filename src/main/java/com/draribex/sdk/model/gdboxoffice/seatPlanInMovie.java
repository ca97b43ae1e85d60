/*
 * Details of the show behind a seat plan, read from JSON: format and feature flags, movie id,
 * duration, show time, cinema, ratings for two regions, reminder texts and names. Two checks are
 * derived from them: free seating, from fbReminder, and whether any reminder text is present.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

/**
 * The show a seat plan belongs to. Flags are 1 = yes.
 */
public class seatPlanInMovie {
    @SerializedName("fnb")
    public int fnb;
    @SerializedName("vipHouse")
    public int vipHouse;
    /**
     * 1 = free seating (no seat numbers).
     */
    @SerializedName("fbReminder")
    public int fbReminder;
    @SerializedName("threeD")
    public int threeD;
    @SerializedName("fourD")
    public int fourD;
    @SerializedName("atmos")
    public int atmos;
    @SerializedName("dbox")
    public int dbox;
    @SerializedName("twoD")
    public int twoD;
    @SerializedName("imax")
    public int imax;
    @SerializedName("mx4d")
    public int mx4d;
    @SerializedName("memberOnly")
    public int memberOnly;
    @SerializedName("meetGreet")
    public int meetGreet;
    @SerializedName("previewScreening")
    public int previewScreening;
    @SerializedName("duration")
    public int duration;
    @SerializedName("movieId")
    public int movieId;
    /**
     * "dd/MM/yyyy HH:mm"
     */
    @SerializedName("showDateTime")
    public String showDateTime;
    /**
     * cinemaId is a string here but an int in movieScheduleItem, so one must be converted before
     * the two are compared.
     */
    @SerializedName("cinemaId")
    public String cinemaId;
    @SerializedName("rating")
    public String rating;
    @SerializedName("moRating")
    public String moRating;
    @SerializedName("region")
    public String region;
    @SerializedName("reminderText")
    public String reminderText;
    @SerializedName("reminderTextAlt")
    public String reminderTextAlt;
    @SerializedName("genre")
    public String genre;
    @SerializedName("engName")
    public String engName;

    /**
     * Only the exact value 1 counts as free seating. 0, which a missing key also gives, or any
     * other number means numbered seats.
     */
    public boolean isFreeSeating() {
        return fbReminder == 1;
    }

    /**
     * True when either reminder text is non-null and non-empty. For example, reminderText "" with
     * reminderTextAlt "x" gives true, and text made only of spaces also counts as present.
     */
    public boolean hasReminder() {
        return (reminderText != null && !reminderText.isEmpty()) || (reminderTextAlt != null && !reminderTextAlt.isEmpty());
    }
}
