package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check: force null = up to date; message = the store URL.
 */
public class update {
    @SerializedName("force")
    public Boolean force;
    @SerializedName("message")
    public String message;

    public boolean isForce() {
        return force != null && force;
    }
}
