/*
 * Carries one seat's food and drink choice as a Gson-mapped record that can also be passed between
 * Android components in a Parcel. The Parcel constructor reads the fields in the exact order
 * writeToParcel writes them: seven strings, then qty, price and type as ints.
 * isVipSelectedFoodItem decides the kind of pick from type alone. item_code, mc_id and type have
 * setters but no getters here; Gson reads and writes fields directly, so they still reach the JSON
 * under their SerializedName keys.
 */
package com.draribex.sdk.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A food and drink choice for a seat; sent in the payment body's seatList. Type 0 is a VIP meal
 * plan pick, type 1 an a la carte item.
 */
public class seatSelectionItem implements Parcelable {
    @SerializedName("seat_id")
    private String seat_id;
    @SerializedName("seat_label")
    private String seat_label;
    @SerializedName("item_name")
    private String item_name;
    @SerializedName("item_code")
    private String item_code;
    @SerializedName("portion_id_id")
    private String portion_id_id;
    @SerializedName("mc_id")
    private String mc_id;
    @SerializedName("region")
    private String region;
    /**
     * Quantity and price are plain ints and default to 0 on a new item.
     */
    @SerializedName("qty")
    private int qty;
    @SerializedName("price")
    private int price;
    @SerializedName("type")
    private int type;

    public seatSelectionItem() {
    }

    /**
     * The read order must match writeToParcel field for field. Swapping two readString calls would
     * silently exchange values, for example putting item_name into seat_label, and a shifted int
     * read would misplace qty, price and type.
     */
    protected seatSelectionItem(Parcel in) {
        seat_id = in.readString();
        seat_label = in.readString();
        item_name = in.readString();
        item_code = in.readString();
        portion_id_id = in.readString();
        mc_id = in.readString();
        region = in.readString();
        qty = in.readInt();
        price = in.readInt();
        type = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild items from a Parcel and to size arrays
     * of them.
     */
    public static final Creator<seatSelectionItem> CREATOR = new Creator<seatSelectionItem>() {
        @Override
        public seatSelectionItem createFromParcel(Parcel in) {
            return new seatSelectionItem(in);
        }

        @Override
        public seatSelectionItem[] newArray(int size) {
            return new seatSelectionItem[size];
        }
    };

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seat_id);
        dest.writeString(seat_label);
        dest.writeString(item_name);
        dest.writeString(item_code);
        dest.writeString(portion_id_id);
        dest.writeString(mc_id);
        dest.writeString(region);
        dest.writeInt(qty);
        dest.writeInt(price);
        dest.writeInt(type);
    }

    /**
     * Only type 0 counts as a VIP pick, and every other value is treated as not VIP. A freshly
     * constructed item has type 0, so it reports true until setType is called with another value.
     */
    public boolean isVipSelectedFoodItem() {
        return type == 0;
    }

    public String getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(String seat_id) {
        this.seat_id = seat_id;
    }

    public String getSeat_label() {
        return seat_label;
    }

    public void setSeat_label(String seat_label) {
        this.seat_label = seat_label;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getPortion_id_id() {
        return portion_id_id;
    }

    public void setPortion_id_id(String portion_id_id) {
        this.portion_id_id = portion_id_id;
    }

    public void setMc_id(String mc_id) {
        this.mc_id = mc_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }
}
