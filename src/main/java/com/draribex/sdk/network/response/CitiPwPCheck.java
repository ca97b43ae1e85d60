/*
 * Gson model whose "success" object carries a code, a message and a Boolean data flag; the flag is
 * boxed, so it is null when absent.
 */
package com.draribex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

public class CitiPwPCheck {
    @SerializedName("success")
    private Success result;
    public Success getResult() {
        return result;
    }
    public class Success {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;
        @SerializedName("data")
        private Boolean data;

        public Boolean getData() {
            return data;
        }
    }
}
