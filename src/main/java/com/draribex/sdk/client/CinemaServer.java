/*
 * Keeps one process-wide client that sets up the HTTP base with a logging header interceptor and
 * hands out the SDK's API objects and an in-memory cache. getInstance builds the instance under
 * double-checked locking and applies the endpoint only when the instance is first created. Every
 * call then runs initialize, which rebuilds Retrofit, recreates the API objects and links the user
 * session API into the header interceptor. Callers should read API objects through the getters
 * after each getInstance rather than keep old references.
 */
package com.draribex.sdk.client;

import android.app.Application;

import androidx.annotation.Nullable;

import com.draribex.sdk.client.interceptors.gdHeaderInterceptor;
import com.draribex.sdk.storage.cache.CinemaCache;
import com.draribex.sdk.storage.control.CmsAPIJ;
import com.draribex.sdk.storage.control.CmsAPITX;
import com.draribex.sdk.storage.control.CouponAPI;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;

import io.realm.RealmConfiguration;

public class CinemaServer extends retrofitClientBasic {
    /**
     * volatile lets the unlocked first read in getInstance see a fully constructed instance.
     */
    private static volatile CinemaServer instance;
    private UserSessionAPI userSessionApi;
    private MovieTicketingAPI movieTicketingApi;
    private CouponAPI couponApi;
    private CmsAPIJ cmsApiJ;
    private CmsAPITX cmsApiTx;
    protected RealmConfiguration realmConfiguration;
    private final CinemaCache cache = new CinemaCache();

    private CinemaServer(Application application, @Nullable RealmConfiguration realmConfiguration) {
        super(application, gdHeaderInterceptor.withDefault(application).setShowLog(true));
        this.realmConfiguration = realmConfiguration;
    }

    // Creates the shared instance once; the API clients are rebuilt on every call.
    public static CinemaServer getInstance(Application application, @Nullable String base_url, @Nullable String key, @Nullable RealmConfiguration realmConfig) {
        CinemaServer i = instance;
        if (i == null) {
            synchronized (CinemaServer.class) {
                // Read again under the lock, since another thread may have created the instance in
                // the meantime.
                i = instance;
                if (i == null) {
                    i = instance = new CinemaServer(application, realmConfig);
                    // base_url and key take effect only here, so later calls with other values
                    // leave the endpoint unchanged.
                    i.setEndpoint(base_url, key);
                }
            }
        }
        i.initialize();
        return i;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Retrofit must exist before the API objects below, which receive the retrofit field.
        setupRetrofit();
        userSessionApi = UserSessionAPI.getInstance((Application) getContext(), realmConfiguration, retrofit);
        movieTicketingApi = MovieTicketingAPI.getInstance((Application) getContext(), realmConfiguration, retrofit);
        cmsApiJ = new CmsAPIJ((Application) getContext(), getCmsJClient());
        cmsApiTx = new CmsAPITX((Application) getContext(), getCmsTxClient());
        couponApi = CouponAPI.getInstance((Application) getContext(), realmConfiguration, retrofit);
        ((gdHeaderInterceptor) getInterceptor()).setUserSessionApi(userSessionApi);
    }

    public CmsAPIJ getCmsApiJ() {
        return cmsApiJ;
    }

    public CmsAPITX getCmsApiTx() {
        return cmsApiTx;
    }

    public CouponAPI getCouponApi() {
        return couponApi;
    }

    public MovieTicketingAPI getMovieTicketingApi() {
        return movieTicketingApi;
    }

    public UserSessionAPI getUserSessionApi() {
        return userSessionApi;
    }

    public CinemaCache getCache() {
        return cache;
    }



}
