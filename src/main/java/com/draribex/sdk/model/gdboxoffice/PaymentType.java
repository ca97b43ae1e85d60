/*
 * Describes one payment type from a Gson-parsed response, with a code, a numeric ID, description
 * and notice text, and two optional token settings read through getters.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;
import com.draribex.sdk.model.basic.Res_Base;

/**
 * 支付类型
 */

public class PaymentType extends Res_Base {

    @SerializedName("paymentTypeCode")
    public String paymentTypeCode;
    @SerializedName("paymentTypeID")
    public int paymentTypeID;
    @SerializedName("paymentTypeDescription")
    public String paymentTypeDescription;
    @SerializedName("paymentTypeNotice")
    public String paymentTypeNotice;
    /**
     * These two are boxed Integers, so a missing JSON key leaves them null rather than 0, and
     * unboxing them without a check would fail.
     */
    @SerializedName("tokenRedeemLimit")
    private Integer tokenRedeemLimit;
    @SerializedName("displayTokenButton")
    private Integer displayTokenButton;

    public Integer getTokenRedeemLimit() {
        return tokenRedeemLimit;
    }

    public Integer getDisplayTokenButton() {
        return displayTokenButton;
    }
}
