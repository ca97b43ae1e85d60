/*
 * Holds the server's answer about a seat hold and its payment, mapped from JSON by Gson and
 * passable in a Parcel. The Parcel constructor and writeToParcel share one field order: orderID,
 * trans_id, cinema_id, fnb_order_id, image_code. setQrCodeDisplayStepPmtResult hands the stored
 * image_code to Util.showQrCode, which draws it into a given ImageView.
 */
package com.draribex.sdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.draribex.sdk.Util;
import com.google.gson.annotations.SerializedName;

/**
 * A seat hold (orderID) and, once paid, its transaction; image_code is the e-ticket QR payload.
 */
public class pre_payment_verify implements Parcelable {
    @SerializedName("orderID")
    public String orderID;
    @SerializedName("trans_id")
    public int trans_id;
    @SerializedName("cinema_id")
    public int cinema_id;
    @SerializedName("fnb_order_id")
    public String fnb_order_id;
    @SerializedName("image_code")
    private String image_code;

    public pre_payment_verify() {
    }

    /**
     * Reads must follow writeToParcel's order: a string, two ints, then two strings. Changing one
     * side alone would misassign the fields.
     */
    protected pre_payment_verify(Parcel in) {
        orderID = in.readString();
        trans_id = in.readInt();
        cinema_id = in.readInt();
        fnb_order_id = in.readString();
        image_code = in.readString();
    }

    public static final Creator<pre_payment_verify> CREATOR = new Creator<pre_payment_verify>() {
        @Override
        public pre_payment_verify createFromParcel(Parcel in) {
            return new pre_payment_verify(in);
        }

        @Override
        public pre_payment_verify[] newArray(int size) {
            return new pre_payment_verify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderID);
        dest.writeInt(trans_id);
        dest.writeInt(cinema_id);
        dest.writeString(fnb_order_id);
        dest.writeString(image_code);
    }

    public String getFnb_order_id() {
        return fnb_order_id;
    }

    public void setFnb_order_id(String fnb_order_id) {
        this.fnb_order_id = fnb_order_id;
    }

    public String getImage_code() {
        return image_code;
    }

    public void setImage_code(String image_code) {
        this.image_code = image_code;
    }

    public void setTrans_id(int trans_id) {
        this.trans_id = trans_id;
    }

    /**
     * Passes image_code exactly as parsed or set, so the view shows whatever payload this object
     * currently holds.
     */
    public void setQrCodeDisplayStepPmtResult(ImageView imageView) {
        Util.showQrCode(imageView, image_code);
    }
}
