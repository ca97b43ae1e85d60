/*
 * Holds a cinema's movies, read from the JSON "movies" array.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class cinemaSchedule {
    @SerializedName("movies")
    public List<cinemaMovieData> movies;
}
