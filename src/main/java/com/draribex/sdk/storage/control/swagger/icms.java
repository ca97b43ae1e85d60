package com.draribex.sdk.storage.control.swagger;

import com.draribex.sdk.model.eat_drink.EatDrink;
import com.draribex.sdk.model.eat_drink.RestaurantBanner;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Eat and drink pages (main base URL); lang "en" or "zh".
 */
public interface icms {

    @GET("cms/eat-drink/{section}")
    Call<EatDrink> getEatDrink(@Path("section") String section, @Query("lang") String lang);

    @GET("cms/eat-drink/banners")
    Call<RestaurantBanner> getRestaurantBanner(@Query("lang") String lang);
}
