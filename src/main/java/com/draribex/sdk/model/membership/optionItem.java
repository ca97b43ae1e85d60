package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * A form choice: English label, Chinese label and the value sent back.
 */
public class optionItem {
    @SerializedName("labelEn")
    public String a_4;
    @SerializedName("labelZh")
    public String b;
    @SerializedName("value")
    public String d;
}
