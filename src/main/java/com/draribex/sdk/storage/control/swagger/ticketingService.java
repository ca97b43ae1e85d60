package com.draribex.sdk.storage.control.swagger;

import com.draribex.sdk.model.gdboxoffice.barCode;
import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.gdboxoffice.cinemaSchedule;
import com.draribex.sdk.model.gdboxoffice.fnb;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.moviePromotionDetail;
import com.draribex.sdk.model.gdboxoffice.movieSchedule;
import com.draribex.sdk.model.gdboxoffice.promotionBanner;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo;
import com.draribex.sdk.model.gdboxoffice.showDetail;
import com.draribex.sdk.model.gdboxoffice.ticketTypeList;
import com.draribex.sdk.model.gdetickets.ticketTypePromotion;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.payment.pre_payment_verify;
import com.draribex.sdk.network.response.CitiPay;
import com.draribex.sdk.network.response.CitiPwPCheck;
import com.draribex.sdk.network.response.PointInfo;
import com.draribex.sdk.network.response.RedeemPoint;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Movies, cinemas, shows, ticketing and Citi pay-with-points (main base URL). The flags imax, vip
 * and mx4d are 1 or 0: which versions of the movies to list.
 */
public interface ticketingService {

    @GET("banners/ads")
    Call<List<promotionBanner>> getAdBanners();

    @GET("banners/promotions")
    Call<List<promotionBanner>> getPromotionBanners(@Query("limit") int limit);

    @GET("cinemas")
    Call<List<cinemaDetail>> getCinemaList();

    @GET("cinemas")
    Call<List<cinemaDetail>> getCinemas();

    @GET("cinemas/{id}/schedule")
    Call<cinemaSchedule> getCinemaSchedule(@Path("id") int cinemaId, @Query("withSchedule") String withSchedule, @Query("imax") int imax, @Query("vip") int vip);

    @GET("movies")
    Call<List<movieHDetail>> getMovies(@Query("status") int status);

    @GET("movies")
    Call<List<movieHDetail>> getMovieList(@Query("status") int status, @Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    // the movies of a version group
    @GET("movies/version-group/{id}")
    Call<List<movieHDetail>> getMoviesByGroup(@Path("id") int groupId, @Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    // the versions of a movie
    @GET("movies/{id}/versions")
    Call<List<movieHDetail>> getMoviesFiltered(@Path("id") int movieId, @Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    // a version group without shows
    @GET("movies/version-group/{id}/info")
    Call<List<movieHDetail>> getMoviesById(@Path("id") int groupId);

    // type "special": special programs
    @GET("movies")
    Call<List<movieHDetail>> getMoviesByType(@Query("type") String type);

    // the movies of a movie group (special program)
    @GET("movies/group/{id}")
    Call<List<movieHDetail>> getMovieGroup(@Path("id") int groupId, @Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    // withSchedule "Y": each movie with its shows in schedules
    @GET("movies/version-group/{id}")
    Call<List<movieHDetail>> getVersionGroupMovies(@Path("id") int groupId, @Query("withSchedule") String withSchedule, @Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    @GET("movies/{id}/schedule")
    Call<movieSchedule> getMovieSchedule(@Path("id") int movieId, @Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    @GET("promotions/movies")
    Call<List<moviePromotionDetail>> getMoviePromotions(@Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    @GET("promotions")
    Call<List<moviePromotionDetail>> getPromotionDetails(@Query("imax") int imax, @Query("vip") int vip, @Query("mx4d") int mx4d);

    @GET("promotions/{id}/news")
    Call<List<promotionNewsItem>> getPromotionNews(@Path("id") int promotionId);

    @GET("shows/{id}")
    Call<showDetail> getShowDetail(@Path("id") int showId);

    @GET("shows/{id}/seat-plan")
    Call<seatPlanInfo> getSeatPlan(@Path("id") int showId);

    // holds seats; body {seatList: ["12A", ...]} (seat names); answer {orderID}; 409 = seat taken
    @POST("shows/{id}/hold")
    Call<pre_payment_verify> verifyPrePayment(@Header("Authorization") String authorization, @Path("id") int showId, @Query("lang") String lang, @Body HashMap params);

    // seats: the held seat names "12A,12B"; options: memberType, getToken, orderID, campaignID, ptCode
    @GET("shows/{id}/ticket-types")
    Call<ticketTypeList> getTicketTypes(@Path("id") int showId, @Query("seats") String seats, @QueryMap HashMap<String, String> options);

    @GET("shows/{id}/card-promotions")
    Call<List<ticketTypePromotion>> getTicketTypePromotions(@Path("id") int showId);

    // 404 = no food and drink for the show
    @GET("shows/{id}/fnb")
    Call<fnb> getFnb(@Path("id") int showId);

    // releases the held seats
    @POST("orders/{orderId}/cancel")
    Call<Void> submitTicketAction(@Path("orderId") String orderId);

    // body: amount, fee, fnbAmount, ttCodes, pMethod, ptCode, channel, email, memberID, couponCodes?,
    // seatList [seatSelectionItem], lang, couponRemark, tokenValue?; refusals as {error:{code,message}}
    @POST("orders/{orderId}/payment")
    Call<payment_reg> registerPayment(@Path("orderId") String orderId, @Body HashMap<String, Object> params);

    // 200 paid {orderID, trans_id, cinema_id, fnb_order_id}; any other status = not paid
    @GET("orders/{orderId}/status")
    Call<pre_payment_verify> prePaymentVerify(@Path("orderId") String orderId);

    // body {trans_id, cinema_id}
    @POST("tickets/barcode")
    Call<barCode> getBarCode(@Body HashMap params);

    // body {email, type "sent", lang}
    @POST("tickets/email")
    Call<Void> sendEmailTicket(@Body HashMap params);

    // body: partysubmission.convertToHashmap
    @POST("party-bookings")
    Call<Void> submitRequestForm(@Body HashMap params);

    // body: {"cardLast4", "mobile"} as text
    @POST("citi/enroll")
    Call<CitiPay> citiPayment(@Query("token") String token, @Query("lang") String lang, @Body String requestData);

    // body: the SMS code as text
    @POST("citi/activate")
    Call<CitiPay> citiVerify(@Query("token") String token, @Body String request);

    @GET("citi/points")
    Call<PointInfo> getPointInfo(@Query("account") String account);

    @POST("citi/redeem")
    Call<RedeemPoint> redeemPoint(@Query("account") String account, @Query("amount") Float amount, @Query("points") Integer points, @Query("password") String password, @Query("lang") String lang);

    @GET("citi/pwp-eligible")
    Call<CitiPwPCheck> checkCitiPwP(@Query("amount") int amount);
}
