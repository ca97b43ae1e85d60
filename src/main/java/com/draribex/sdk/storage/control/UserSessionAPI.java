/*
 * Wraps the member web service for an Android app. One shared instance builds the Retrofit
 * memberService client, sends login, profile, score, preference, availability, payment and version
 * requests, and turns each HTTP status into an ObjectCallback or CheckVersion call. Session data
 * lives in preferences reached through the inherited get and set helpers. Logins go through
 * fetchLoginSession, profile fetches pass bodies to saveMemberData and upgradeData, and logout
 * runs downgradeData to clear the token, credentials and profile keys. isLoggedIn, isTokenExpired,
 * getDatePeriod and the name and date getters work out their answers from those stored values
 * without network traffic. getInstance must be called before anything else, and each request is
 * kept in a per-kind Call field so cancelRequests and resetSession can cancel it.
 */
package com.draribex.sdk.storage.control;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdetickets.record_;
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
import com.draribex.sdk.model.membership.preference_item;
import com.draribex.sdk.model.membership.preferenceb;
import com.draribex.sdk.model.membership.update;
import com.draribex.sdk.model.parcel.memPref;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.promocode.PromoCode;
import com.draribex.sdk.network.response.ErrorModel;
import com.draribex.sdk.storage.control.callbacks.CheckVersion;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.draribex.sdk.storage.control.swagger.memberService;

import io.realm.RealmConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Extends RetrofitLy, which supplies the preference helpers, saveMemberData, upgradeData,
 * saveLoginData, saveCardIdQr, parseErrorMessage and cancelRequest used throughout. The private
 * constructor forces creation through getInstance.
 */
public class UserSessionAPI extends RetrofitLy {

    /**
     * Process-wide singleton. resetSession sets it back to null so the next getInstance builds a
     * new object.
     */
    private static UserSessionAPI instance;
    /**
     * Assigned in the constructor before initData runs, because initData creates memberServiceApi
     * from it. The error paths also pass it to parseErrorMessage.
     */
    protected Retrofit retrofit;
    private Context context;
    /**
     * Holds the text parsed from the latest non-success error body, in the methods that assign it.
     * Each such failure overwrites it, and nothing here clears it.
     */
    protected String lastErrorMessage;
    private Application application2;
    private RealmConfiguration realmConfiguration;

    /**
     * Retrofit-generated client for every endpoint below. It is null until initData runs.
     */
    private memberService memberServiceApi;

    /**
     * Result of getDatePeriod, the plan status worked out from the stored plan-expiry and grace
     * dates. fetchMemberCardInfo acts only on GRACE and RENEW.
     */
    public enum DatePeriod {GRACE, RENEW, VIP, FREE, AFTER_GRACE, NONE}

    /**
     * Each Call field keeps only the latest request of its kind. Starting another request of that
     * kind overwrites the field, so cancelRequests can reach only the newest one.
     */
    private Call<member> memberCall;

    private Call<payment_reg> paymentCall;
    private Call<String> logoutCall;

    private Call<update> updateCall;

    private Call<memberLogin> loginCall;
    private Call<ArrayList<memberPlan>> planListCall;

    private Call<formdata> formDataCall;
    private Call<member_score> scoreCall;
    private Call<appleLoginConfig> appleConfigCall;
    private Call<preferenceb> preferenceCall;
    /**
     * Shared by every request whose reply has no body. Availability checks, code verification,
     * email requests and preference updates all overwrite one another here.
     */
    private Call<Void> voidCall;
    private Call<memberHist> historyCall;
    private Call<memberRecord> recordCall;


    /**
     * The order matters: retrofit is stored before initData so the service client can be created
     * from it.
     */
    private UserSessionAPI(Application applicationContext, RealmConfiguration realmConfiguration, Retrofit retrofit) {

        super(applicationContext);
        context = applicationContext;
        this.application2 = applicationContext;
        this.realmConfiguration = realmConfiguration;
        this.retrofit = retrofit;
        initData();
    }

    /**
     * Builds a new map on each call, so callers may add keys such as username or key without
     * affecting later requests. Device identifier, plan type, app name and app version are fixed
     * values. Only osVer and deviceModel come from the running device; for example, manufacturer M
     * and model X give deviceModel "M X".
     */
    public static HashMap defaultParams() {

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("deviceIdentifier", "237497912379811231");
        params.put("planType", "FREE");
        params.put("appName", "EMP App");
        params.put("appVer", 6465);
        params.put("osType", "android");
        params.put("osVer", Build.VERSION.SDK_INT);
        params.put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL);

        return params;
    }

    /**
     * Same map as defaultParams with planType replaced by "guest". put overwrites the "FREE" value
     * because that key already exists.
     */
    private HashMap guestParams() {

        HashMap<String, Object> params = defaultParams();
        params.put("planType", "guest");

        return params;
    }

    /**
     * Checks the map produced by parseFacebookProfile. All three keys must exist and hold
     * non-empty text, otherwise the result is false. A profile without email lacks both email and
     * username, so it fails the first check.
     */
    public static boolean isFacebookProfileComplete(HashMap<String, String> profileData) {

        // Log data to the console
        Log.d("facebook", profileData.toString());

        // Make sure the keys we reply on exist
        if (!profileData.containsKey("email")
                || !profileData.containsKey("username")
                || !profileData.containsKey("eName")) {
            return false;
        }

        // Make sure the fields are not empty
        if (profileData.get("email").isEmpty()) {
            return false;
        }
        if (profileData.get("username").isEmpty()) {
            return false;
        }
        if (profileData.get("eName").isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * True when the date lies from now up to, but not including, 30 whole days ahead.
     * getDatePeriod uses it to separate RENEW from VIP.
     */
    private boolean isWithinThirtyDays(Date date) {

        Date today = Calendar.getInstance().getTime();
        // TimeUnit.convert truncates toward zero. 29 days 23 hours ahead gives 29 and passes, and
        // exactly 30 days gives 30 and fails. 12 hours in the past gives 0 rather than -1, so a
        // date slightly behind now still passes.
        Long diff = TimeUnit.DAYS.convert(date.getTime() - today.getTime(), TimeUnit.MILLISECONDS);

        return (diff < 30 && diff >= 0);
    }

    /**
     * Shared final step of the password, alt-key, facebook-key and fbid registration logins. It
     * clears the stored promo and price, hands the member id, password, login body and date format
     * to saveLoginData, then requests the member card. The callback always receives
     * onSuccess(null), whether the card request succeeds, returns another status or fails on the
     * network. So these login callers never see the memberLogin body, and a missing card produces
     * no error.
     */
    private void fetchLoginSession(memberLogin memberLogin, String password, ObjectCallback<memberLogin> callback) {

        // Cleared first, so a promo or price from an earlier session does not carry into the new
        // login.
        setStringPref("user.promo", "");
        setStringPref("user.price", "");
        saveLoginData(memberLogin.memberId, password, memberLogin, "yyyy-MM-dd HH:mm:ss");

        // Stored in loginCall, so cancelRequests or resetSession can cancel the card request.
        // clone yields a fresh call that has not been executed.
        loginCall = memberServiceApi.getMemberCard().clone();

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {
                callback.onSuccess(null);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                // Only a 200 stores the card QR. Other statuses leave the previous stored value in
                // place.
                if (response.code() == 200) {
                    saveCardIdQr(response.body());
                }

                callback.onSuccess(null);
            }
        });
    }

    /**
     * Converts a profile JSON into the keys that isFacebookProfileComplete checks. A missing "id",
     * first_name or last_name throws JSONException, which is logged, and the map built so far is
     * returned. For example, email and gender present but no first_name gives a map without eName.
     * A malformed picture URL returns null instead of a map.
     */
    public static HashMap<String, String> parseFacebookProfile(JSONObject facebookProfile) {

        HashMap<String, String> profileData = new HashMap<>();

        try {

            final String id = facebookProfile.getString("id");

            try {
                // The picture URL is only built and logged. It is not stored in the result.
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic", profile_pic + "");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

            if (facebookProfile.has("email")) {
                profileData.put("email", facebookProfile.getString("email"));
                // username mirrors the email, so a profile without email has neither key.
                profileData.put("username", facebookProfile.getString("email"));
            }

            if (facebookProfile.has("gender")) {
                // Any gender text other than female, ignoring case, maps to "M".
                String gender = ((String) facebookProfile.get("gender")).equalsIgnoreCase("female") ? "F" : "M";
                profileData.put("gender", gender);
            }

            // Names are joined without a separator: first "Ann" and last "Lee" give "AnnLee".
            profileData.put("eName", facebookProfile.getString("first_name") + facebookProfile.getString("last_name"));

        } catch (JSONException e) {
            Log.d("reg", "Error parsing JSON");
        }

        return profileData;
    }

    /**
     * Formats random|android|current millis|id, passes the text through Util.cipher with mode 1
     * and the key text, and Base64-encodes the bytes. The timestamp is inside the text, so two
     * calls for the same id produce different keys. Base64.DEFAULT wraps long output with line
     * breaks and ends it with a newline.
     */
    private static String buildLoginKey(String mobileDeviceId) {
        String random = "REPLACE_WITH_LOGIN_SECRET";
        String secret = "REPLACE_WITH_KEY";
        String text = String.format("%s|%s|%d|%s", random, "android", new Date().getTime(), mobileDeviceId);

        byte[] encryptedData = Util.cipher(1, secret, text);
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }

    /**
     * Same construction as buildLoginKey with its own prefix. loginWithAltKey sends the result.
     */
    private static String buildAltLoginKey(String id) {
        String random = "REPLACE_WITH_ALT_LOGIN_SECRET";
        String secret = "REPLACE_WITH_KEY";
        String text = String.format("%s|%s|%d|%s", random, "android", new Date().getTime(), id);

        byte[] encryptedData = Util.cipher(1, secret, text);
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }

    /**
     * Not synchronized. The first call's arguments win, and later calls ignore theirs and return
     * the existing instance until resetSession clears it.
     */
    public static UserSessionAPI getInstance(Application applicationContext, RealmConfiguration realmConfiguration, Retrofit retrofit) {
        if (instance == null) {
            instance = new UserSessionAPI(applicationContext, realmConfiguration, retrofit);
        }

        return instance;
    }

    @Override
    protected void initData() {

        // The service client is created before the parent's setup runs.
        memberServiceApi = retrofit.create(memberService.class);

        super.initData();
    }

    /**
     * Returns a Call that has not been started, so the caller must enqueue or execute it. The
     * current language code is the request parameter.
     */
    public Call<SignUpVipTitle> fetchSignUpVipTitle() {
        return memberServiceApi.getSignUpVipTitle(LocaleUtils.getLanguageCode(context));
    }

    /**
     * Picks the re-login route from stored data. A stored facebook id goes through
     * loginWithAltKey. Otherwise the encrypted password is rebuilt and sent with the decrypted
     * login name to loginWithPassword. A null or "none" password ends with onError code 0, which
     * differs from the HTTP codes and the 500 used for network failures.
     */
    public final void autoLogin(ObjectCallback<memberLogin> callback) {
        if (hasFacebookId()) {
            String fbid = getStringPref("user.member.facebookid");
            loginWithAltKey(fbid, callback);
        } else {
            String encryptedPassText = getStringPref("user.pass");
            if (encryptedPassText == null || encryptedPassText.equals("none")) {
                callback.onError(new Throwable(), 0);
            } else {
                // The stored password is the encrypted bytes written as "[b1, b2, ...]"
                encryptedPassText = encryptedPassText.substring(1, encryptedPassText.length() - 1);
                // Stored text "[12, -3, 7]" has its brackets cut off above. The split then gives
                // "12", "-3" and "7", and data becomes {12, -3, 7}. Each element must fit a byte,
                // from -128 to 127, or parseByte throws.
                String[] split = encryptedPassText.split(", ");
                byte[] data = new byte[split.length];
                for (int i = 0; i < split.length; i++) {
                    data[i] = Byte.parseByte(split[i]);
                }
                String loginname = getLoginName();
                String secret = "REPLACE_WITH_KEY";
                try {
                    // The decrypted bytes are read as UTF-8. The UnsupportedEncodingException
                    // branch reports code 0, as the missing-password case does.
                    String pass= new String(Util.decrypt(secret, data), "UTF-8");
                    loginWithPassword(loginname,pass,callback);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    callback.onError(new Throwable(), 0);
                }
            }
        }
    }

    /**
     * Treats the session as expired unless the stored expiration parses and lies in the future.
     * The first format tried is yyyy-MM-dd HH:mm:ss, then dd/MM/yyyy HH:mm:ss. An empty value, or
     * text that matches neither format, counts as expired.
     */
    public boolean isTokenExpired() {
        String expirationDate = getStringPref("user.token.expiration");
        if (expirationDate.isEmpty()) {
            return true;
        }

        boolean parseException1 = false;
        Date expDate = new Date();

        try {
            expDate.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expirationDate)).getTime());
        } catch (ParseException e) {
            parseException1 = true;
            // Fallback format. parseException1 goes back to false only if this second parse
            // succeeds.
            try {
                expDate.setTime((new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(expirationDate)).getTime());
                parseException1 = false;
            } catch (ParseException e2) {
                parseException1 = true;
            }
        }

        if (parseException1) {
            return true;
        }

        // A time exactly equal to now is not before now, so it still counts as valid at that
        // instant.
        if (expDate.getTime() < new Date().getTime()) {
            return true;
        }

        return false;
    }

    /**
     * Resets the session to a logged-out guest. Credential, token and profile strings become
     * empty, the free flag becomes 1, the other counters 0, and user.is.guest true. Afterwards
     * isTokenExpired returns true because the expiration is empty, so isLoggedIn returns false,
     * isFreeMember true and isVipMember false. Login name, cell, dob, age range, registration,
     * grace and plan-expiry dates, card QR and the apple keys are not touched here.
     */
    @Override
    protected void downgradeData() {

        setStringPref("user.pass", "");
        setStringPref("user.token.expiration", "");

        setStringPref("user.token", "");
        setStringPref("user.member.id", "");

        setStringPref("user.member.cardid", "");
        setStringPref("user.member.email", "");
        setStringPref("user.member.chinese_name", "");
        setStringPref("user.member.facebookid", "");
        setStringPref("user.member.english_name", "");
        setStringPref("user.member.prefix_title", "");
        setStringPref("user.member.language", "");
        setStringPref("user.member.gender", "");
        setStringPref("user.promo", "");
        setStringPref("user.price", "");

        setIntPref("user.member.isNotified", 0);
        setIntPref("user.member.free", 1);
        setIntPref("user.member.planid", 0);
        setIntPref("user.member.score", 0);

        setIntPref("user.member.email.validated", 0);
        setIntPref("user.member.haspassword", 0);
        setIntPref("user.member.hasrenewal", 0);

        setBooleanPref("user.is.guest", true);
    }

    /**
     * Treats 200, 304 and 201 as success. With a body, it passes the member to saveMemberData and
     * its tokenExpiration to upgradeData, then reports onSuccess(null) even when the body was
     * empty. Other statuses carry the parsed error text and the real code, and a network failure
     * reports 500.
     */
    public final void fetchMemberProfile(ObjectCallback memberCallback) {

        memberCall = memberServiceApi.getMember();

        memberCall.enqueue(new Callback<member>() {
            @Override
            public void onResponse(Call<member> call, Response<member> response) {
                if (response.code()==HttpURLConnection.HTTP_OK || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED || response.code()==HttpURLConnection.HTTP_CREATED) {
                    if (response.body() != null) {
                        saveMemberData(response.body());
                        upgradeData(response.body().tokenExpiration, "yyyy-MM-dd HH:mm:ss");
                    }
                    memberCallback.onSuccess(null);
                } else {
                    memberCallback.onError(new Throwable(parseErrorMessage(retrofit, response.errorBody())), response.code());
                }
            }

            @Override
            public void onFailure(Call<member> call, Throwable t) {
                memberCallback.onError(new Throwable("network issue."), 500);
            }
        });
    }

    /**
     * Like fetchMemberProfile, but hands the member object to the callback. A success status with
     * an empty body fires no callback at all. A non-success status reports the fixed text network
     * issue with the real code, not the parsed error body.
     */
    public final void refreshMemberProfile(ObjectCallback<member> callback) {

        memberCall = memberServiceApi.getMember();

        memberCall.enqueue(new Callback<member>() {

            @Override
            public void onFailure(Call<member> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }

            @Override
            public void onResponse(Call<member> call, Response<member> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        || response.code()==HttpURLConnection.HTTP_CREATED) {

                    member memberData = response.body();
                    if (memberData != null) {
                        saveMemberData(memberData);
                        upgradeData(memberData.tokenExpiration, "yyyy-MM-dd HH:mm:ss");
                        if (callback != null) {
                            callback.onSuccess(memberData);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new Throwable("network issue."), response.code());
                    }
                }
            }
        });
    }

    /**
     * Starts two independent requests and gives the caller no callback. The member fetch passes
     * the body to saveMemberData on success. The card fetch stores the card and, if an ImageView
     * was given, draws its QR. The two may complete in either order, and failures on either are
     * ignored.
     */
    public final void refreshMemberAndCard(ImageView ivQr) {

        memberCall = memberServiceApi.getMember();

        memberCall.enqueue(new Callback<member>() {
            @Override
            public void onResponse(Call<member> call, Response<member> response) {

                if (response.code()==HttpURLConnection.HTTP_OK || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED || response.code()==HttpURLConnection.HTTP_CREATED) {
                    saveMemberData(response.body());
                }
            }

            @Override
            public void onFailure(Call<member> call, Throwable t) {
            }
        });

        // Overwrites loginCall, so a login still tracked there can no longer be cancelled through
        // that field.
        loginCall = memberServiceApi.getMemberCard().clone();

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code() == 200) {

                    saveCardIdQr(response.body());

                    if (ivQr != null) {
                        showCardQr(ivQr);
                    }
                }
            }
        });
    }

    /**
     * Success statuses pass the list through, possibly null. Other statuses report not found with
     * the real code, and network failures pass the original Throwable with 500.
     */
    public final void fetchMemberPlans(ObjectCallback<ArrayList<memberPlan>> callback) {

        planListCall = memberServiceApi.getMemberPlans().clone();

        planListCall.enqueue(new Callback<ArrayList<memberPlan>>() {

            @Override
            public void onFailure(Call<ArrayList<memberPlan>> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<ArrayList<memberPlan>> call, Response<ArrayList<memberPlan>> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        || response.code()==HttpURLConnection.HTTP_CREATED) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Throwable("not found"), response.code());
                }
            }
        });
    }

    /**
     * Only 200 counts as success here; 304 and 201 fall into the error branch. A null callback is
     * skipped on HTTP replies but not on network failure.
     */
    public final void fetchAppleLoginConfig(ObjectCallback<appleLoginConfig> callback) {

        appleConfigCall = memberServiceApi.getAppleLoginConfig();

        appleConfigCall.enqueue(new Callback<appleLoginConfig>() {

            @Override
            public void onFailure(Call<appleLoginConfig> call, Throwable t) {

                callback.onError(new Throwable("network issue."), 500);
            }

            @Override
            public void onResponse(Call<appleLoginConfig> call, Response<appleLoginConfig> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {

                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new Throwable("Error"), response.code());
                    }
                }
            }
        });

    }


    /**
     * Requests one page of records for a window that ends today and starts 365 days earlier, both
     * as yyyy-MM-dd. A 400 is reported as a missing member id, and other failures carry the parsed
     * error text.
     */
    public final void fetchMemberRecords(int page, int pageSize, ObjectCallback<List<record_>> callback) {

        Calendar today = Calendar.getInstance();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

        // Counts calendar days back, so the window is 365 days long whether or not a leap day
        // falls inside it.
        today.add(Calendar.DATE, -365);

        String beg_date = ft.format(today.getTime());
        String end_date = Util.formatToday("yyyy-MM-dd");

        recordCall = memberServiceApi.getMemberRecords(page, pageSize, beg_date, end_date);

        recordCall.enqueue(new Callback<memberRecord>() {

            @Override
            public void onFailure(Call<memberRecord> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<memberRecord> call, Response<memberRecord> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    // Only the records list reaches the callback; the rest of memberRecord is
                    // dropped.
                    callback.onSuccess(response.body().records);
                } else if (response.code()==HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * The date window comes from Util.getRangeDate, called with true for the start and false for
     * the end of the given tense. Failures other than 400 report an empty Throwable with the
     * status code.
     */
    public final void fetchMemberHistory(int page, int pageSize, int tense, ObjectCallback<memberHist> callback) {

        String from_date = Util.getRangeDate(tense, true);
        String to_date = Util.getRangeDate(tense, false);

        historyCall = memberServiceApi.getMemberHistory(page, pageSize, from_date, to_date).clone();

        historyCall.enqueue(new Callback<memberHist>() {

            @Override
            public void onFailure(Call<memberHist> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<memberHist> call, Response<memberHist> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST){
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    callback.onError(new Throwable(), response.code());
                }
            }
        });
    }

    /**
     * Sends emkVal to the email request endpoint. A 200 succeeds with the empty Void body, a 400
     * is reported as a missing member id, and other failures carry the parsed error text.
     */
    public final void requestByEmail(String emkVal, ObjectCallback<Void> callback) {

        voidCall = memberServiceApi.sendEmailRequest(emkVal).clone();

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                callback.onError(new Throwable("network issue."), 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Asks for page 0 with a page size of 1000 in one request. A 404 becomes a no score error, so
     * callers can tell it apart from other failures.
     */
    public final void fetchMemberScore(ObjectCallback<member_score> callback) {

        scoreCall = memberServiceApi.getMemberScores(0, 1000);

        scoreCall.enqueue(new Callback<member_score>() {

            @Override
            public void onFailure(Call<member_score> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<member_score> call, Response<member_score> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    callback.onError(new Throwable("no score"), 404);
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    callback.onError(new Throwable(), response.code());
                }
            }
        });
    }

    /**
     * Same status mapping as fetchMemberScore, but on the unpaged score endpoint. Both store their
     * call in scoreCall, so running them together leaves only the later one cancellable.
     */
    public final void fetchMemberScoreAlt(ObjectCallback<member_score> callback) {

        scoreCall = memberServiceApi.getMemberScore();

        scoreCall.enqueue(new Callback<member_score>() {

            @Override
            public void onFailure(Call<member_score> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<member_score> call, Response<member_score> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    callback.onError(new Throwable("no score"), 404);
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    callback.onError(new Throwable(), response.code());
                }
            }
        });
    }

    /**
     * On 200 the callback always gets a list: the server items when there is at least one,
     * otherwise the empty list r created for this call.
     */
    public final void fetchPreferences(ObjectCallback<List<preference_item>> callback) {

        List<preference_item> r = new ArrayList<preference_item>();

        preferenceCall = memberServiceApi.getPreferences().clone();

        preferenceCall.enqueue(new Callback<preferenceb>() {

            @Override
            public void onFailure(Call<preferenceb> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<preferenceb> call, Response<preferenceb> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {

                    if (response.body().items.size() > 0) {
                        callback.onSuccess(response.body().items);
                    } else {
                        callback.onSuccess(r);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    callback.onError(new Throwable(), response.code());
                }
            }
        });
    }

    /**
     * Uses the verifyMobile endpoint with method get plus mobile and code. sendMobileSetCode sends
     * method set with only the mobile. Any status except 200 reports error with that status.
     */
    public final void verifyMobileCode(String code, String mobile, ObjectCallback<Void> callback) {

        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("mobile", mobile);
        params.put("code", code);
        params.put("method", "get");

        voidCall = memberServiceApi.verifyMobile(params).clone();

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Throwable("error"), response.code());
                }
            }
        });
    }

    /**
     * The set form of verifyMobile, without a code. It has the same status handling as
     * verifyMobileCode.
     */
    public final void sendMobileSetCode(String mobile, ObjectCallback<Void> callback) {

        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("mobile", mobile);
        params.put("method", "set");

        voidCall = memberServiceApi.verifyMobile(params).clone();

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Throwable("error"), response.code());
                }
            }
        });
    }


    /**
     * downgradeData runs on every HTTP reply, success or not, so the local session is cleared even
     * when the server rejects the logout. Only a network failure leaves local state unchanged, and
     * it reports 500.
     */
    public final void logoutRemote(ObjectCallback callback) {

        logoutCall = memberServiceApi.logout().clone();

        logoutCall.enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                callback.onError(new Throwable("network issue."), 500);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        || response.code()==HttpURLConnection.HTTP_CREATED) {

                    downgradeData();

                    callback.onSuccess("");
                } else {
                    downgradeData();
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Adds username and password to defaultParams and posts them. On 200, 304 or 201, the body and
     * the plain password go to fetchLoginSession, which reports onSuccess(null) after the card
     * request. Network failures keep the original message with code 500.
     */
    public final void loginWithPassword(String loginName, String password, ObjectCallback<memberLogin> callback) {

        HashMap<String, Object> params = UserSessionAPI.defaultParams();
        params.put("username", loginName);
        params.put("password", password);

        loginCall = memberServiceApi.login(params).clone();

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {

                callback.onError(new Throwable(t.getMessage()), 500);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        || response.code()==HttpURLConnection.HTTP_CREATED) {

                    fetchLoginSession(response.body(), password, callback);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Unlike the other logins, it does not pass through fetchLoginSession, so nothing is saved
     * here and the caller receives the memberLogin body directly. A 400 is reported as a missing
     * member id.
     */
    public final void loginByToken(String token, ObjectCallback<memberLogin> callback) {

        loginCall = memberServiceApi.tokenLogin(token).clone();

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {
                callback.onError(new Throwable("network issue."), 500);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        || response.code()==HttpURLConnection.HTTP_CREATED) {

                    callback.onSuccess(response.body());
                } else {
                    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        callback.onError(new Throwable("no member id in session"), 400);
                    } else {
                        lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                        callback.onError(new Throwable(lastErrorMessage), response.code());
                    }
                }
            }
        });
    }

    /**
     * The callback runs before upgradeData and the guest flag are applied. Code inside onSuccess
     * therefore still sees the previous token expiration and guest value.
     */
    public final void loginAsGuest(ObjectCallback<memberLogin> callback) {

        loginCall = memberServiceApi.guestLogin(guestParams()).clone();

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        ||response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        ||response.code()==HttpURLConnection.HTTP_CREATED) {
                    callback.onSuccess(response.body());
                    upgradeData(response.body().tokenExpiration, "yyyy-MM-dd HH:mm:ss");
                    setBooleanPref("user.is.guest", true);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Adds channel android to the caller's own map, which keeps that key afterwards. A 200 passes
     * the body straight to the callback. A 201 goes through fetchLoginSession only when the map
     * holds a String under fbid; otherwise the body is returned as is.
     */
    public final void loginWithParams(HashMap params, ObjectCallback<memberLogin> callback) {

        params.put("channel", "android");
        loginCall = memberServiceApi.register(params).clone();

        // loginName is read from the "password" entry and becomes the password argument of
        // fetchLoginSession on the fbid path.
        String loginName = (String)params.get("password");

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {
                callback.onError(new Throwable(t.getMessage()), 500);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                }else if (response.code()==HttpURLConnection.HTTP_CREATED){
                    if (params.get("fbid") instanceof String){
                        fetchLoginSession(response.body(), loginName, callback);
                    }else{
                        callback.onSuccess(response.body());
                    }
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Clears the singleton so the next getInstance builds a new object, and cancels only the call
     * held in loginCall. Holders of this object can still use it afterwards.
     */
    public void resetSession() {
        instance = null;
        cancelRequest(this.loginCall);
    }

    /**
     * Sends method set with email, name and the current language to verifyEmail.
     * verifyNameEmailCode sends method get with a code and no language. Only 200 succeeds.
     */
    public final void updateNameAndEmail(String emailAdd, String name, ObjectCallback<Void> callback) {

        HashMap<String, String> emailInfo = new HashMap<String, String>();
        emailInfo.put("method", "set");
        emailInfo.put("email", emailAdd);
        emailInfo.put("name", name);

        String activityLang = LocaleUtils.getLanguageCode(context);
        emailInfo.put("lang", activityLang);

        voidCall = this.memberServiceApi.verifyEmail(emailInfo);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Throwable(), response.code());
                }
            }
        });
    }

    /**
     * Wraps the list under the single key preference and sends it for the given member id. Success
     * is reported as onSuccess(null), and failures carry the parsed error text.
     */
    public final void updatePreferences(String id, ArrayList<memPref> preferences, ObjectCallback callback) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("preference", preferences);

        voidCall = this.memberServiceApi.updatePreferences(id, params);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(null);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * The get form of verifyEmail: email, name and code, with the same 200-only success rule as
     * updateNameAndEmail.
     */
    public final void verifyNameEmailCode(String emailAdd, String name, String code, ObjectCallback<Void> callback) {

        HashMap<String, String> emailInfo = new HashMap<String, String>();
        emailInfo.put("method", "get");
        emailInfo.put("email", emailAdd);
        emailInfo.put("name", name);
        emailInfo.put("code", code);

        voidCall = this.memberServiceApi.verifyEmail(emailInfo);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Throwable(), response.code());
                }
            }
        });
    }

    /**
     * Three conditions must all hold: an unexpired token expiration, a member id other than none
     * in any case, and a non-empty token. After downgradeData, the empty expiration already makes
     * the first check return false.
     */
    public final boolean isLoggedIn() {
        if (isTokenExpired()) {
            return false;
        }

        if (!this.getStringPref("user.member.id").equalsIgnoreCase("none")
                && !this.getStringPref("user.token").isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Only a stored value of exactly 1 counts. isVipMember needs 0, so any other value makes both
     * return false.
     */
    public final boolean isFreeMember() {
        return getIntPref("user.member.free") == 1;
    }

    /**
     * Returns the boxed Boolean from getBooleanPref.
     */
    public final Boolean isGuest() {
        return getBooleanPref("user.is.guest");
    }

    /**
     * True for a VIP member (free flag 0).
     */
    public final boolean isVipMember() {
        return getIntPref("user.member.free") == 0;
    }

    /**
     * Cancels the requests in flight.
     */
    public final void cancelRequests() {
        cancelRequest(memberCall);
        cancelRequest(paymentCall);
        cancelRequest(logoutCall);
        cancelRequest(updateCall);
        cancelRequest(loginCall);
        cancelRequest(planListCall);
        cancelRequest(formDataCall);
        cancelRequest(scoreCall);
        cancelRequest(appleConfigCall);
        cancelRequest(preferenceCall);
        cancelRequest(voidCall);
        cancelRequest(historyCall);
        cancelRequest(recordCall);
    }

    /**
     * Sends appleCheck false with the email to the availability endpoint and reads the result the
     * opposite way from checkEmailRegistered. A 200 becomes onError with Email not exist, while a
     * 401 becomes onSuccess. 402 and 409 map to the in-use messages, and anything else is unknown
     * error.
     */
    public final void checkEmailNotRegistered(String emailAdd, ObjectCallback<Void> callback) {

        final HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("appleCheck", false);
        params.put("email", emailAdd);

        voidCall = this.memberServiceApi.checkAvailability(params);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onError(new Throwable("Email not exist"), response.code());
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 402) {
                    callback.onError(new Throwable("Mobile is already in used."), response.code());
                } else if (response.code() == 409) {
                    callback.onError(new Throwable("Mobile or email is already in used."), response.code());
                } else {
                    callback.onError(new Throwable("unknown error!"), response.code());
                }
            }
        });
    }

    /**
     * Here 200 is success, and 401, 402 and 409 are errors carrying their status codes. appleCheck
     * carries the caller's flag, so one endpoint serves both login kinds.
     */
    public final void checkEmailRegistered(String emailAdd, boolean isAppleLogin, ObjectCallback<Void> callback) {

        final HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("appleCheck", isAppleLogin);
        params.put("email", emailAdd);

        voidCall = this.memberServiceApi.checkAvailability(params);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(null);
                } else if (response.code()==HttpURLConnection.HTTP_UNAUTHORIZED) {
                    callback.onError(new Throwable("Mobile is already in used."), response.code());
                } else if (response.code()==402) {
                    callback.onError(new Throwable("Mobile is already in used."), response.code());
                } else if (response.code()==409) {
                    callback.onError(new Throwable("Mobile or email is already in used."), response.code());
                } else {
                    callback.onError(new Throwable("unknown error!"), response.code());
                }
            }
        });
    }

    /**
     * Sends only the mobile. A 200 means success, and each of 401, 402 and 409 carries its own
     * message with the real status code.
     */
    public final void checkMobileAvailable(String mobile, ObjectCallback<Void> callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);

        voidCall = this.memberServiceApi.checkAvailability(params);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(null);
                } else if (response.code()==HttpURLConnection.HTTP_UNAUTHORIZED) {
                    callback.onError(new Throwable("Email is already in used."), response.code());
                } else if (response.code()==402) {
                    callback.onError(new Throwable("Mobile is already in used."), response.code());
                } else if (response.code()==409) {
                    callback.onError(new Throwable("Mobile or email is already in used."), response.code());
                } else {
                    callback.onError(new Throwable("unknown error!"), response.code());
                }
            }
        });
    }

    // 确认手机号或邮箱是否可用
    public final void checkMobileAndEmailAvailable(String mobile, String emailAdd, ObjectCallback<Void> callback) {

        // Both fields go in one request, so a single status covers the pair. 401, 402 and 409 each
        // name which field is in use.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("email", emailAdd);

        voidCall = this.memberServiceApi.checkAvailability(params);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(null);
                } else if (response.code()==HttpURLConnection.HTTP_UNAUTHORIZED) {
                    callback.onError(new Throwable("Email is already in used."), response.code());
                } else if (response.code()==402) {
                    callback.onError(new Throwable("Mobile is already in used."), response.code());
                } else if (response.code()==409) {
                    callback.onError(new Throwable("Mobile or email is already in used."), response.code());
                } else {
                    callback.onError(new Throwable("unknown error!"), response.code());
                }
            }
        });
    }

    /**
     * Posts the caller's map to the availability endpoint and extends the status table: 403
     * Referrer ID not exist, 404 Invalid password and 400 Missing params. Only 200 reports
     * onSuccess(null).
     */
    public final void registerMember(HashMap<String,String> params, ObjectCallback<Void> callback) {

        voidCall = this.memberServiceApi.checkAvailability(params);

        voidCall.enqueue(new Callback<Void>() {

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(null);
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    callback.onError(new Throwable("Email is already in used."), response.code());
                } else if (response.code() == 402) {
                    callback.onError(new Throwable("Mobile is already in used."), response.code());
                } else if (response.code() == 409) {
                    callback.onError(new Throwable("Mobile or email is already in used."), response.code());
                } else if (response.code() == 403) {
                    callback.onError(new Throwable("Referrer ID not exist."), response.code());
                } else if (response.code() == 404) {
                    callback.onError(new Throwable("Invalid password."), response.code());
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("Missing params."), response.code());
                } else {
                    callback.onError(new Throwable("unknown error!"), response.code());
                }
            }
        });
    }

    /**
     * Prefixing with an empty string turns a null pref into the text null instead of a null
     * return.
     */
    public final String getMemberId() {
        return "" + this.getStringPref("user.member.id");
    }

    /**
     * Decrypts the stored email with Util.decryptText. The empty-string prefix again turns a null
     * result into the text null.
     */
    public final String getEncodedEmail() {
        return "" + Util.decryptText("REPLACE_WITH_KEY", this.getStringPref("user.member.email"));
    }

    /**
     * Does not decrypt. It encodes the raw bytes of the stored text with Util.encodeBytes, using
     * the platform charset, which is UTF-8 on Android.
     */
    public final String getChineseNameEncoded() {
        return Util.encodeBytes(this.getStringPref("user.member.chinese_name").getBytes());
    }

    public final String getEnglishName() {
        return Util.decryptText("REPLACE_WITH_KEY", this.getStringPref("user.member.english_name"));
    }

    /**
     * autoLogin pairs this decrypted login name with the decrypted stored password.
     */
    public final String getLoginName() {
        return Util.decryptText("REPLACE_WITH_KEY", this.getStringPref("user.member.login_name"));
    }

    public final String getToken() {
        return this.getStringPref("user.token");
    }

    public final String getCellEncoded() {
        return Util.decryptText("REPLACE_WITH_KEY", this.getStringPref("user.member.cell"));
    }

    public final String getLanguage() {
        return this.getStringPref("user.member.language");
    }

    public final String getDob() {
        return Util.decryptText("REPLACE_WITH_KEY", this.getStringPref("user.member.dob"));
    }

    public final String getAgeRangeId() {
        return this.getStringPref("user.member.arange");
    }

    public final String getAppleEmail() {
        return this.getStringPref("user.apple.email");
    }

    public final String getAppleId() {
        return this.getStringPref("user.apple.id");
    }

    /**
     * Util.formatDate receives the source pattern yyyy-MM-dd HH:mm:ss, the stored text and both
     * target patterns. The empty-string prefix keeps a null result from reaching the caller as
     * null.
     */
    public final String getRegistrationDateText(Context ctx, String tarDateFormat, String tarChineseDateFormat) {
        String dateString = "" + Util.formatDate(ctx, "yyyy-MM-dd HH:mm:ss", this.getStringPref("user.member.registration_date"), tarDateFormat, tarChineseDateFormat);
        return dateString;
    }

    public String getGraceDateText(Context ctx, String tarDateFormat, String tarChineseDateFormat) {
        String dateString = "" + Util.formatDate(ctx, "yyyy-MM-dd HH:mm:ss", this.getStringPref("user.member.grace.date"), tarDateFormat, tarChineseDateFormat);
        return dateString;
    }

    /**
     * The plan expiry is stored without a time, so the source pattern here is yyyy-MM-dd. The
     * grace and registration dates include the time.
     */
    public final String getRenewalDateText(Context ctx, String tarDateFormat, String tarChineseDateFormat) {
        String dateString = "" + this.getStringPref("user.member.plan.exp");
        dateString = "" + Util.formatDate(ctx, "yyyy-MM-dd", this.getStringPref("user.member.plan.exp"), tarDateFormat, tarChineseDateFormat);
        return dateString;
    }

    public String getGreeting() {
        return "Hello, "+getEnglishName();
    }

    /**
     * Draws the stored card QR text, which saveCardIdQr receives when a card request returns 200.
     */
    public void showCardQr(ImageView ivQr) {

        // A null pref returns without drawing; an empty string still reaches Util.showQrCode.
        String memberCardId = this.getStringPref("user.member.cardidqr");
        if (memberCardId == null) {
            return;
        }

        Util.showQrCode(ivQr, this.getStringPref("user.member.cardidqr"));
    }

    /**
     * The index does not match the free flag: free flag 1 picks id_0, and any other value picks
     * id_1.
     */
    public final String getLocalizedString(@StringRes int id_1, @StringRes int id_0) {

        if (this.isFreeMember()) {
            return this.appContext.getString(id_0);
        }

        return this.appContext.getString(id_1);
    }

    /**
     * A stored id counts unless it is none, in any case, or 0. autoLogin uses this to choose the
     * key login over the password login.
     */
    public boolean hasFacebookId() {
        return (!this.getStringPref("user.member.facebookid").equalsIgnoreCase("none") && !this.getStringPref("user.member.facebookid").equalsIgnoreCase("0"));
    }

    /**
     * Builds a time-stamped key from the id with buildAltLoginKey and sends it with the default
     * device fields. On 200 it continues through fetchLoginSession with an empty password. Other
     * statuses report the parsed error.
     */
    public void loginWithAltKey(String fbid, ObjectCallback<memberLogin> callback) {

        String fdid = buildAltLoginKey(fbid);

        HashMap<String, Object> params = defaultParams();
        params.put("key", fdid);

        loginCall = this.memberServiceApi.keyLogin(params).clone();

        loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    fetchLoginSession(response.body(), "", callback);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Same flow as loginWithAltKey, but the key comes from buildLoginKey and goes to the
     * facebookLogin endpoint. Only 200 counts as success.
     */
    public void loginWithFacebook(String fBId, ObjectCallback<memberLogin> callback) {

        String fdid = buildLoginKey(fBId);

        HashMap<String, Object> params = defaultParams();
        params.put("key", fdid);

        this.loginCall = this.memberServiceApi.facebookLogin(params).clone();

        this.loginCall.enqueue(new Callback<memberLogin>() {

            @Override
            public void onFailure(Call<memberLogin> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<memberLogin> call, Response<memberLogin> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {
                    fetchLoginSession(response.body(), "", callback);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Adds the current language to the caller's map and posts it to the given URL. Any non-success
     * reply is reported with code 500, not the real status. The message comes from the ErrorModel
     * that Gson parses, when present, otherwise Unknown error. A read or parse exception also
     * gives Unknown error.
     */
    public final void submitPayment(HashMap<String, String> params, String url, ObjectCallback<payment_reg> callback) {

        String activityLang = LocaleUtils.getLanguageCode(context);

        params.put("lang", activityLang);

        this.paymentCall = this.memberServiceApi.registerPayment(url, params);

        this.paymentCall.enqueue(new Callback<payment_reg>() {

            @Override
            public void onFailure(Call<payment_reg> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<payment_reg> call, Response<payment_reg> response) {

                if (response.code()==HttpURLConnection.HTTP_OK
                        || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED
                        || response.code()==HttpURLConnection.HTTP_CREATED) {
                    callback.onSuccess(response.body());
                } else {
                    Gson gson = new GsonBuilder().create();
                    try {
                        ErrorModel error = gson.fromJson(response.errorBody().string(), ErrorModel.class);
                        if (error!=null && error.getError()!=null) {
                            callback.onError(new Throwable(error.getError().getMessage()), 500);
                        } else {
                            callback.onError(new Throwable("Unknown error"), 500);
                        }
                    } catch (Exception ex) {
                        callback.onError(new Throwable("Unknown error"), 500);
                    }
                }
            }
        });
    }

    /**
     * Maps the reply to CheckVersion. A 200 with a force field calls onError with the message when
     * isForce is true, or onUpdateAvailable otherwise. A 200 without a body or force field, a 204,
     * and any status not listed all mean onUpToDate. A 403 is passed on as onResponseCode(403).
     */
    public final void checkAppVersion(int version, CheckVersion callback) {

        updateCall = this.memberServiceApi.checkVersion(version).clone();
        updateCall.enqueue(new Callback<update>() {

            @Override
            public void onFailure(Call<update> call, Throwable t) {

                // 0 marks a network failure, distinct from every HTTP code.
                callback.onResponseCode(0);

            }

            @Override
            public void onResponse(Call<update> call, Response<update> response) {

                update data = response.body();

                int mCode = response.code();

                if (mCode==HttpURLConnection.HTTP_OK) {

                    // force is checked for null before isForce is called, so a reply without that
                    // field counts as up to date.
                    if (data != null && data.force != null) {
                        if (data.isForce()) {
                            callback.onError(data.message);
                        } else {
                            callback.onUpdateAvailable(data.message);
                        }
                    } else {
                        callback.onUpToDate();
                    }

                } else if (mCode==HttpURLConnection.HTTP_NO_CONTENT) {
                    callback.onUpToDate();
                } else if (mCode==HttpURLConnection.HTTP_FORBIDDEN) {
                    callback.onResponseCode(403);
                } else {
                    callback.onUpToDate();
                }
            }

        });
    }

    /**
     * A stored member id of none, in any case, is sent as null. The returned Call has not been
     * started.
     */
    public Call<PromoCode> fetchPromoCode(String promo, String planType) {
        String memberId = null;

        if (!this.getStringPref("user.member.id").equalsIgnoreCase("none")) {

            memberId = this.getStringPref("user.member.id");
        }

        return memberServiceApi.getPromoCode(promo, memberId, planType);
    }

    /**
     * With no card, the stored score is sent as the token text; for example, score 120 gives token
     * "120". GRACE and RENEW add the formatted grace or renewal date and a type, and other periods
     * send only language and token. The Call is returned unstarted.
     */
    public Call<MemberCardInfoResponse> fetchMemberCardInfo(DatePeriod datePeriod, String card) {
        MemberCardInfoRequest params = new MemberCardInfoRequest();
        params.setLang(LocaleUtils.getLanguageCode(context));

        if (card==null) {
            params.setToken(Integer.toString(getIntPref("user.member.score")));
        } else {
            params.setToken(card);
        }

        if (datePeriod==UserSessionAPI.DatePeriod.GRACE) {
            params.setDate(getGraceDateText(context, "dd MMM yyyy", "yyyy'年'MM'月'dd'日'"));
            params.setType("grace");
        } else if (datePeriod==DatePeriod.RENEW) {
            params.setDate(getRenewalDateText(context, "dd MMM yyyy", "yyyy'年'MM'月'dd'日'"));
            params.setType("renewal");
        }

        return memberServiceApi.getMemberCardInfo(params);
    }

    /**
     * Classifies the plan from the stored grace date, which has a time, and the plan expiry, which
     * is date-only and so parses to midnight. The checks run in this order: expiry ahead and under
     * 30 days away gives RENEW, expiry further ahead gives VIP, and expiry passed with grace still
     * ahead gives GRACE. Any parse failure, including an empty pref, ends at FREE, as does a grace
     * date that has passed.
     */
    public DatePeriod getDatePeriod() {

        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");

        try {
            String graceDateText = getStringPref("user.member.grace.date");
            Date graceExpDate = ft.parse(graceDateText);

            String dateText = getStringPref("user.member.plan.exp");
            Date memExpirationDate = ft2.parse(dateText);

            if (graceExpDate == null) {
                return DatePeriod.FREE;
            }

            if (memExpirationDate == null) {
                return DatePeriod.FREE;
            }

            // Expiry 10 days ahead: after today, and isWithinThirtyDays computes 10, so RENEW. 45
            // days ahead fails that check and gives VIP.
            if (memExpirationDate.after(today)) {

                if (isWithinThirtyDays(memExpirationDate)) {
                    return DatePeriod.RENEW;
                }

                return DatePeriod.VIP;
            }

            if (memExpirationDate.before(today) && graceExpDate.after(today)) {
                return DatePeriod.GRACE;
            }

            // Given the checks above, this branch is reached only when the plan expiry equals the
            // current instant to the millisecond while grace is still ahead.
            if (graceExpDate.after(today)) {
                return DatePeriod.AFTER_GRACE;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return DatePeriod.FREE;
    }

    /**
     * 200, 304 and 201 pass the body, possibly null, to the callback. Other statuses carry the
     * parsed error text and the real code.
     */
    public final void fetchFormData(ObjectCallback<formdata> callback) {

        formDataCall = this.memberServiceApi.getFormData();

        formDataCall.enqueue(new Callback<formdata>() {

            @Override
            public void onFailure(Call<formdata> call, Throwable t) {

                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<formdata> call, Response<formdata> response) {

                if (response.code()==HttpURLConnection.HTTP_OK || response.code()==HttpURLConnection.HTTP_NOT_MODIFIED || response.code()==HttpURLConnection.HTTP_CREATED) {

                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Throwable(parseErrorMessage(retrofit, response.errorBody())), response.code());
                }
            }
        });
    }

    /**
     * Sends the caller's map through the updateMember endpoint. On 200 the returned member goes to
     * saveMemberData before the callback receives it; unlike the profile fetches, upgradeData is
     * not called.
     */
    public final void fetchMemberInfo(HashMap<String,String> params, ObjectCallback<member> callback) {

        this.memberCall = this.memberServiceApi.updateMember(params).clone();

        this.memberCall.enqueue(new Callback<member>() {

            @Override
            public void onFailure(Call<member> call, Throwable t) {
                callback.onError(t, 500);
            }

            @Override
            public void onResponse(Call<member> call, Response<member> response) {

                if (response.code()==HttpURLConnection.HTTP_OK) {

                    saveMemberData(response.body());

                    callback.onSuccess(response.body());
                } else if (response.code()==HttpURLConnection.HTTP_BAD_REQUEST) {
                    callback.onError(new Throwable("no member id in session"), 400);
                } else {
                    lastErrorMessage = parseErrorMessage(retrofit, response.errorBody());
                    callback.onError(new Throwable(lastErrorMessage), response.code());
                }
            }
        });
    }

    /**
     * Read back by getAppleEmail. downgradeData does not clear it.
     */
    public void setAppleEmail(String emailAdd) {

        setStringPref("user.apple.email", emailAdd);
    }

    public void setAppleId(String appleId) {

        setStringPref("user.apple.id", appleId);
    }

    /**
     * Assembles a VIP record from the stored profile: English name, dob and cell come decrypted,
     * and the Chinese name encoded. Plan type VIP, subtype 1 and mail list N are fixed.
     */
    public membershipVip buildMembershipVip() {

        membershipVip data = new membershipVip();

        data.setcName(getChineseNameEncoded());
        data.seteName(getEnglishName());
        data.setPlanType("VIP");
        data.setDob(getDob());
        data.setAge_range_id(getAgeRangeId());
        data.setPreferred_language(getLanguage());
        data.setSubtypeID("1");
        data.setMaillist("N");
        data.setMobile(getCellEncoded());

        return data;
    }

}
