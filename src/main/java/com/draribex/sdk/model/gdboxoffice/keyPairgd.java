package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

/**
 * A cinema showing a movie: id and name.
 */
public class keyPairgd {
    @SerializedName("id")
    public int id;
    @SerializedName("movieNameEng")
    public String movieNameEng;
}
