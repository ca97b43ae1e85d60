package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * A preference choice of the VIP registration, in group groupId (1001-1009).
 */
public class preference_item {
    @SerializedName("id")
    public int id;
    @SerializedName("groupId")
    public int groupId;
    @SerializedName("nameEn")
    public String nameEn;
    @SerializedName("nameZh")
    public String nameZh;
}
