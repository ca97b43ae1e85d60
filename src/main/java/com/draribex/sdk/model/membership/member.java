/*
 * Holds a member profile mapped by Gson. Dates stay strings in the formats noted on their fields
 * and are not parsed here. Flags stay ints with no boolean helpers, so callers compare the numbers
 * themselves.
 */
package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * Member profile.
 */
public class member {
    @SerializedName("id")
    public String id;
    @SerializedName("memberId")
    public String memberId;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("tokenExpiration")
    public String tokenExpiration;
    /**
     * Token (points) balance; null = none.
     */
    @SerializedName("tokenBalance")
    public Integer tokenBalance;
    @SerializedName("email")
    public String email;
    @SerializedName("eName")
    public String eName;
    @SerializedName("cName")
    public String cName;
    @SerializedName("mobile")
    public String mobile;
    /**
     * dob has no stated format here, unlike the other date fields, and is kept as sent.
     */
    @SerializedName("dob")
    public String dob;
    @SerializedName("ageRangeId")
    public String ageRangeId;
    @SerializedName("language")
    public String language;
    @SerializedName("title")
    public String title;
    @SerializedName("gender")
    public String gender;
    @SerializedName("planType")
    public String planType;
    /**
     * planId is a primitive, so a missing key reads as 0.
     */
    @SerializedName("planId")
    public int planId;
    /**
     * 1 = free member, 0 = VIP.
     */
    @SerializedName("free")
    public int free;
    @SerializedName("score")
    public int score;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("registrationDate")
    public String registrationDate;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("graceDate")
    public String graceDate;
    /**
     * "yyyy-MM-dd"
     */
    @SerializedName("planExpiry")
    public String planExpiry;
    @SerializedName("facebookId")
    public String facebookId;
    /**
     * These four flags are ints like free; a missing key leaves each at 0.
     */
    @SerializedName("isNotified")
    public int isNotified;
    @SerializedName("emailValidated")
    public int emailValidated;
    @SerializedName("hasPassword")
    public int hasPassword;
    @SerializedName("hasRenewal")
    public int hasRenewal;
}
