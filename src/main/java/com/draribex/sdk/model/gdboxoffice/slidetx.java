package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

/**
 * One slide of a movie page: the image URL.
 */
public class slidetx {
    @SerializedName("value")
    public String value;
}
