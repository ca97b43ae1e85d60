/*
 * Gson-filled reply with content, a title and a terms URL; each getter turns a null or empty value
 * into "" so callers never receive null.
 */
package com.draribex.sdk.model.membercardinfo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCardInfoResponse {
    @SerializedName("content")
    @Expose
    String content;
    @SerializedName("tncURL")
    String tncURL;
    @SerializedName("title")
    @Expose
    String title;

    public String getContent() {
        return !TextUtils.isEmpty(content) ? content : "";
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public String getTncURL() {
        return !TextUtils.isEmpty(tncURL) ? tncURL : "";
    }
}
