/*
 * Builds one OkHttpClient around the given interceptor and two Retrofit instances on it, one for
 * the API base URL and one for the CMS base URL. Calls must run in this order: setEndpoint, then
 * initialize, then setupRetrofit, because build reads both URLs and httpClient and Retrofit
 * rejects a null base URL or client. Response bodies go first to the scalars converter and then to
 * Gson, which has a dedicated adapter for ticketInfoFnb.
 */
package com.draribex.sdk.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draribex.sdk.model.gdetickets.ticketInfoFnb;
import com.draribex.sdk.tools.gson.FixBugCastingFnb;
import com.draribex.sdk.tools.gson.SerializedNameOnlyStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The HTTP clients: one Retrofit for the API base URL, one for the CMS (web) base URL, both through
 * the header interceptor. JSON fields map only through @SerializedName.
 */
public class retrofitClientBasic {
    private final Application application;
    private final Interceptor interceptor;
    private String apiBaseUrl;
    private String cmsBaseUrl;
    private OkHttpClient httpClient;
    /**
     * Protected so that subclasses can create their API services on it; it is null until
     * setupRetrofit runs.
     */
    protected Retrofit retrofit;
    private Retrofit cmsRetrofit;

    public retrofitClientBasic(Application application, Interceptor interceptor) {
        this.application = application;
        this.interceptor = interceptor;
    }

    /**
     * Adds a trailing slash to both URLs, because Retrofit requires a base URL that ends in "/".
     * For example, "api/v1" becomes "api/v1/", and a URL that already ends in "/" is kept. A null
     * URL throws here.
     */
    public void setEndpoint(String apiBaseUrl, String cmsBaseUrl) {
        this.apiBaseUrl = withSlash(apiBaseUrl);
        this.cmsBaseUrl = withSlash(cmsBaseUrl);
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    protected void initialize() {
        // Creates the client only once. Calling initialize again keeps the first client and its
        // interceptor.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        }
    }

    protected void setupRetrofit() {
        // Both instances share httpClient, so initialize must have run first.
        retrofit = build(apiBaseUrl);
        cmsRetrofit = build(cmsBaseUrl);
    }

    private Retrofit build(String baseUrl) {
        // A new Gson with the same settings is built for each Retrofit instance.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new SerializedNameOnlyStrategy())
                .registerTypeAdapter(ticketInfoFnb.class, new FixBugCastingFnb())
                .create();
        // Results are handed to the main thread, as Retrofit does on a device.
        Handler mainThread = new Handler(Looper.getMainLooper());
        Executor callbackExecutor = mainThread::post;
        // Retrofit asks converter factories in the order they were added. String and primitive
        // bodies are therefore handled by the scalars converter, and every other type falls
        // through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(callbackExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public Context getContext() {
        return application;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * This getter and getCmsTxClient return the same CMS Retrofit instance.
     */
    public Retrofit getCmsJClient() {
        return cmsRetrofit;
    }

    public Retrofit getCmsTxClient() {
        return cmsRetrofit;
    }
}
