/*
 * One cuisine entry with its code, group code, English and Chinese names and the categories under
 * it, each filled from the matching JSON key; a missing key leaves its field null.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class fnbcuisine {
    @SerializedName("code")
    public String code;
    @SerializedName("groupCode")
    public String groupCode;
    @SerializedName("nameEng")
    public String nameEng;
    @SerializedName("nameChi")
    public String nameChi;
    @SerializedName("categories")
    public List<fnbcategory> categories;
}
