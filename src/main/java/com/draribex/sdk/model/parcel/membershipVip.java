/*
 * Collects a VIP sign-up form across screens, passed between them as a Parcel, then turns it into
 * the request body through convertToHashmap. All fields are private strings except the disconutAll
 * boolean. They are written to and read from the parcel in one fixed order, and twenty-one of them
 * can reach the map.
 */
package com.draribex.sdk.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Data of a VIP registration, upgrade or renewal, carried through the registration screens.
 * convertToHashmap gives the register / update body.
 */
public class membershipVip implements Parcelable {
    /**
     * Field order here matches the parcel order. Keep any new field in the same position in the
     * constructor and in writeToParcel, and add it to convertToHashmap if the body should carry
     * it.
     */
    private String cName;
    private String eName;
    private String planType;
    private String dob;
    private String age_range_id;
    private String preferred_language;
    private String subtypeID;
    private String maillist;
    private String mobile;
    private String area;
    private String areaCode;
    private String working_loc;
    private String title;
    private String gender;
    private String email;
    private String lang;
    private String channel;
    private String orderID;
    private String password;
    private String username;
    private String referrer_mid;
    private String phoneNoWithoutCode;
    private String promoType;
    private String promotionCode;
    private String discountedPrice;
    /**
     * Plain boolean, false until set; the parcel stores it as one byte.
     */
    private boolean disconutAll;

    public membershipVip() {
    }

    /**
     * Reads the 26 values in exactly the order writeToParcel writes them. A parcel carries no
     * names, so a swapped pair would load silently into the wrong fields.
     */
    protected membershipVip(Parcel in) {
        cName = in.readString();
        eName = in.readString();
        planType = in.readString();
        dob = in.readString();
        age_range_id = in.readString();
        preferred_language = in.readString();
        subtypeID = in.readString();
        maillist = in.readString();
        mobile = in.readString();
        area = in.readString();
        areaCode = in.readString();
        working_loc = in.readString();
        title = in.readString();
        gender = in.readString();
        email = in.readString();
        lang = in.readString();
        channel = in.readString();
        orderID = in.readString();
        password = in.readString();
        username = in.readString();
        referrer_mid = in.readString();
        phoneNoWithoutCode = in.readString();
        promoType = in.readString();
        promotionCode = in.readString();
        discountedPrice = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        disconutAll = in.readByte() != 0;
    }

    public static final Creator<membershipVip> CREATOR = new Creator<membershipVip>() {
        @Override
        public membershipVip createFromParcel(Parcel in) {
            return new membershipVip(in);
        }

        @Override
        public membershipVip[] newArray(int size) {
            return new membershipVip[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are fine here: Parcel.writeString records null and readString returns it,
        // so an unset field stays null after the trip.
        dest.writeString(cName);
        dest.writeString(eName);
        dest.writeString(planType);
        dest.writeString(dob);
        dest.writeString(age_range_id);
        dest.writeString(preferred_language);
        dest.writeString(subtypeID);
        dest.writeString(maillist);
        dest.writeString(mobile);
        dest.writeString(area);
        dest.writeString(areaCode);
        dest.writeString(working_loc);
        dest.writeString(title);
        dest.writeString(gender);
        dest.writeString(email);
        dest.writeString(lang);
        dest.writeString(channel);
        dest.writeString(orderID);
        dest.writeString(password);
        dest.writeString(username);
        dest.writeString(referrer_mid);
        dest.writeString(phoneNoWithoutCode);
        dest.writeString(promoType);
        dest.writeString(promotionCode);
        dest.writeString(discountedPrice);
        // The boolean is written as a byte, 1 for true and 0 for false, which matches readByte()
        // != 0 in the constructor.
        dest.writeByte((byte) (disconutAll ? 1 : 0));
    }

    /**
     * The registration fields that are set, under their API names.
     */
    public static HashMap<String, String> convertToHashmap(membershipVip data) {
        // Keys are the field names as written here. Only null is skipped, so an empty string is
        // still put. For example, with eName and email set and every other field null, the map
        // holds just the two keys eName and email.
        HashMap<String, String> map = new HashMap<>();
        // The order of the puts does not matter, since a HashMap keeps no insertion order.
        putIfSet(map, "cName", data.cName);
        putIfSet(map, "eName", data.eName);
        putIfSet(map, "planType", data.planType);
        putIfSet(map, "dob", data.dob);
        putIfSet(map, "age_range_id", data.age_range_id);
        putIfSet(map, "preferred_language", data.preferred_language);
        putIfSet(map, "subtypeID", data.subtypeID);
        putIfSet(map, "maillist", data.maillist);
        putIfSet(map, "mobile", data.mobile);
        putIfSet(map, "area", data.area);
        putIfSet(map, "areaCode", data.areaCode);
        putIfSet(map, "working_loc", data.working_loc);
        putIfSet(map, "title", data.title);
        putIfSet(map, "gender", data.gender);
        putIfSet(map, "email", data.email);
        putIfSet(map, "lang", data.lang);
        putIfSet(map, "channel", data.channel);
        putIfSet(map, "orderID", data.orderID);
        putIfSet(map, "password", data.password);
        putIfSet(map, "username", data.username);
        // The map stops at referrer_mid: phoneNoWithoutCode, promoType, promotionCode,
        // discountedPrice and disconutAll are never put, so they travel only through the parcel
        // and their getters.
        putIfSet(map, "referrer_mid", data.referrer_mid);
        return map;
    }

    /**
     * Skips null values only, so an unset field is left out of the body instead of appearing with
     * a null value.
     */
    private static void putIfSet(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * cName has a setter but no getter, as do planType, subtypeID, maillist, lang, channel and
     * orderID. Their values leave the object only through the parcel or convertToHashmap.
     */
    public void setcName(String cName) {
        this.cName = cName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge_range_id() {
        return age_range_id;
    }

    public void setAge_range_id(String age_range_id) {
        this.age_range_id = age_range_id;
    }

    public String getPreferred_language() {
        return preferred_language;
    }

    public void setPreferred_language(String preferred_language) {
        this.preferred_language = preferred_language;
    }

    public void setSubtypeID(String subtypeID) {
        this.subtypeID = subtypeID;
    }

    public void setMaillist(String maillist) {
        this.maillist = maillist;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getWorking_loc() {
        return working_loc;
    }

    public void setWorking_loc(String working_loc) {
        this.working_loc = working_loc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReferrer_mid() {
        return referrer_mid;
    }

    public void setReferrer_mid(String referrer_mid) {
        this.referrer_mid = referrer_mid;
    }

    /**
     * Kept apart from mobile and never put in the map.
     */
    public String getPhoneNoWithoutCode() {
        return phoneNoWithoutCode;
    }

    public void setPhoneNoWithoutCode(String phoneNoWithoutCode) {
        this.phoneNoWithoutCode = phoneNoWithoutCode;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    /**
     * The discounted price is held as the string given and is not parsed here.
     */
    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    /**
     * Getter and setter of the boolean flag, which stays false until set.
     */
    public boolean isDisconutAll() {
        return disconutAll;
    }

    public void setDisconutAll(boolean disconutAll) {
        this.disconutAll = disconutAll;
    }
}
