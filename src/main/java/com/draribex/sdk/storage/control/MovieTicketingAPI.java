/*
 * Wraps the two Retrofit service interfaces, ticketingService and icms, as asynchronous methods
 * that report their results through callbacks rather than returning them. getInstance builds one
 * shared object from a Retrofit, and the constructor turns that Retrofit into both service proxies
 * before any request can be made. Each request method builds a Call and enqueues it. Many methods
 * first clone the Call and keep it in a field, which lets cancelPromotionRequest reach the latest
 * promotion request. Results go to one of three callback types: non-success responses are parsed
 * into the shared errorMessage field or an ErrorModel, and transport failures become fixed
 * messages with code 500 or 5000. Besides the network calls there are helpers that choose English
 * or Chinese text from a language index or the default locale. Other state is shared with the rest
 * of the program: the saved ad-id list under "stored_ad_id" and the list in CinemaCache.cinemas.
 */
package com.draribex.sdk.storage.control;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.basic.ResBodyGD;
import com.draribex.sdk.model.eat_drink.EatDrink;
import com.draribex.sdk.model.eat_drink.RestaurantBanner;
import com.draribex.sdk.model.gdboxoffice.barCode;
import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.gdboxoffice.cinemaSchedule;
import com.draribex.sdk.model.gdboxoffice.fnb;
import com.draribex.sdk.model.gdboxoffice.fnbcuisine;
import com.draribex.sdk.model.gdboxoffice.fnbitem;
import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieOBase;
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
import com.draribex.sdk.network.response.ErrorBase;
import com.draribex.sdk.network.response.ErrorModel;
import com.draribex.sdk.network.response.PointInfo;
import com.draribex.sdk.network.response.RedeemPoint;
import com.draribex.sdk.storage.cache.CinemaCache;
import com.draribex.sdk.storage.control.callbacks.CitiPayCallback;
import com.draribex.sdk.storage.control.callbacks.NewObjectCallback;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.draribex.sdk.storage.control.swagger.icms;
import com.draribex.sdk.storage.control.swagger.ticketingService;

import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * control class for retrofit
 */
public class MovieTicketingAPI extends RetrofitLy {

    /**
     * The Retrofit given to the first getInstance call. It creates both service proxies and is
     * passed to parseErrorMessage and parseResponseError to convert error bodies.
     */
    protected Retrofit retrofit;

    /**
     * Proxy that nearly every request method goes through. getTicketingService also hands it out
     * directly.
     */
    private ticketingService ticketingServiceApi;
    /**
     * Proxy used only by fetchEatDrink and fetchRestaurantBanner.
     */
    private icms icmsApi;

    /**
     * The one shared object returned by every getInstance call after the first.
     */
    private static volatile MovieTicketingAPI instance;

    /**
     * The first call builds the object from its three arguments. Every later call returns that
     * same object, and its arguments have no effect, so a different Retrofit passed later is never
     * used.
     */
    public static MovieTicketingAPI getInstance(Application application, RealmConfiguration realmConfig, Retrofit rt) {
        if (MovieTicketingAPI.instance == null) {
            MovieTicketingAPI.instance = new MovieTicketingAPI(application, realmConfig, rt);
        }
        return MovieTicketingAPI.instance;
    }

    /**
     * Both service proxies are created here at once, so rt must be a fully configured, non-null
     * Retrofit by the first getInstance call.
     */
    private MovieTicketingAPI(Application application, RealmConfiguration realmConfig, Retrofit rt) {
        super(application);
        retrofit = rt;
        // Retrofit.create returns an implementation of the annotated interface, and each of its
        // methods produces a fresh Call for one request.
        ticketingServiceApi = retrofit.create(ticketingService.class);
        icmsApi = retrofit.create(icms.class);
    }

    /**
     * Sends a prepared request string with a token and language code. Any 2xx response hands its
     * body to onSuccess, and any other status becomes ErrorModel.fromResponse. A transport failure
     * is wrapped in an ErrorBase with code "5000" and the exception's message. The callback is
     * used without a null check, so it must not be null.
     */
    public void submitCitiPay(String token, String language, String requestData, CitiPayCallback<CitiPay> callback) {
        Call<CitiPay> call = ticketingServiceApi.citiPayment(token, language, requestData);
        call.enqueue(new Callback<CitiPay>() {
            @Override
            public void onResponse(Call<CitiPay> call, Response<CitiPay> response) {
                // isSuccessful is true for every code from 200 to 299, so 201 and 204 also reach
                // onSuccess. For a 204, Retrofit yields a null body.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ErrorModel.fromResponse(response));
                }
            }


            @Override
            public void onFailure(Call<CitiPay> call, Throwable t) {
                callback.onError(new ErrorModel(new ErrorBase("5000", t.getMessage())));
            }
        });
    }

    /**
     * Enrols a card in pay-with-points: the last four digits of the card and the mobile number go
     * as the request data of submitCitiPay.
     */
    public void enrollCitiPay(String token, String cardLast4, String mobile, CitiPayCallback<CitiPay> callback) {
        // The map becomes the JSON request string. Example: cardLast4 "1234" gives an object with
        // cardLast4 "1234" and mobile set to the given number. The key order follows HashMap
        // iteration, not insertion.
        HashMap<String, String> request = new HashMap<>();
        request.put("cardLast4", cardLast4);
        request.put("mobile", mobile);
        // getLanguageCode supplies "eng" when the default locale's language is English and "chi"
        // for every other language.
        submitCitiPay(token, getLanguageCode(), new Gson().toJson(request), callback);
    }

    /**
     * Looks up point information for a card number. It uses the same success and error mapping as
     * submitCitiPay, including code "5000" on a transport failure.
     */
    public void fetchPointInfo(String cardNumber, CitiPayCallback<PointInfo> callback) {
        Call<PointInfo> call = ticketingServiceApi.getPointInfo(cardNumber);
        call.enqueue(new Callback<PointInfo>() {
            @Override
            public void onResponse(Call<PointInfo> call, Response<PointInfo> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ErrorModel.fromResponse(response));
                }
            }


            @Override
            public void onFailure(Call<PointInfo> call, Throwable t) {
                callback.onError(new ErrorModel(new ErrorBase("5000", t.getMessage())));
            }
        });
    }

    /**
     * Redeems points against a card. The amount, point count and password go to the service
     * unchanged; they are boxed types, so null values are passed on as they are.
     */
    public void redeemPoints(String cardNumber, Float redeemAmount, Integer redeemPoint, String redeemPassword, CitiPayCallback<RedeemPoint> callback) {

        // Gives the same result as getLanguageCode. Example: a default locale of en_US has
        // language "en", which matches and gives "eng"; zh_HK gives "chi", and so does any other
        // language such as fr.
        String lang = (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("en").getLanguage()) ? "eng" : "chi");

        // The language code is the last argument to redeemPoint and is computed fresh on each
        // call, so a locale change takes effect on the next request.
        Call<RedeemPoint> call = ticketingServiceApi.redeemPoint(cardNumber, redeemAmount, redeemPoint, redeemPassword, lang);
        call.enqueue(new Callback<RedeemPoint>() {
            @Override
            public void onResponse(Call<RedeemPoint> call, Response<RedeemPoint> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ErrorModel.fromResponse(response));
                }
            }


            @Override
            public void onFailure(Call<RedeemPoint> call, Throwable t) {
                callback.onError(new ErrorModel(new ErrorBase("5000", t.getMessage())));
            }
        });
    }

    /**
     * Reports a Boolean and never calls onError. Only a non-null data value inside a successful
     * body is passed through, and that value may itself be true or false. Every other outcome
     * becomes onSuccess(false): a non-2xx status, a null body, a null result, null data, or a
     * transport failure. With a null callback the request is still sent and its outcome dropped.
     */
    public void checkCitiPwPassword(int transactionId, CitiPayCallback<Boolean> callback) {
        Call<CitiPwPCheck> call = ticketingServiceApi.checkCitiPwP(transactionId);
        call.enqueue(new Callback<CitiPwPCheck>() {
            @Override
            public void onResponse(Call<CitiPwPCheck> call, Response<CitiPwPCheck> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        // Each level of the body is checked in turn, because any of body, result
                        // or data may be absent. An absent level counts as false, not as an error.
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                if (response.body().getResult().getData() != null) {
                                    callback.onSuccess(response.body().getResult().getData());
                                } else {
                                    callback.onSuccess(false);
                                }
                            } else {
                                callback.onSuccess(false);
                            }

                        } else {
                            callback.onSuccess(false);
                        }
                    } else {
                        callback.onSuccess(false);
                    }
                }

            }

            @Override
            public void onFailure(Call<CitiPwPCheck> call, Throwable t) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }
        });
    }

    /**
     * Shared by showNextAd and fetchPromotionBanners. Each call replaces it, so it always holds
     * the most recently started banner request.
     */
    Call<List<promotionBanner>> promotionBannerCall;

    /**
     * On a 200 response it walks every returned banner and picks the image path for the current
     * language. A banner with a path reports it through onSuccess; a banner without one reports
     * null. The callback can therefore fire once per banner. Example: English, banners A (with
     * image) and B (without) gives onSuccess(A's English image) and then onSuccess(null). A banner
     * id not yet stored is added to the saved "stored_ad_id" list before its image is reported.
     */
    public final void showNextAd(ObjectCallback<String> callback) {

        // clone() gives a new, unexecuted Call for the same request, since a Retrofit Call can be
        // enqueued only once.
        promotionBannerCall = this.ticketingServiceApi.getAdBanners().clone();
        promotionBannerCall.enqueue(new Callback<List<promotionBanner>>() {
            @Override
            public void onResponse(Call<List<promotionBanner>> call, Response<List<promotionBanner>> response) {
                // Only an exact 200 counts as success here. A 201 or 304 goes down the error path.
                if (response.code() == 200) {
                    String strStoredAdIds = getStringPref("stored_ad_id");
                    List<Integer> storedAdIds = new ArrayList<>();

                    boolean processed = false;
                    // An empty value or the literal "none" means no ad ids have been saved yet, so
                    // the list starts empty.
                    if (!TextUtils.isEmpty(strStoredAdIds) && !strStoredAdIds.equalsIgnoreCase("none")) {
                        storedAdIds.addAll(Util.splitToIntList(",", strStoredAdIds));
                    }

                    for (promotionBanner promotionBanner : response.body()) {

                        Util.parseDate("yyyy-MM-dd", promotionBanner.startDate);
                        Util.parseDate("yyyy-MM-dd", promotionBanner.endDate);
                        Date now = new Date();

                        String bannerPath;

                        // With code "eng" the English image is taken and with "chi" the Chinese
                        // one. Any other code leaves bannerPath null, so that banner is treated as
                        // having no image.
                        String language = LocaleUtils.getLanguageCode(getApplication());
                        if (language.equalsIgnoreCase("eng")) bannerPath = promotionBanner.getImageEng();
                        else bannerPath = null;

                        if (language.equalsIgnoreCase("chi")) {
                            bannerPath = promotionBanner.getImageChi();
                        }

                        if (!TextUtils.isEmpty(bannerPath)) {
                            // A new id is appended and the whole list is saved back joined with
                            // commas, so the saved value grows by one id for each new banner
                            // shown.
                            if (!storedAdIds.contains(promotionBanner.id)) {
                                storedAdIds.add(promotionBanner.id);
                                setStringPref("stored_ad_id", Util.join(",", storedAdIds));
                                // For the codes "eng" and "chi" this reports the same path that
                                // was chosen above. The two branches differ only in whether the
                                // saved list is updated.
                                callback.onSuccess(LocaleUtils.getLanguageCode(getApplication()).contentEquals("eng") ? promotionBanner.getImageEng()
                                        : promotionBanner.getImageChi());
                            } else {
                                callback.onSuccess(LocaleUtils.getLanguageCode(getApplication()).contentEquals("eng") ? promotionBanner.getImageEng()
                                        : promotionBanner.getImageChi());
                            }
                            // Records that at least one banner had an image, which suppresses the
                            // trailing null report below.
                            processed = true;
                        } else {
                            callback.onSuccess(null);
                        }

                    }

                    // An empty list gets exactly one onSuccess(null). A list whose banners all
                    // lack images gets one null per banner from the loop, plus this one.
                    if (!processed) {
                        callback.onSuccess(null);
                    }

                } else {
                    // errorMessage is shared by every error branch in the class. Each failure
                    // overwrites it, so it holds only the most recent message.
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<promotionBanner>> call, Throwable t) {
                // Every transport failure is reported the same way, with the message "io issue"
                // and code 500, whatever its cause.
                callback.onError(new Throwable("io issue"), 500);
            }
        });

    }

    /**
     * Holds the most recent fetchFnb request.
     */
    Call<fnb> fnbCall;


    /**
     * Overrides the base-class method with an empty body, so invoking it here changes nothing.
     */
    @Override
    protected void upgradeData() {

    }

    /**
     * Cancels the most recent promotion-details request only on devices below API level 26
     * (Android O). From 26 on it does nothing. If no promotion request has started,
     * promotionDetailsCall is still null when passed to cancelRequest.
     */
    public final void cancelPromotionRequest() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.cancelRequest(promotionDetailsCall);
        }
    }

    /**
     * Shared by submitRequestForm, submitTicketAction and sendEmailTicket. It holds whichever of
     * them started last.
     */
    Call<Void> voidCall;
    Call<pre_payment_verify> prePaymentVerifyCall;
    Call<payment_reg> paymentRegCall;
    /**
     * Set by both fetchMoviePromotions and fetchPromotionDetails. It is the only stored Call
     * another method reads back, in cancelPromotionRequest, so only the later of those two
     * requests can be cancelled.
     */
    Call<List<moviePromotionDetail>> promotionDetailsCall;
    /**
     * Shared by fetchMovieDetails, fetchMovieDetailList, fetchSpecialMovies, fetchMovieDetailById
     * and fetchMovieDetailsFiltered. Each replaces the previous reference.
     */
    Call<List<movieHDetail>> movieHDetailsCall;
    /**
     * Shared by fetchMovieGroup and fetchMovieDetailsForDate.
     */
    Call<List<movieHDetail>> movieHDetailsAltCall;
    Call<seatPlanInfo> seatPlanCall;
    /**
     * Set only by syncCinemaCache. fetchCinemas uses its own local Call.
     */
    Call<List<cinemaDetail>> cinemaDetailsCall;
    Call<barCode> barCodeCall;
    Call<cinemaSchedule> cinemaScheduleCall;
    Call<List<promotionNewsItem>> promotionNewsCall;

    /**
     * Text of the last failed response, as parsed from its error body. Each error branch writes it
     * just before passing it to its callback.
     */
    private String errorMessage;

    public final void noop() {

    }

    /**
     * Language index 0 selects the English name and any other index the Chinese one. An exception,
     * such as a null cuisine, is printed and "" is returned. A null name field is returned as
     * null.
     */
    public final String getCuisineName(fnbcuisine cuisine) {
        String outcome = "";
        try {
            if (LocaleUtils.getLanguageIndex(this.application) == 0) {  //eng
                outcome = cuisine.nameEng;
            } else {  //chn
                outcome = cuisine.nameChi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outcome;
    }

    /**
     * Same choice as getCuisineName, applied to a food-and-drink item: index 0 gives English,
     * otherwise Chinese, and "" on an exception.
     */
    public final String getFnbItemName(fnbitem item) {
        String outcome = "";
        try {
            if (LocaleUtils.getLanguageIndex(this.application) == 0) {  //eng
                outcome = item.nameEng;
            } else {  //chn
                outcome = item.nameChi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outcome;
    }

    /**
     * Sends the transaction and cinema ids as boxed Integers in an untyped map under "trans_id"
     * and "cinema_id". Only a 200 response is success. A transport failure reports "network
     * issue." with 500.
     */
    public final void fetchBarCode(int transactionId, int cinemaId, ObjectCallback<barCode> callback) {
        HashMap map = new HashMap();
        map.put("trans_id", transactionId);
        map.put("cinema_id", cinemaId);

        this.barCodeCall = this.ticketingServiceApi.getBarCode(map).clone();
        this.barCodeCall.enqueue(new Callback<barCode>() {
            @Override
            public void onResponse(Call<barCode> call, Response<barCode> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<barCode> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }


    /**
     * Goes through the icms proxy and tolerates a null callback. A non-2xx response is turned into
     * an ErrorModel, whose message and status code are reported. A transport failure passes the
     * original Throwable on with code 5000, not the 500 used by the ticketing methods.
     */
    public void fetchEatDrink(String cinemaId, String result, ObjectCallback<EatDrink> callback) {
        Call<EatDrink> call = icmsApi.getEatDrink(cinemaId, result);
        call.enqueue(new Callback<EatDrink>() {
            @Override
            public void onResponse(Call<EatDrink> call, Response<EatDrink> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        ErrorModel errorModel = ErrorModel.fromResponse(response);
                        callback.onError(new Throwable(errorModel.getError().getMessage()), errorModel.getStatusCode());
                    }
                }
            }


            @Override
            public void onFailure(Call<EatDrink> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t, 5000);
                }
            }
        });
    }

    /**
     * Reads the JVM default locale rather than LocaleUtils. Example: default en_GB gives "en", so
     * the result is "eng"; ja_JP gives "chi".
     */
    public String getLanguageCode() {
        return (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("en").getLanguage()) ? "eng" : "chi");
    }


    /**
     * Both language branches return movieGroupName, so the language index has no effect on the
     * result. "N/A" is returned only if an exception is thrown. A null field comes back as null.
     */
    public final String getMovieGroupName(movieOBase movieInfo) {
        String name = "N/A";
        try {
            if (LocaleUtils.getLanguageIndex(this.application) == 0) {  //eng
                name = movieInfo.movieGroupName;
            } else {
                name = movieInfo.movieGroupName;
            }
        } catch (Exception ex) {

        }

        return name;
    }

    /**
     * Index 0 gives the English title and any other index the Chinese title. If an exception is
     * thrown, the catch falls back to movieName, and to "" when that is also null.
     */
    public final String getMovieName(movieOBase movieInfo) {
        String name = "";
        try {
            if (LocaleUtils.getLanguageIndex(this.application) == 0) {  //eng
                name = movieInfo.movieNameEng;
            } else {  //chn
                name = movieInfo.movieNameChi;
            }
        } catch (Exception ex) {
            name = movieInfo.movieName;
            if (name == null) {
                ex.printStackTrace();
                name = "";
            }
        }

        return name;
    }


    /**
     * Returns the field directly, with no language choice or fallback, so movieInfo must be
     * non-null.
     */
    public final String getMovieVersionGroupName(movieOBase movieInfo) {
        String outcome = movieInfo.movieVersionGroupName;

        return outcome;
    }


    /**
     * Passes the fixed argument 100 to getPromotionBanners and hands back the whole list on a 200.
     * It shares promotionBannerCall with showNextAd, so whichever of the two starts later replaces
     * the stored reference.
     */
    public final void fetchPromotionBanners(ObjectCallback<List<promotionBanner>> callback) {

        promotionBannerCall = this.ticketingServiceApi.getPromotionBanners(100).clone();
        promotionBannerCall.enqueue(new Callback<List<promotionBanner>>() {
            @Override
            public void onResponse(Call<List<promotionBanner>> call, Response<List<promotionBanner>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<promotionBanner>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }


    /**
     * The first non-empty value wins: version group name, then group name, then getMovieName.
     * Example: version group "" and group "Classics" gives "Classics". Any exception gives "-
     * error -".
     */
    public final String getDisplayName(movieOBase movieInfo) {
        String displayName = "";
        try {
            if (movieInfo.movieVersionGroupName != null && !movieInfo.movieVersionGroupName.isEmpty()) {
                displayName = movieInfo.movieVersionGroupName;
            } else if (movieInfo.movieGroupName != null && !movieInfo.movieGroupName.isEmpty()) {
                displayName = movieInfo.movieGroupName;
            } else {
                displayName = this.getMovieName(movieInfo);
            }
        } catch (Exception ex) {
            displayName = "- error -";
        }

        return displayName;
    }


    /**
     * Follows the same pattern as fetchEatDrink on the icms proxy. A null callback is tolerated, a
     * non-2xx response is reported through ErrorModel, and a transport failure passes the original
     * Throwable with 5000.
     */
    public void fetchRestaurantBanner(String cinemaId, ObjectCallback<RestaurantBanner> callback) {
        Call<RestaurantBanner> call = icmsApi.getRestaurantBanner(cinemaId);
        call.enqueue(new Callback<RestaurantBanner>() {
            @Override
            public void onResponse(Call<RestaurantBanner> call, Response<RestaurantBanner> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        ErrorModel errorModel = ErrorModel.fromResponse(response);
                        callback.onError(new Throwable(errorModel.getError().getMessage()), errorModel.getStatusCode());
                    }
                }
            }


            @Override
            public void onFailure(Call<RestaurantBanner> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t, 5000);
                }
            }
        });
    }

    /**
     * Lets callers make service calls this class does not wrap. Calls made that way are not kept
     * in any field here.
     */
    public ticketingService getTicketingService() {
        return ticketingServiceApi;
    }


    /**
     * Success covers 200, 201 and 304. For a 304, Retrofit treats the response as an error, so
     * body() is null and onSuccess receives null. The Call is not kept, so this class cannot
     * cancel it.
     */
    public final void fetchShowDetail(int externalShowId, ObjectCallback<showDetail> callback) {
        this.ticketingServiceApi.getShowDetail(externalShowId).clone().enqueue(new Callback<showDetail>() {
            @Override
            public void onResponse(Call<showDetail> call, Response<showDetail> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<showDetail> call, Throwable t) {
                // The stack trace is printed first, then the callback gets the fixed text "network
                // issue." with 500.
                t.printStackTrace();
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    /**
     * The schedule id, external cinema id and parameter map go to getTicketTypes unchanged. It
     * uses the same 200, 201 and 304 success rule as fetchShowDetail.
     */
    public final void fetchTicketTypes(int scheduleId, String externalCinemaId, HashMap<String, String> parameters, ObjectCallback<ticketTypeList> callback) {
        this.ticketingServiceApi.getTicketTypes(scheduleId, externalCinemaId, parameters).clone().enqueue(new Callback<ticketTypeList>() {
            @Override
            public void onResponse(Call<ticketTypeList> call, Response<ticketTypeList> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<ticketTypeList> call, Throwable t) {
                t.printStackTrace();
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    //cinemas
    public void fetchCinemas(ObjectCallback<List<cinemaDetail>> callback) {
        // Uses getCinemas and a local Call, leaving CinemaCache untouched, unlike syncCinemaCache.
        // Errors are reported through ErrorModel with its status code, and transport failures with
        // the original Throwable and 5000.
        Call<List<cinemaDetail>> call = ticketingServiceApi.getCinemas();
        call.enqueue(new Callback<List<cinemaDetail>>() {
            @Override
            public void onResponse(Call<List<cinemaDetail>> call, Response<List<cinemaDetail>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        ErrorModel errorModel = ErrorModel.fromResponse(response);
                        callback.onError(new Throwable(errorModel.getError().getMessage()), errorModel.getStatusCode());
                    }
                }
            }


            @Override
            public void onFailure(Call<List<cinemaDetail>> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t, 5000);
                }
            }
        });
    }

    /**
     * Only a 200 response is success. The Call is kept in fnbCall.
     */
    public final void fetchFnb(int cinemaId, ObjectCallback<fnb> callback) {
        this.fnbCall = this.ticketingServiceApi.getFnb(cinemaId).clone();
        this.fnbCall.enqueue(new Callback<fnb>() {
            @Override
            public void onResponse(Call<fnb> call, Response<fnb> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<fnb> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    /**
     * An externalShowId of -1 is rejected at once with code 401 and no request is sent. Otherwise
     * the seat codes are split and sent as "seatList", with a bearer token built from the saved
     * "user.token" value and the current language code.
     */
    public final void verifyPrePayment(int externalShowId, String seatCodes, ObjectCallback<pre_payment_verify> callback) {
        if (externalShowId == -1) {
            callback.onError(new Throwable("external show id is not found"), 401);
            return;
        }

        // String.split drops trailing empty strings. Example: "A1,A2," gives ["A1","A2"], while ""
        // gives one empty string. seatCodes must not be null.
        String[] seats = seatCodes.split(",");

        HashMap map = new HashMap();
        map.put("seatList", seats);
        String auth = getStringPref("user.token");
        // Example: a saved token "abc" becomes the header value "Bearer abc".
        auth = "Bearer " + auth;

        this.prePaymentVerifyCall = this.ticketingServiceApi.verifyPrePayment(auth, externalShowId, getLanguageCode(), map).clone();
        this.prePaymentVerifyCall.enqueue(new Callback<pre_payment_verify>() {
            @Override
            public void onResponse(Call<pre_payment_verify> call, Response<pre_payment_verify> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }


            @Override
            public void onFailure(Call<pre_payment_verify> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    public final void fetchCinemaSchedule(int cinemaId, ObjectCallback<cinemaSchedule> callback, boolean withFakedData, boolean dateEnabled) {
        // The fixed "Y" is always sent, and each flag is sent as 1 for true or 0 for false. Note
        // the argument order: the callback comes before the two flags.
        this.cinemaScheduleCall = this.ticketingServiceApi.getCinemaSchedule(cinemaId, "Y", withFakedData ? 1 : 0, dateEnabled ? 1 : 0).clone();
        this.cinemaScheduleCall.enqueue(new Callback<cinemaSchedule>() {
            @Override
            public void onResponse(Call<cinemaSchedule> call, Response<cinemaSchedule> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<cinemaSchedule> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    public final void fetchMovieDetails(ObjectCallback<List<movieHDetail>> callback) {
        // The fixed argument 0 is passed to getMovies. Success covers 200, 201 and 304.
        this.movieHDetailsCall = this.ticketingServiceApi.getMovies(0).clone();
        this.movieHDetailsCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    public final void fetchMovieDetailList(int status, ObjectCallback<List<movieHDetail>> callback, boolean withFakedData, boolean dateEnabled, boolean withTomorrow) {

        // status is passed unchanged, and each of the three flags is sent as 1 or 0. Only an exact
        // 200 is success here.
        this.movieHDetailsCall = this.ticketingServiceApi.getMovieList(status, withFakedData ? 1 : 0, dateEnabled ? 1 : 0, withTomorrow ? 1 : 0).clone();
        this.movieHDetailsCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }


    /**
     * The movies of a movie group (special program).
     */
    public final void fetchMovieGroup(int groupId, ObjectCallback<List<movieHDetail>> callback, boolean imax, boolean vip, boolean mx4d) {
        // The three format flags become 1 or 0 in the same order as the parameters. Success is
        // only an exact 200.
        this.movieHDetailsAltCall = this.ticketingServiceApi.getMovieGroup(groupId, imax ? 1 : 0, vip ? 1 : 0, mx4d ? 1 : 0).clone();
        this.movieHDetailsAltCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    public final void fetchMovieDetailsForDate(int groupID, ObjectCallback<List<movieHDetail>> callback, boolean withFakedData, boolean dateEnabled, boolean withTomorrow) {

        // groupID and the three flags go to getMoviesByGroup. Success covers 200, 201 and 304. It
        // shares movieHDetailsAltCall with fetchMovieGroup.
        this.movieHDetailsAltCall = this.ticketingServiceApi.getMoviesByGroup(groupID, withFakedData ? 1 : 0, dateEnabled ? 1 : 0, withTomorrow ? 1 : 0).clone();
        this.movieHDetailsAltCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }

    public final void fetchMoviePromotions(ObjectCallback<List<moviePromotionDetail>> callback, boolean withFakedData, boolean enabledDate, boolean fetchRank) {

        // Kept in promotionDetailsCall, so cancelPromotionRequest can cancel it on devices below
        // API level 26, unless fetchPromotionDetails starts later and replaces the reference.
        this.promotionDetailsCall = this.ticketingServiceApi.getMoviePromotions(withFakedData ? 1 : 0, enabledDate ? 1 : 0, fetchRank ? 1 : 0).clone();
        this.promotionDetailsCall.enqueue(new Callback<List<moviePromotionDetail>>() {
            @Override
            public void onResponse(Call<List<moviePromotionDetail>> call, Response<List<moviePromotionDetail>> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<moviePromotionDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    public final void fetchMovieSchedule(int groupID, ObjectCallback<movieSchedule> callback, boolean withFakedData, boolean entitledDate, boolean dateEnabled) {
        // Each flag becomes 1 or 0. The Call is kept only in a local variable, so it cannot be
        // cancelled from this class.
        Call<movieSchedule> call = this.ticketingServiceApi.getMovieSchedule(groupID, withFakedData ? 1 : 0, entitledDate ? 1 : 0, dateEnabled ? 1 : 0).clone();
        call.enqueue(new Callback<movieSchedule>() {
            @Override
            public void onResponse(Call<movieSchedule> call, Response<movieSchedule> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<movieSchedule> call, Throwable t) {
                // On a transport failure the error is logged and reported to the callback.
                t.printStackTrace();
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    public final void fetchPromotionDetails(ObjectCallback<List<moviePromotionDetail>> callback, boolean withFakedData, boolean enabledDate, boolean fetchRank) {

        // Uses the same flag encoding and shared field as fetchMoviePromotions, but calls
        // getPromotionDetails. Success covers 200, 201 and 304.
        this.promotionDetailsCall = this.ticketingServiceApi.getPromotionDetails(withFakedData ? 1 : 0, enabledDate ? 1 : 0, fetchRank ? 1 : 0).clone();
        this.promotionDetailsCall.enqueue(new Callback<List<moviePromotionDetail>>() {
            @Override
            public void onResponse(Call<List<moviePromotionDetail>> call, Response<List<moviePromotionDetail>> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<moviePromotionDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }

    public final void fetchPromotionNews(int promotionId, ObjectCallback<List<promotionNewsItem>> callback) {

        // promotionId is passed unchanged. Success covers 200, 201 and 304.
        this.promotionNewsCall = this.ticketingServiceApi.getPromotionNews(promotionId).clone();
        this.promotionNewsCall.enqueue(new Callback<List<promotionNewsItem>>() {
            @Override
            public void onResponse(Call<List<promotionNewsItem>> call, Response<List<promotionNewsItem>> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<promotionNewsItem>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }


    public final void fetchSeatPlan(int externalShowId, ObjectCallback<seatPlanInfo> callback) {
        // Only an exact 200 is success. A transport failure prints its stack trace before
        // reporting.
        this.seatPlanCall = this.ticketingServiceApi.getSeatPlan(externalShowId).clone();
        this.seatPlanCall.enqueue(new Callback<seatPlanInfo>() {
            @Override
            public void onResponse(Call<seatPlanInfo> call, Response<seatPlanInfo> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<seatPlanInfo> call, Throwable t) {
                // As in fetchMovieSchedule, a transport failure is logged and reported to the
                // callback.
                t.printStackTrace();
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    public final void fetchSpecialMovies(ObjectCallback<List<movieHDetail>> callback) {
        // Requests movies by the fixed type "special". Only a 200 is success.
        this.movieHDetailsCall = this.ticketingServiceApi.getMoviesByType("special").clone();
        this.movieHDetailsCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    public final void submitRequestForm(HashMap parameters, ObjectCallback<Void> callback) {
        // The untyped parameter map is sent unchanged. Because the body type is Void, Retrofit
        // yields no body, so onSuccess always receives null.
        this.voidCall = this.ticketingServiceApi.submitRequestForm(parameters).clone();
        this.voidCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(new Throwable("io issue"), 500);
            }
        });
    }


    public final void registerPayment(String auth, HashMap<String, Object> parameters, NewObjectCallback<payment_reg> callback) {

        // The auth value is passed exactly as given. Unlike verifyPrePayment, no "Bearer " prefix
        // is added here.
        this.paymentRegCall = this.ticketingServiceApi.registerPayment(auth, parameters).clone();
        this.paymentRegCall.enqueue(new Callback<payment_reg>() {
            @Override
            public void onResponse(Call<payment_reg> call, Response<payment_reg> response) {
                // A response counts as success only with a status of 200, 201 or 304 and a
                // non-null body. A 304 therefore falls to the error branch, because its body is
                // null.
                if ((response.code() == 200 || response.code() == 304 || response.code() == 201)
                        && response.body() != null) {
                    // Even a 200 body can carry error_return. When it does, its code and message
                    // are reported through onError instead of onSuccess.
                    if (response.body().error_return == null) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onError(response.body().error_return.code, response.body().error_return.message);
                    }
                } else {
                    // The error body is parsed into a ResBodyGD so the server's own code and
                    // message reach the caller whenever parsing yields a value.
                    ResBodyGD responseBodyRaw = parseResponseError(retrofit, response.errorBody());
                    if (responseBodyRaw != null) {
                        callback.onError(responseBodyRaw.code, responseBodyRaw.message);
                    } else {
                        // Fallback when no ResBodyGD could be produced. Example: a 502 becomes
                        // onError("502", reason phrase).
                        callback.onError(response.code() + "", response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<payment_reg> call, Throwable t) {
                // A transport failure is reported as code "500" with message "network issue.", in
                // the string-based form this callback uses.
                callback.onError("500", "network issue.");
            }
        });
    }


    /**
     * The fetched list goes into CinemaCache.cinemas and not to the callback, which gets null on
     * success. A non-200 response reports "io issue" with 500 and leaves errorMessage unchanged.
     * The try block covers only building and enqueueing the Call; onResponse runs later, outside
     * it.
     */
    public final void syncCinemaCache(ObjectCallback<List<cinemaDetail>> callback) {
        try {
            this.cinemaDetailsCall = this.ticketingServiceApi.getCinemaList().clone();
            this.cinemaDetailsCall.enqueue(new Callback<List<cinemaDetail>>() {
                @Override
                public void onResponse(Call<List<cinemaDetail>> call, Response<List<cinemaDetail>> response) {
                    if (response.code() == 200) {
                        List<cinemaDetail> refs = CinemaCache.cinemas;
                        // The list is cleared and then refilled in place rather than replaced, so
                        // code holding the same list reference sees the new entries and no stale
                        // ones.
                        refs.clear();
                        refs.addAll(response.body());
                        callback.onSuccess(null);
                    } else {
                        callback.onError(new Throwable("io issue"), 500);
                    }
                }

                @Override
                public void onFailure(Call<List<cinemaDetail>> call, Throwable t) {
                    callback.onError(new Throwable("io issue"), 500);
                }
            });
        } catch (Exception e) {
            // The exception message is appended directly after "program error", with no separator.
            callback.onError(new Throwable("program error" + e.getMessage()), 500);
        }
    }

    public final void submitTicketAction(String parameters, ObjectCallback<Void> callback) {
        // The parameters string is sent unchanged, and the reference goes into the shared
        // voidCall. onSuccess receives null because the body type is Void.
        voidCall = ticketingServiceApi.submitTicketAction(parameters).clone();
        voidCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    public final void sendEmailTicket(String email, ObjectCallback<Void> callback) {
        HashMap params = new HashMap();
        params.put("email", email);
        params.put("type", "sent");
        // The language comes from the LocaleUtils index, where 0 gives "eng" and anything else
        // "chi". getLanguageCode reads the JVM locale instead, so the two can disagree.
        params.put("lang", (LocaleUtils.getLanguageIndex(getApplication()) == 0 ? "eng" : "chi"));

        voidCall = ticketingServiceApi.sendEmailTicket(params).clone();
        voidCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(new Throwable("io issue"), 500);
            }
        });
    }

    public final void fetchTicketTypePromotions(int scheduleId, ObjectCallback<List<ticketTypePromotion>> callback) {
        // This request is neither cloned nor stored. Success covers 200, 201 and 304, and a
        // transport failure prints its stack trace before reporting 500.
        this.ticketingServiceApi.getTicketTypePromotions(scheduleId).enqueue(new Callback<List<ticketTypePromotion>>() {
            @Override
            public void onResponse(Call<List<ticketTypePromotion>> call, Response<List<ticketTypePromotion>> response) {
                if (response.code() == 200 || response.code() == 304 || response.code() == 201) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<ticketTypePromotion>> call, Throwable t) {
                t.printStackTrace();
                callback.onError(new Throwable("network issue."), 500);
            }
        });
    }


    public final void fetchMovieDetailById(int schedId, ObjectCallback<List<movieHDetail>> callback) {
        // schedId is passed to getMoviesById, and only a 200 is success. It shares
        // movieHDetailsCall with the other movie-list methods.
        this.movieHDetailsCall = this.ticketingServiceApi.getMoviesById(schedId).clone();
        this.movieHDetailsCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }


    public final void fetchMovieDetailsFiltered(int groupId, ObjectCallback<List<movieHDetail>> callback, boolean withFakedData, boolean entitledDate, boolean enabledDate) {

        // groupId and the three flags, each sent as 1 or 0, go to getMoviesFiltered. Only a 200 is
        // success.
        this.movieHDetailsCall = this.ticketingServiceApi.getMoviesFiltered(groupId, withFakedData ? 1 : 0, entitledDate ? 1 : 0, enabledDate ? 1 : 0).clone();
        this.movieHDetailsCall.enqueue(new Callback<List<movieHDetail>>() {
            @Override
            public void onResponse(Call<List<movieHDetail>> call, Response<List<movieHDetail>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    MovieTicketingAPI.this.errorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(MovieTicketingAPI.this.errorMessage), response.code());
                }
            }

            @Override
            public void onFailure(Call<List<movieHDetail>> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }
        });

    }

    /**
     * Unlike submitCitiPay, no language code is sent. Otherwise the mapping is the same: any 2xx
     * goes to onSuccess, other statuses go through ErrorModel.fromResponse, and transport failures
     * become code "5000".
     */
    public void verifyCitiPay(String token, String request, CitiPayCallback<CitiPay> callback) {
        Call<CitiPay> call = ticketingServiceApi.citiVerify(token, request);
        call.enqueue(new Callback<CitiPay>() {
            @Override
            public void onResponse(Call<CitiPay> call, Response<CitiPay> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(ErrorModel.fromResponse(response));
                }
            }

            @Override
            public void onFailure(Call<CitiPay> call, Throwable t) {
                callback.onError(new ErrorModel(new ErrorBase("5000", t.getMessage())));
            }
        });
    }
}
