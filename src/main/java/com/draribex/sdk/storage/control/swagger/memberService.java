package com.draribex.sdk.storage.control.swagger;

import com.draribex.sdk.model.membercardinfo.MemberCardInfoRequest;
import com.draribex.sdk.model.membercardinfo.MemberCardInfoResponse;
import com.draribex.sdk.model.membership.SignUpVipTitle;
import com.draribex.sdk.model.membership.appleLoginConfig;
import com.draribex.sdk.model.membership.formdata;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberHist;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.model.membership.memberPlan;
import com.draribex.sdk.model.membership.memberRecord;
import com.draribex.sdk.model.membership.member_score;
import com.draribex.sdk.model.membership.preferenceb;
import com.draribex.sdk.model.membership.update;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.promocode.PromoCode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Member API (main base URL). The session token travels in the Authorization header (see
 * gdHeaderInterceptor); a new one comes back in the X-Auth-Token response header.
 */
public interface memberService {

    // body: deviceIdentifier, planType "guest", appName, appVer, osType, osVer, deviceModel
    @POST("member/guest")
    Call<memberLogin> guestLogin(@Body HashMap params);

    // body: the guest fields + username, password; 404 = wrong credentials
    @POST("member/login")
    Call<memberLogin> login(@Body HashMap<String, Object> params);

    // body: the guest fields + key (AES + Base64 of "<secret>|android|<millis>|<facebook id>");
    // 404 = no member with that id
    @POST("member/login/alt-key")
    Call<memberLogin> keyLogin(@Body HashMap<String, Object> params);

    // as keyLogin, key made from the Apple id with the other secret
    @POST("member/login/key")
    Call<memberLogin> facebookLogin(@Body HashMap<String, Object> params);

    // forgotten password: mails a reset link; 404 = unknown email
    @POST("member/password/forgot")
    Call<memberLogin> tokenLogin(@Query("email") String email);

    // registration (free, VIP, Facebook fbid, Apple appleid/newappleid); 201 = created, 409 = email used
    @POST("member")
    Call<memberLogin> register(@Body HashMap params);

    @POST("member/logout")
    Call<String> logout();

    @GET("member")
    Call<member> getMember();

    // card fields: cardId, cardIdQr
    @GET("member/card")
    Call<memberLogin> getMemberCard();

    // body: membershipVip.convertToHashmap; 400 = no member in the session
    @PUT("member")
    Call<member> updateMember(@Body HashMap<String, String> params);

    // body: any of email, mobile, appleCheck, referrerID; 200 free, 401 email used, 402 mobile used,
    // 409 both, 403 referrer unknown, 404 invalid password, 400 missing fields
    @POST("member/availability")
    Call<Void> checkAvailability(@Body HashMap params);

    // body: {mobile, method "set"} sends an SMS code; {mobile, code, method "get"} checks it
    @POST("member/verify/mobile")
    Call<Void> verifyMobile(@Body HashMap<String, String> params);

    // body: {method "set", email, name, lang} sends a code; {method "get", email, name, code} checks it
    @POST("member/verify/email")
    Call<Void> verifyEmail(@Body HashMap<String, String> params);

    // resends the activation mail
    @POST("member/activation")
    Call<Void> sendEmailRequest(@Query("email") String email);

    @GET("member/plans")
    Call<ArrayList<memberPlan>> getMemberPlans();

    // body: pMethod, channel, memberID, amount, promoCode?, promoType?, lang
    @POST("member/plans/{planId}/payment")
    Call<payment_reg> registerPayment(@Path("planId") String planId, @Body HashMap<String, String> params);

    // always 200: {response:{data:{...}}} or {error:{code:404, message}}; type register/upgrade/renewal
    @GET("member/promo-code")
    Call<PromoCode> getPromoCode(@Query("code") String promo, @Query("memberID") String memberId, @Query("type") String planType);

    @GET("member/signup-vip-title")
    Call<SignUpVipTitle> getSignUpVipTitle(@Query("lang") String lang);

    @GET("member/form-data")
    Call<formdata> getFormData();

    @GET("member/preference-items")
    Call<preferenceb> getPreferences();

    // body: {preference: [memPref]}
    @PUT("member/{id}/preferences")
    Call<Void> updatePreferences(@Path("id") String memberId, @Body HashMap<String, Object> params);

    @GET("config/apple-login")
    Call<appleLoginConfig> getAppleLoginConfig();

    // 200 {force, message = store URL} (no force = up to date), 204 up to date, 403 blocked
    @GET("app/version")
    Call<update> checkVersion(@Query("ver") int version);

    @POST("member/card-info")
    Call<MemberCardInfoResponse> getMemberCardInfo(@Body MemberCardInfoRequest request);

    // from/to "yyyy-MM-dd"
    @GET("member/records")
    Call<memberRecord> getMemberRecords(@Query("page") int page, @Query("size") int size, @Query("from") String from, @Query("to") String to);

    @GET("member/history")
    Call<memberHist> getMemberHistory(@Query("page") int page, @Query("size") int size, @Query("from") String from, @Query("to") String to);

    @GET("member/scores")
    Call<member_score> getMemberScores(@Query("page") int page, @Query("size") int size);

    @GET("member/score")
    Call<member_score> getMemberScore();
}
