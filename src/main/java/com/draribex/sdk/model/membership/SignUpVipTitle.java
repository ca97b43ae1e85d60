/*
 * Gson model for a VIP sign-up text block; only content can be read, and its getter returns "" in
 * place of a null or empty value.
 */
package com.draribex.sdk.model.membership;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpVipTitle {
    @SerializedName("title")
    @Expose
    String title;
    @SerializedName("lang")
    @Expose
    String lang;
    @SerializedName("content")
    @Expose
    String content;
    @SerializedName("metakey")
    @Expose
    String metakey;

    public String getContent() {
        return !TextUtils.isEmpty(content) ? content : "";
    }
}
