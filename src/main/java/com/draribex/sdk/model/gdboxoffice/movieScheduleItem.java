/*
 * One show read from JSON, plus four private fields the app fills in afterwards through setters.
 * Those four have no @SerializedName, so they read 0 or null until they are set. Several getters
 * carry names that differ from their setters.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

/**
 * One show. hallId carries the cinema key, like cinemaId.
 */
public class movieScheduleItem {
    @SerializedName("showId")
    public int showId;
    @SerializedName("hallId")
    public int hallId;
    @SerializedName("cinemaId")
    public int cinemaId;
    @SerializedName("locationId")
    public int locationId;
    @SerializedName("availableSeats")
    public int availableSeats;
    @SerializedName("vipFlag")
    public int vipFlag;
    @SerializedName("vipStandard")
    public int vipStandard;
    /**
     * "dd/MM/yyyy HH:mm"
     */
    @SerializedName("showDateTime")
    public String showDateTime;
    @SerializedName("house")
    public String house;
    @SerializedName("cinemaName")
    public String cinemaName;
    @SerializedName("region")
    public String region;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("currency")
    public String currency;
    @SerializedName("price")
    public String price;
    /**
     * "F" full, "H" half full, "N" plenty of seats.
     */
    @SerializedName("seatStatus")
    public String seatStatus;

    // stamped by the app from the movie the show belongs to
    private int movieId;
    private String movieLang;
    private int formatCode;
    private int fullFormatCode;

    public int getShowId() {
        return showId;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    /**
     * Returns the value stored by setMovieLang; it is not read from any JSON field.
     */
    public String getLanguage() {
        return movieLang;
    }

    public void setMovieLang(String movieLang) {
        this.movieLang = movieLang;
    }

    /**
     * Returns the code stored by setFormatCode.
     */
    public int getFormatKey() {
        return formatCode;
    }

    public void setFormatCode(int formatCode) {
        this.formatCode = formatCode;
    }

    /**
     * Returns the code stored by setFullFormatCode; there is no separate version field.
     */
    public int getVersionId() {
        return fullFormatCode;
    }

    public void setFullFormatCode(int fullFormatCode) {
        this.fullFormatCode = fullFormatCode;
    }
}
