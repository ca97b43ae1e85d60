/*
 * Holds the Apple login switch from JSON; a missing key leaves it false.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

public class appleLoginConfig {
    @SerializedName("enabled")
    public boolean enabled;
}
