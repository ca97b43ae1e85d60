/*
 * Holds one ticket type's data: Gson fills it from JSON through the @SerializedName keys, and
 * TT_type$$Parcelable copies it across Parcels. Several values arrive as strings and are converted
 * on each getter call: "Y" flags become booleans and numeric strings become ints, with nothing
 * cached. It also carries fields inherited from Res_Base, such as success, time and error_return,
 * which the parcel wrapper transfers alongside its own.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.draribex.sdk.model.basic.Res_Base;

import org.parceler.Parcel;
import org.parceler.ParcelProperty;

/**
 * Private fields with no setter here, isVIP and tokenValue, are set by the wrapper reflectively by
 * name instead.
 */
@Parcel(Parcel.Serialization.BEAN)
public class TT_type extends Res_Base {

    @SerializedName("campaignID")
    @ParcelProperty("campaignID")
    public int campaignID;

    @SerializedName("isToken")
    @ParcelProperty("isToken")
    private String isToken;

    @SerializedName("isVIP")
    @ParcelProperty("isVIP")
    private String isVIP;

    @SerializedName("paymentTypeID")
    @ParcelProperty("paymentTypeID")
    public int paymentTypeID;

    @SerializedName("price")
    @ParcelProperty("price")
    private String price;

    @SerializedName("promotionType")
    @ParcelProperty("promotionType")
    public String promotionType;

    @SerializedName("ptCode")
    @ParcelProperty("ptCode")
    public int ptCode;

    @SerializedName("region")
    @ParcelProperty("region")
    private String region;

    @SerializedName("remarks")
    @ParcelProperty("remarks")
    public String remarks;

    /**
     * The JSON and parcel key is ticketPriceDescription, not the field name.
     */
    @SerializedName("ticketPriceDescription")
    @ParcelProperty("ticketPriceDescription")
    public String ticketPriceDescription_html;

    @SerializedName("setName")
    @ParcelProperty("setName")
    public String setName;

    @SerializedName("ticketSetCode")
    @ParcelProperty("ticketSetCode")
    public String ticketSetCode;
    @SerializedName("seatID")
    @ParcelProperty("seatID")
    public int seatID;
    @SerializedName("seatRowAndColName")
    @ParcelProperty("seatRowAndColName")
    public String seatRowAndColName;

    @SerializedName("ticketTypeCode")
    @ParcelProperty("ticketTypeCode")
    public String ticketTypeCode;

    @SerializedName("ticketTypeName")
    @ParcelProperty("ticketTypeName")
    public String ticketTypeName;

    @SerializedName("sortSeq")
    @ParcelProperty("sortSeq")
    private int sortSeq;

    @Expose
    private CouponRelationModel.TypeCoupon typeCoupon;

    @Expose
    private Integer selectedQuantity;

    @Expose
    private boolean isSubLabel;

    @SerializedName("serviceCharge")
    @ParcelProperty("serviceCharge")
    public String serviceCharge;

    public int getCampaignID() {
        return campaignID;
    }

    /**
     * Case-sensitive: only exactly "Y" gives true; null, "N" or "y" give false, and equals on the
     * literal cannot throw for null.
     */
    public Boolean getIsVIP() {
        String isVIP = "Y";
        return isVIP.equals(this.isVIP);
    }

    public int getPaymentTypeID() {
        return paymentTypeID;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Parses price as a float and truncates toward zero, e.g. "12.90" gives 12; a null price
     * throws NullPointerException, non-numeric text NumberFormatException.
     */
    public int getPriceFZ() {
        return Float.valueOf(price).intValue();
    }

    public String getPromotionType() {
        return promotionType;
    }

    public int getPtCode() {
        return ptCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSeatID() {
        return seatID;
    }

    public String getSeatRowAndColName() {
        return seatRowAndColName;
    }

    public Integer getSelectedQuantity() {
        return selectedQuantity;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    /**
     * Same conversion as getPriceFZ, applied to serviceCharge: "3.5" gives 3.
     */
    public int getServiceChargeFZ() {
        return Float.valueOf(serviceCharge).intValue();
    }

    public String getSetName() {
        return setName;
    }

    public int getSortSeq() {
        return sortSeq;
    }

    public String getTicketPriceDescription_html() {
        return ticketPriceDescription_html;
    }

    public String getTicketSetCode() {
        return ticketSetCode;
    }

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    /**
     * null gives 0; otherwise the text must be a whole number, e.g. "20" gives 20 while "20.0"
     * throws NumberFormatException.
     */
    public int getTokenValue() {
        return tokenValue != null ? Integer.parseInt(tokenValue) : 0;
    }

    /**
     * Returns the raw string, so a missing value stays null instead of turning into 0.
     */
    public String getTokenValueStr() {
        return tokenValue;
    }

    public String getTtIdentifier() {
        return ttIdentifier;
    }

    public CouponRelationModel.TypeCoupon getTypeCoupon() {
        return typeCoupon;
    }

    public boolean isSubLabel() {
        return isSubLabel;
    }

    /**
     * Same "Y" rule as getIsVIP, but as a primitive boolean.
     */
    public boolean isToken() {
        return isToken != null && isToken.equals("Y");
    }

    public void setCampaignID(int campaignID) {
        this.campaignID = campaignID;
    }

    public void setIsToken(String isToken) {
        this.isToken = isToken;
    }

    public void setPaymentTypeID(int paymentTypeID) {
        this.paymentTypeID = paymentTypeID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setPtCode(int ptCode) {
        this.ptCode = ptCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSeatID(int seatID) {
        this.seatID = seatID;
    }

    public void setSeatRowAndColName(String seatRowAndColName) {
        this.seatRowAndColName = seatRowAndColName;
    }

    public void setSelectedQuantity(Integer selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public void setSortSeq(int sortSeq) {
        this.sortSeq = sortSeq;
    }

    public void setSubLabel(boolean subLabel) {
        isSubLabel = subLabel;
    }

    public void setTicketPriceDescription_html(String ticketPriceDescription_html) {
        this.ticketPriceDescription_html = ticketPriceDescription_html;
    }

    public void setTicketSetCode(String ticketSetCode) {
        this.ticketSetCode = ticketSetCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public void setTtIdentifier(String ttIdentifier) {
        this.ttIdentifier = ttIdentifier;
    }

    public void setTypeCoupon(CouponRelationModel.TypeCoupon typeCoupon) {
        this.typeCoupon = typeCoupon;
    }

    /**
     * Gson and the parcel wrapper find this field by name, so its place among the methods does not
     * matter.
     */
    @SerializedName("tokenValue")
    @ParcelProperty("tokenValue")
    private String tokenValue;

    @SerializedName("ttIdentifier")
    @ParcelProperty("ttIdentifier")
    public String ttIdentifier;

    /**
     * Parses ticketTypeCode on every call; a null or non-numeric code such as "A1" throws
     * NumberFormatException.
     */
    public int ttCode() {
        return Integer.parseInt(ticketTypeCode);
    }

}
