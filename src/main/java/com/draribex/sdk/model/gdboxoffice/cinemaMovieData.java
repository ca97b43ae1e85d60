package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A movie of a cinema's schedule with its shows.
 */
public class cinemaMovieData extends movieOBase {
    @SerializedName("movieLang")
    public String movieLang;
    @SerializedName("scheduleItems")
    public List<movieScheduleItem> scheduleItems;
}
