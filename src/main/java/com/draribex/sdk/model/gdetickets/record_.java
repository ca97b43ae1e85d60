/*
 * Maps one member record from JSON with Gson. One class serves two shapes: an e-ticket fills the
 * purchase fields and a history entry fills the history fields, and whatever a payload lacks stays
 * null or 0. The helpers read flags from those fields: fnb presence, VIP and used state. renderQr
 * passes the QR payload and an ImageView to Util.showQrCode.
 */
package com.draribex.sdk.model.gdetickets;

import android.widget.ImageView;

import com.draribex.sdk.Util;
import com.google.gson.annotations.SerializedName;

/**
 * A member record: an e-ticket (purchase) or a history entry.
 */
public class record_ {
    // e-ticket
    @SerializedName("transactionNo")
    public String transactionNo;
    @SerializedName("houseName")
    public String houseName;
    @SerializedName("bannerUrl")
    public String bannerUrl;
    @SerializedName("cinemaId")
    public String cinemaId;
    @SerializedName("cinemaName")
    public String cinemaName;
    @SerializedName("region")
    public String region;
    @SerializedName("categoryHk")
    public String categoryHk;
    @SerializedName("categoryMo")
    public String categoryMo;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("showTime")
    public String showTime;
    @SerializedName("seats")
    public String seats;
    @SerializedName("movieNamePrimary")
    public String movieNamePrimary;
    @SerializedName("movieNameSecondary")
    public String movieNameSecondary;
    @SerializedName("qrCode")
    public String qrCode;
    @SerializedName("totalAmount")
    public String totalAmount;
    @SerializedName("fnbInfo")
    public ticketInfoFnb fnbInfo;
    /**
     * Only the value 1 counts as VIP in isVip; 0, a missing key or any other number reads as not
     * VIP.
     */
    @SerializedName("vip")
    public int vip;
    /**
     * "active", "used" or "expired".
     */
    @SerializedName("status")
    public String status;

    // history
    @SerializedName("eventName")
    public String eventName;
    @SerializedName("eventDetail")
    public String eventDetail;
    @SerializedName("showDateTime")
    public String showDateTime;
    @SerializedName("cinema")
    public String cinema;
    @SerializedName("house")
    public String house;
    @SerializedName("total")
    public String total;
    /**
     * History entries carry their transaction number here, while e-tickets carry it in
     * transactionNo.
     */
    @SerializedName("transNo")
    public String transNo;
    @SerializedName("type")
    public String type;
    @SerializedName("titlePrimary")
    public String titlePrimary;
    @SerializedName("titleSecondary")
    public String titleSecondary;
    @SerializedName("version")
    public String version;
    /**
     * Points stay 0 when the entry has none.
     */
    @SerializedName("points")
    public int points;

    public boolean hasFnb() {
        // A null fnbInfo, null items and an empty items list all give false, so an fnb section
        // only counts when it has at least one item.
        return fnbInfo != null && fnbInfo.items != null && !fnbInfo.items.isEmpty();
    }

    public boolean isVip() {
        return vip == 1;
    }

    public boolean isUsed() {
        // The constant is the receiver, so "USED" also counts and a null status gives false
        // without throwing.
        return "used".equalsIgnoreCase(status);
    }

    /**
     * True once the ticket can no longer be used ("expired": its show has passed); the e-ticket
     * card then shows it as expired, its QR code closed.
     */
    public boolean isActive() {
        return "expired".equalsIgnoreCase(status);
    }

    public void renderQr(ImageView imageView) {
        Util.showQrCode(imageView, qrCode);
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getVersion() {
        return version;
    }

    public int getPoints() {
        return points;
    }
}
