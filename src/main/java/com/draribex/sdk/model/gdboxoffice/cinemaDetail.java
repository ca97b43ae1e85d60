/*
 * Cinema details read from JSON: a numeric id plus English, Chinese, default and alternate names,
 * each filled from the key of the same name.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

public class cinemaDetail {
    @SerializedName("id")
    public int id;
    @SerializedName("nameEn")
    public String nameEn;
    @SerializedName("nameZh")
    public String nameZh;
    @SerializedName("name_default")
    public String name_default;
    @SerializedName("name_alt")
    public String name_alt;
}
