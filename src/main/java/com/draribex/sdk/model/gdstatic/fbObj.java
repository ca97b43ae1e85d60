package com.draribex.sdk.model.gdstatic;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook login switch: enabled "true", else the notice (HTML) shown instead.
 */
public class fbObj {
    @SerializedName("enabled")
    public String enabled;
    @SerializedName("titleEn")
    public String titleEn;
    @SerializedName("titleZh")
    public String titleZh;
    @SerializedName("messageEn")
    public String messageEn;
    @SerializedName("messageZh")
    public String messageZh;
}
