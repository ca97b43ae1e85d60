/*
 * Full details of one movie. It adds language, trailer, homepage, credits, story and notice texts,
 * the cinemas showing it, two show lists and two slide lists to the shared movie fields, each read
 * by Gson from the key of the same name.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class movieHDetail extends movieOBase {
    @SerializedName("movieLang")
    public String movieLang;
    @SerializedName("trailer")
    public String trailer;
    @SerializedName("homepage")
    public String homepage;
    @SerializedName("genre")
    public String genre;
    @SerializedName("director")
    public String director;
    @SerializedName("artist")
    public String artist;
    @SerializedName("story")
    public String story;
    @SerializedName("notice")
    public String notice;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("description")
    public String description;
    @SerializedName("cinemas")
    public List<keyPairgd> cinemas;
    @SerializedName("scheduleItems")
    public List<movieScheduleItem> scheduleItems;
    @SerializedName("schedules")
    public List<movieScheduleItem> schedules;
    @SerializedName("movieSlide")
    public List<slidetx> movieSlide;
    @SerializedName("movieVersionGroupSlide")
    public List<slidetx> movieVersionGroupSlide;

    // set by the app when it orders movies by show time
    private int sortKey;

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }
}
