package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * A form choice: English label, Chinese label and the value sent back.
 */
public class optionItem {
    @SerializedName("labelEn")
    public String labelEn;
    @SerializedName("labelZh")
    public String labelZh;
    @SerializedName("value")
    public String value;
}
