package com.draribex.sdk.model.membership;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login, registration and card calls. The session token also arrives in the
 * response header the interceptor reads.
 */
public class memberLogin {
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("username")
    public String username;
    @SerializedName("token")
    public String token;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("tokenExpiration")
    public String tokenExpiration;
    @SerializedName("member")
    public member member;
    @SerializedName("memberInfo")
    public member memberInfo;
    @SerializedName("cardId")
    public String cardId;
    /**
     * Payload of the member card QR code.
     */
    @SerializedName("cardIdQr")
    public String cardIdQr;
}
