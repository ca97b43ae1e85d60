/*
 * Loads the entries for the eat-and-drink main list: load asks the server for restaurant banners
 * in a locale and, on success, publishes them as a list through the drinks LiveData that getDrinks
 * creates lazily. A failed request is ignored and leaves the last published value in place.
 */
package com.velriren.gdnet.ui.eat_drink.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.draribex.sdk.model.eat_drink.EatDrink;
import com.draribex.sdk.model.eat_drink.RestaurantBanner;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EatDrinkViewModel extends ViewModel {
    private MutableLiveData<List<EatDrink>> drinks;

    private List<String> tabIds;

    public EatDrinkViewModel() {
        tabIds = Arrays.asList("1", "2");
    }

    private void loadBanners(String localeCode, List<EatDrink> eats) {
        Appliance.getCinemaServer().getMovieTicketingApi().fetchRestaurantBanner(localeCode, new ObjectCallback<RestaurantBanner>() {
            @Override
            public void onSuccess(final RestaurantBanner data) {
                // A response that arrives before getDrinks has ever been called is dropped, as
                // there is no LiveData to post to.
                if (EatDrinkViewModel.this.drinks != null) {
                    eats.addAll(data.getBanners());
                    // postValue may be called off the main thread; observers receive the list
                    // afterwards on the main thread.
                    EatDrinkViewModel.this.drinks.postValue(eats);
                }
            }

            @Override
            public void onError(Throwable error, int statusCode) {

            }
        });
    }

    public void load(String localeCode) {
        // Each load starts from a new empty list, so banners from an earlier load are not carried
        // into the new result.
        loadBanners(localeCode, new ArrayList<>());
    }

    public MutableLiveData<List<EatDrink>> getDrinks() {
        if (drinks == null) {
            drinks = new MutableLiveData<>();
        }
        return drinks;
    }
}
