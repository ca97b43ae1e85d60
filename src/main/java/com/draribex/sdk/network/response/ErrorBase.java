/*
 * Code and message pair, either parsed from JSON or built with the two-argument constructor, as
 * ErrorModel does when a body has no error object.
 */
package com.draribex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

public class ErrorBase {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public ErrorBase() {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    public ErrorBase(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
