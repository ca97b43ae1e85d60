package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

public class barCode {
    /**
     * QR payload of the e-ticket.
     */
    @SerializedName("image_code")
    public String image_code;
}
