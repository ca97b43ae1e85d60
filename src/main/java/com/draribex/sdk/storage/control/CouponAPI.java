/*
 * Singleton wrapper over couponService. getCoupons returns the parsed CouponWrap body.
 * validatePromoCodes and verifyPromoCodes go through enqueueVoid, which reports success as
 * onSuccess(null) and remembers the call so cancelVoidCall can cancel it. Non-2xx answers reach
 * onError with the message from parseErrorMessage and the HTTP code. Failures with no response
 * reach onError with code 500.
 */
package com.draribex.sdk.storage.control;

import android.app.Application;

import com.draribex.sdk.model.gdboxoffice.CouponWrap;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.draribex.sdk.storage.control.swagger.couponService;

import io.realm.RealmConfiguration;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Coupons, promo codes and e-vouchers of a show. Refusals reach onError with the server's message.
 */
public class CouponAPI extends RetrofitLy {
    /**
     * Created on the first getInstance call. Later calls return the same object and ignore their
     * arguments.
     */
    private static CouponAPI instance;

    protected Retrofit retrofit;
    private final couponService couponServiceApi;
    /**
     * Holds only the latest validate or verify call. Starting a second one replaces the reference,
     * so cancelVoidCall can then cancel only the newer request.
     */
    private Call<Void> voidCall;

    private CouponAPI(Application application, Retrofit retrofit) {
        super(application);
        this.retrofit = retrofit;
        couponServiceApi = retrofit.create(couponService.class);
    }

    /**
     * The first call's application and retrofit fix the instance for the rest of the process.
     */
    public static CouponAPI getInstance(Application application, RealmConfiguration realmConfiguration, Retrofit retrofit) {
        if (instance == null) {
            instance = new CouponAPI(application, retrofit);
        }
        return instance;
    }

    public final void getCoupons(HashMap<String, String> params, ObjectCallback<CouponWrap> callback) {
        couponServiceApi.getCoupons(params).enqueue(new Callback<CouponWrap>() {
            @Override
            public void onResponse(Call<CouponWrap> call, Response<CouponWrap> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // A rejected code answered as 400 with {"error":{"message":"Invalid code"}}
                    // yields onError(Throwable("Invalid code"), 400).
                    callback.onError(new Throwable(parseErrorMessage(retrofit, response.errorBody())), response.code());
                }
            }

            @Override
            public void onFailure(Call<CouponWrap> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    public final void validatePromoCodes(HashMap<String, Object> params, ObjectCallback<Void> callback) {
        enqueueVoid(couponServiceApi.validatePromoCodes(params), callback);
    }

    public final void verifyPromoCodes(HashMap<String, Object> params, ObjectCallback<Void> callback) {
        enqueueVoid(couponServiceApi.verifyPromoCodes(params), callback);
    }

    private void enqueueVoid(Call<Void> call, ObjectCallback<Void> callback) {
        voidCall = call;
        voidCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // A Void response has no body, so success is signalled with null.
                    callback.onSuccess(null);
                } else {
                    callback.onError(new Throwable(parseErrorMessage(retrofit, response.errorBody())), response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    /**
     * Before any validate or verify call, voidCall is null, and cancelRequest then does nothing.
     */
    public final void cancelVoidCall() {
        cancelRequest(voidCall);
    }
}
