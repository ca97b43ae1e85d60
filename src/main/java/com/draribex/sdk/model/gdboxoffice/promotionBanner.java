/*
 * A promotion banner read from JSON: an id, start and end dates kept as strings, and English and
 * Chinese image values that are private and read through their getters.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

public class promotionBanner {
    @SerializedName("id")
    public int id;
    /**
     * "yyyy-MM-dd"
     */
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("imageEng")
    private String imageEng;
    @SerializedName("imageChi")
    private String imageChi;

    public String getImageEng() {
        return imageEng;
    }

    public String getImageChi() {
        return imageChi;
    }
}
