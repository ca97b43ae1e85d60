/*
 * Models a banner entry with title, description, image and nested items, filled from JSON by Gson
 * and carried between Android components as a Parcelable. Two JSON keys may hold the description,
 * and getDescription picks the one that is filled. section has no JSON mapping annotation;
 * RestaurantBanner sets it after parsing. Parcel writing and the protected Parcel constructors
 * must list fields in the same order, in both this class and Item.
 */
package com.draribex.sdk.model.eat_drink;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EatDrink implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("banner")
    private String banner;
    @SerializedName("items")
    private List<Item> items = null;
    @SerializedName("desc")
    private String desc;

    /**
     * Set through setSection or restored from a Parcel; RestaurantBanner uses "1" and "2".
     */
    private String section = null;

    public EatDrink() {
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        // Falls back to desc when description is null or empty: a description of "" with a desc of
        // "Menu" gives "Menu".
        return !TextUtils.isEmpty(description) ? description : desc;
    }

    public String getSection() {
        return section;
    }

    public List<Item> getItems() {
        // A null list yields a new empty list on each call, so adding to that list does not change
        // this object.
        return items == null ? new ArrayList<>() : items;
    }

    public String getTitle() {
        return title;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.banner);
        // A null items list writes a marker that createTypedArrayList reads back as null, so null
        // survives the round trip.
        dest.writeTypedList(items);
        dest.writeString(this.desc);
        dest.writeString(this.section);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected EatDrink(Parcel in) {

        this.title = in.readString();
        this.description = in.readString();
        this.banner = in.readString();
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.desc = in.readString();
        this.section = in.readString();
    }

    public static final Parcelable.Creator<EatDrink> CREATOR = new Parcelable.Creator<EatDrink>() {
        @Override
        public EatDrink createFromParcel(Parcel source) {
            return new EatDrink(source);
        }

        @Override
        public EatDrink[] newArray(int size) {
            return new EatDrink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Item implements Parcelable {

        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("style")
        private Integer style;
        @SerializedName("image")
        private String image;
        @SerializedName("menu_image")
        private String menuImage;


        public Item() {
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getMenuImage() {
            return menuImage;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.title);
            dest.writeString(this.description);
            // writeValue keeps a null style distinct from any number, which writeInt cannot do.
            dest.writeValue(this.style);
            dest.writeString(this.image);
            dest.writeString(this.menuImage);
        }

        protected Item(Parcel in) {

            this.title = in.readString();
            this.description = in.readString();
            // Reads the boxed value written by writeValue; the order here must match
            // writeToParcel.
            this.style = (Integer) in.readValue(Integer.class.getClassLoader());
            this.image = in.readString();
            this.menuImage = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

}
