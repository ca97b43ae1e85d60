/*
 * Holds four banner lists from JSON and merges them into one list, tagging the first entry of each
 * of the first two groups with a section marker.
 */
package com.draribex.sdk.model.eat_drink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RestaurantBanner {


    @SerializedName("restaurant_banner")
    @Expose
    List<EatDrink> restaurantBanner;
    @SerializedName("fnb_banner")
    @Expose
    List<EatDrink> fnbBanner;
    @SerializedName("special_banner_1")
    @Expose
    List<EatDrink> specialBanner1;
    @SerializedName("special_banner_2")
    @Expose
    List<EatDrink> specialBanner2;

    /**
     * Returns a new list holding the restaurantBanner items, with the other lists appended to it.
     */
    public List<EatDrink> getBanners() {

        // A null or empty list is replaced and stored back, so the field is never null after this
        // runs.
        if (restaurantBanner == null || restaurantBanner.size() == 0)
            restaurantBanner = new ArrayList<>();
        else
            restaurantBanner.get(0).setSection("1");

        // Copied so later appends leave restaurantBanner unchanged; for [A,B], fnb [C] and
        // specials [D] the result is [A,B,C,D], with A in section 1 and C in section 2.
        List<EatDrink> banners = new ArrayList<>(restaurantBanner);

        if (fnbBanner != null && fnbBanner.size() != 0) {
            fnbBanner.get(0).setSection("2");
            banners.addAll(fnbBanner);
        }

        if (specialBanner1 != null)
            banners.addAll(specialBanner1);
        if (specialBanner2 != null)
            banners.addAll(specialBanner2);

        return banners;
    }
}
