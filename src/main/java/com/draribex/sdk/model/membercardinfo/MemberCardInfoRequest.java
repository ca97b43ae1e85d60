/*
 * Request body for member card info, sent through Gson: callers fill lang, token, type and date
 * with the setters, and each value goes out under the JSON key named beside it.
 */
package com.draribex.sdk.model.membercardinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCardInfoRequest {

    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("date")
    @Expose
    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }
}
