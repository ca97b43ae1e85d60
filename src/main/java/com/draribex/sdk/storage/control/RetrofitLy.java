/*
 * Base class for the API classes. It keeps the Application as their context, stores session and
 * member fields in the default SharedPreferences, and turns error bodies into messages.
 * saveLoginData writes the member id, token, token expiry, encrypted password, login name and
 * guest flag, then the member profile through saveMemberData. Every setter uses apply(), so a
 * value is visible to later getters at once while the disk write happens in the background.
 * Getters substitute defaults for missing keys: "none" for strings, 0 for ints and false for
 * booleans.
 */
package com.draribex.sdk.storage.control;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draribex.sdk.Util;
import com.draribex.sdk.model.basic.ResBodyGD;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.network.response.ErrorModel;
import com.google.gson.Gson;

import java.util.Arrays;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Base of the API classes: the application, the session kept in the default preferences (the app
 * reads the same keys) and the error body {"error":{"code","message"}}.
 */
public abstract class RetrofitLy {
    // the placeholder key the SDK encrypts the stored member data with
    private static final String KEY = "REPLACE_WITH_KEY";

    /**
     * The same object as application, kept as a Context for preference lookups.
     */
    protected Context appContext;
    protected Application application;

    public RetrofitLy(Application application) {
        this.application = application;
        this.appContext = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * initData, upgradeData and downgradeData are empty hooks here. Subclasses may override them.
     */
    protected void initData() {
    }

    protected void upgradeData() {
    }

    protected void downgradeData() {
    }

    /**
     * Keeps the expiry of the session token, a date written in pattern (UserSessionAPI.isTokenExpired
     * reads "yyyy-MM-dd HH:mm:ss" and "dd/MM/yyyy HH:mm:ss").
     */
    protected void upgradeData(String tokenExpiration, String pattern) {
        // A null expiry keeps the previously stored expiry.
        if (tokenExpiration != null) {
            setStringPref("user.token.expiration", tokenExpiration);
        }
    }

    /**
     * login must not be null, because its fields are read directly. A null memberId is stored as
     * "", which getStringPref reports as "none".
     */
    protected void saveLoginData(String memberId, String password, memberLogin login, String pattern) {
        setStringPref("user.member.id", memberId);
        // A null or empty token leaves the earlier stored token in place.
        if (login.token != null && !login.token.isEmpty()) {
            setStringPref("user.token", login.token);
        }
        upgradeData(login.tokenExpiration, pattern);
        // the password as the printed encrypted bytes "[b1, b2, ...]", read back by autoLogin
        setStringPref("user.pass", password == null || password.isEmpty() ? "" : Arrays.toString(Util.cipher(1, KEY, password)));
        // If username is null, the previously stored login name stays.
        if (login.username != null) {
            setStringPref("user.member.login_name", Util.encryptText(KEY, login.username));
        }
        // Any successful login clears the guest state.
        setBooleanPref("user.is.guest", false);
        if (login.member != null) {
            saveMemberData(login.member);
        }
    }

    /**
     * With a null card, nothing is written and the stored card values stay.
     */
    protected void saveCardIdQr(memberLogin card) {
        if (card == null) {
            return;
        }
        setStringPref("user.member.cardid", card.cardId);
        setStringPref("user.member.cardidqr", card.cardIdQr);
    }

    /**
     * Email, English name, mobile and date of birth are stored encrypted. The other string fields
     * are stored as they are, and null strings become "".
     */
    protected void saveMemberData(member m) {
        if (m == null) {
            return;
        }
        setStringPref("user.member.email", encrypt(m.email));
        setStringPref("user.member.english_name", encrypt(m.eName));
        setStringPref("user.member.cell", encrypt(m.mobile));
        setStringPref("user.member.dob", encrypt(m.dob));
        setStringPref("user.member.chinese_name", m.cName);
        setStringPref("user.member.facebookid", m.facebookId);
        setStringPref("user.member.arange", m.ageRangeId);
        setStringPref("user.member.language", m.language);
        setStringPref("user.member.prefix_title", m.title);
        setStringPref("user.member.gender", m.gender);
        setStringPref("user.member.plantype", m.planType);
        setStringPref("user.member.registration_date", m.registrationDate);
        setStringPref("user.member.grace.date", m.graceDate);
        setStringPref("user.member.plan.exp", m.planExpiry);
        setIntPref("user.member.free", m.free);
        setIntPref("user.member.planid", m.planId);
        setIntPref("user.member.score", m.score);
        setIntPref("user.member.isNotified", m.isNotified);
        setIntPref("user.member.email.validated", m.emailValidated);
        setIntPref("user.member.haspassword", m.hasPassword);
        setIntPref("user.member.hasrenewal", m.hasRenewal);
    }

    /**
     * Null gives "" without calling the cipher, so an absent value reads back as "none".
     */
    private static String encrypt(String value) {
        return value == null ? "" : Util.encryptText(KEY, value);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * "none" when the key is missing or empty.
     */
    public String getStringPref(String key) {
        // A missing key and a stored "" both return "none", so callers must test for "none" rather
        // than for empty. A stored value that is literally "none" looks the same as a missing one.
        String value = prefs().getString(key, "");
        return value == null || value.isEmpty() ? "none" : value;
    }

    public void setStringPref(String key, String value) {
        // Null is stored as "" so that getStringPref can map it to "none".
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    public int getIntPref(String key) {
        // A missing key reads as 0.
        return prefs().getInt(key, 0);
    }

    public void setIntPref(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public Boolean getBooleanPref(String key) {
        // A missing key reads as false.
        return prefs().getBoolean(key, false);
    }

    public void setBooleanPref(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The message of an error body, else a generic text.
     */
    protected String parseErrorMessage(Retrofit retrofit, ResponseBody errorBody) {
        // For example, {"error":{"code":409,"message":"Email used"}} yields "Email used". A
        // missing body, unparsable JSON or a null message all yield "network issue.".
        ResBodyGD error = parseResponseError(retrofit, errorBody);
        return error != null && error.message != null ? error.message : "network issue.";
    }

    /**
     * The {code, message} of an error body; null when it has none.
     */
    protected ResBodyGD parseResponseError(Retrofit retrofit, ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        // OkHttp's string() consumes the response body, so it can be read only once here. Any IO
        // or JSON exception results in null.
        try {
            ErrorModel model = new Gson().fromJson(errorBody.string(), ErrorModel.class);
            if (model == null || model.getError() == null) {
                return null;
            }
            ResBodyGD error = new ResBodyGD();
            error.code = model.getError().getCode();
            error.message = model.getError().getMessage();
            return error;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts null, so callers can cancel before any request has been made.
     */
    public void cancelRequest(Call<?> call) {
        if (call != null) {
            call.cancel();
        }
    }
}
