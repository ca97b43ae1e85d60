package com.draribex.sdk.storage.control.swagger;

import com.draribex.sdk.model.gdboxoffice.CouponWrap;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Coupons, promo codes and e-vouchers (main base URL). Refusals as {error:{code,message}}.
 */
public interface couponService {

    // query: showID, memberID?, length?, promoCode?, isCouponCode?
    @GET("coupons")
    Call<CouponWrap> getCoupons(@QueryMap HashMap<String, String> params);

    // body: {showID, memberID?, promoCode: [code], lang}: the e-voucher codes can be used
    @POST("coupons/validate")
    Call<Void> validatePromoCodes(@Body HashMap<String, Object> params);

    // body: {showID, memberID or "0", promoCode: [codes], lang}: still valid before paying
    @POST("coupons/verify")
    Call<Void> verifyPromoCodes(@Body HashMap<String, Object> params);
}
