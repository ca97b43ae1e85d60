/*
 * Holds a member's score; a missing key leaves it 0.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

public class member_score {
    @SerializedName("score")
    public int score;
}
