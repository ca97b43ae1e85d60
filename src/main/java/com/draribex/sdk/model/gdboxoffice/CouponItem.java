/*
 * Holds one coupon as Gson reads it from JSON and as Parceler passes it in bean mode. Almost every
 * value, including limits, quotas and flags, is kept as the raw string it arrived as. A few
 * helpers interpret those strings on demand. The limit and quota helpers parse to int and fall
 * back to 999 when parsing fails. The flag helpers compare case-insensitively against "Y" or
 * single-digit campaign type codes. isExpired parses expiryDate as a timestamp and compares it
 * with the current time.
 */
package com.draribex.sdk.model.gdboxoffice;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcel;
import org.parceler.ParcelProperty;

/**
 * BEAN serialization makes Parceler go through getters and setters. The companion wrapper falls
 * back to direct access for quotaLeft, whose getter returns int, and for instruction, which has no
 * accessors.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CouponItem {
    /**
     * Each field uses the same key for SerializedName and ParcelProperty as its Java name, so the
     * JSON key, parcel property and field always match.
     */
    @SerializedName("actualExpiryDate")
    @ParcelProperty("actualExpiryDate")
    public String actualExpiryDate;
    @SerializedName("campaignAmount")
    @ParcelProperty("campaignAmount")
    public String campaignAmount;
    @SerializedName("campaignCode")
    @ParcelProperty("campaignCode")
    public String campaignCode;
    @SerializedName("campaignID")
    @ParcelProperty("campaignID")
    public String campaignID;
    @SerializedName("campaignType")
    @ParcelProperty("campaignType")
    public String campaignType;
    @SerializedName("canUseWithOther")
    @ParcelProperty("canUseWithOther")
    public String canUseWithOther;
    @SerializedName("channel")
    @ParcelProperty("channel")
    public String channel;
    @SerializedName("consumedDate")
    @ParcelProperty("consumedDate")
    public String consumedDate;
    /**
     * count has neither annotation; it is parcelled as an int through getCount and setCount, and
     * it is the only non-String field.
     */
    private int count;
    @SerializedName("couponBanner")
    @ParcelProperty("couponBanner")
    public String couponBanner;
    @SerializedName("couponCode")
    @ParcelProperty("couponCode")
    public String couponCode;
    @SerializedName("couponID")
    @ParcelProperty("couponID")
    public String couponID;
    @SerializedName("couponImage")
    @ParcelProperty("couponImage")
    public String couponImage;
    @SerializedName("couponReminder")
    @ParcelProperty("couponReminder")
    public String couponReminder;
    @SerializedName("couponType")
    @ParcelProperty("couponType")
    public String couponType;
    @SerializedName("createDate")
    @ParcelProperty("createDate")
    public String createDate;
    @SerializedName("desc")
    @ParcelProperty("desc")
    public String desc;
    @SerializedName("expiryDate")
    @ParcelProperty("expiryDate")
    public String expiryDate;
    @SerializedName("instruction")
    @ParcelProperty("instruction")
    public String instruction;
    @SerializedName("limitPerAcc")
    @ParcelProperty("limitPerAcc")
    public String limitPerAcc;
    @SerializedName("limitPerTran")
    @ParcelProperty("limitPerTran")
    public String limitPerTran;
    @SerializedName("memberPointEligible")
    @ParcelProperty("memberPointEligible")
    public String memberPointEligible;
    @SerializedName("name")
    @ParcelProperty("name")
    public String name;
    @SerializedName("physicalItem")
    @ParcelProperty("physicalItem")
    public String physicalItem;
    @SerializedName("pointsRequired")
    @ParcelProperty("pointsRequired")
    public String pointsRequired;
    @SerializedName("promotionCode")
    @ParcelProperty("promotionCode")
    public String promotionCode;
    @SerializedName("promotionUrl")
    @ParcelProperty("promotionUrl")
    public String promotionUrl;
    /**
     * No setter exists; the parcel wrapper fills this private field by reflection.
     */
    @SerializedName("quotaLeft")
    @ParcelProperty("quotaLeft")
    private String quotaLeft;
    @SerializedName("status")
    @ParcelProperty("status")
    public String status;
    @SerializedName("tnc")
    @ParcelProperty("tnc")
    public String tnc;
    @SerializedName("validDate")
    @ParcelProperty("validDate")
    public String validDate;

    /**
     * True only when canUseWithOther equals "Y" in either case, so "y" also passes; "N" or any
     * other text gives false.
     */
    public boolean allowUseWithOther() {
        return canUseWithOther.equalsIgnoreCase("Y");
    }

    // Setters & Getters
    public String getActualExpiryDate() {
        return actualExpiryDate;
    }

    public void setActualExpiryDate(String actualExpiryDate) {
        this.actualExpiryDate = actualExpiryDate;
    }

    public String getCampaignAmount() {
        return campaignAmount;
    }

    public void setCampaignAmount(String campaignAmount) {
        this.campaignAmount = campaignAmount;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public String getCampaignID() {
        return campaignID;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public String getCanUseWithOther() {
        return canUseWithOther;
    }

    public void setCanUseWithOther(String canUseWithOther) {
        this.canUseWithOther = canUseWithOther;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getConsumedDate() {
        return consumedDate;
    }

    public void setConsumedDate(String consumedDate) {
        this.consumedDate = consumedDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCouponBanner() {
        return couponBanner;
    }

    public void setCouponBanner(String couponBanner) {
        this.couponBanner = couponBanner;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    public String getCouponReminder() {
        return couponReminder;
    }

    public void setCouponReminder(String couponReminder) {
        this.couponReminder = couponReminder;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getLimitPerAcc() {
        return limitPerAcc;
    }

    /**
     * Parses limitPerAcc; text that does not parse as an int, such as "", "abc" or "3.0", gives
     * 999, while "3" gives 3.
     */
    public int getLimitPerAccInt() {
        try {
            return Integer.parseInt(limitPerAcc);
        } catch (Exception e) {
            return 999;
        }
    }

    public void setLimitPerAcc(String limitPerAcc) {
        this.limitPerAcc = limitPerAcc;
    }

    public String getLimitPerTran() {
        return limitPerTran;
    }

    /**
     * Same parsing and 999 fallback as getLimitPerAccInt, but boxed as an Integer; the result is
     * never null.
     */
    public Integer getLimitPerTranInt() {
        try {
            return Integer.parseInt(limitPerTran);
        } catch (Exception e) {
            return 999;
        }
    }

    public void setLimitPerTran(String limitPerTran) {
        this.limitPerTran = limitPerTran;
    }

    public String getMemberPointEligible() {
        return memberPointEligible;
    }

    public void setMemberPointEligible(String memberPointEligible) {
        this.memberPointEligible = memberPointEligible;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhysicalItem() {
        return physicalItem;
    }

    public void setPhysicalItem(String physicalItem) {
        this.physicalItem = physicalItem;
    }

    public String getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(String pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    /**
     * Unlike the other getters this returns an int rather than the stored string. It uses the same
     * parse with a 999 fallback, so " 5" with a leading space yields 999.
     */
    public int getQuotaLeft() {
        try {
            return Integer.parseInt(quotaLeft);
        } catch (Exception e) {
            return 999;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Tests campaignType for "0"; isTicketDiscount and isFnbDiscount test "1" and "2". At most one
     * of the three can be true for a given coupon.
     */
    public boolean isBday() {
        return campaignType.equalsIgnoreCase("0");
    }

    public boolean isExpired() {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. It
        // parses in the default time zone, and any text after the seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(expiryDate);


            // Expired only when the current instant is strictly after the parsed time; an equal
            // instant still counts as valid.
            return (new Date().after(dt));
        } catch (ParseException e) {
            // A malformed expiryDate is logged and treated as not expired, falling through to
            // false.
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFnbDiscount() {
        return campaignType.equalsIgnoreCase("2");
    }

    /**
     * "Y" in either case means eligible; every other value gives false.
     */
    public boolean isMemPointEligible() {
        return memberPointEligible.equalsIgnoreCase("Y");
    }

    public boolean isTicketDiscount() {
        return campaignType.equalsIgnoreCase("1");
    }

}
