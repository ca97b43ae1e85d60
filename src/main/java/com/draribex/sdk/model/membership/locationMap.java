/*
 * Form choices grouped under four region keys; a region missing from the JSON leaves its list null
 * rather than empty.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Districts by region.
 */
public class locationMap {
    @SerializedName("hk")
    public List<optionItem> hk;
    @SerializedName("kln")
    public List<optionItem> kln;
    @SerializedName("nt")
    public List<optionItem> nt;
    @SerializedName("macao")
    public List<optionItem> macao;
}
