/*
 * Registration form choices: age ranges as a flat list, and living and work areas each split by
 * region in a locationMap.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Choices of the registration form.
 */
public class formdata {
    @SerializedName("ageRanges")
    public List<optionItem> ageRanges;
    @SerializedName("livingAreas")
    public locationMap livingAreas;
    @SerializedName("workAreas")
    public locationMap workAreas;
}
