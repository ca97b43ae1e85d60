package com.draribex.sdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.draribex.sdk.model.basic.Res_Base;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A registered payment: the payment page to open and the order it pays. A free order's url
 * contains "amount=0" and needs no payment page.
 */
public class payment_reg extends Res_Base implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("merch_order_id")
    public String merch_order_id;
    @SerializedName("amount")
    public float amount;

    public payment_reg() {
    }

    protected payment_reg(Parcel in) {
        url = in.readString();
        merch_order_id = in.readString();
        amount = in.readFloat();
    }

    public static final Creator<payment_reg> CREATOR = new Creator<payment_reg>() {
        @Override
        public payment_reg createFromParcel(Parcel in) {
            return new payment_reg(in);
        }

        @Override
        public payment_reg[] newArray(int size) {
            return new payment_reg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(merch_order_id);
        dest.writeFloat(amount);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The form fields posted to the payment page (the amount in whole dollars).
     */
    public static HashMap<String, String> convertToHashmap(payment_reg payment) {
        HashMap<String, String> map = new HashMap<>();
        map.put("merch_order_id", payment.merch_order_id);
        map.put("amount", String.valueOf((int) payment.amount));
        return map;
    }
}
