package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Districts by region.
 */
public class locationMap {
    @SerializedName("hk")
    public List<optionItem> a;
    @SerializedName("kln")
    public List<optionItem> b;
    @SerializedName("nt")
    public List<optionItem> c;
    @SerializedName("macao")
    public List<optionItem> d;
}
