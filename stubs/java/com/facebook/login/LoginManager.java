/*
 * Stand-in of the Facebook login SDK (com.facebook; served, but a sign-in service, and those are not rebuilt): a
 * plain stand-in that only lets the app's code run. Nobody signs in unless a test names the account signed in on
 * the device (LoginManager.setDeviceAccount); then a login gives that account. Only the members the app calls.
 */
package com.facebook.login;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    @Nullable private static AccessToken deviceAccount;
    @Nullable private static JSONObject deviceProfile;
    @Nullable private AccessToken signedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Names the Facebook account signed in on the device and its profile; only tests call this. With none, a login
     * attempt reports cancel.
     */
    public static void setDeviceAccount(@Nullable AccessToken account, @Nullable JSONObject profile) {
        deviceAccount = account;
        deviceProfile = profile;
    }

    /** Signs in with the device's account, or reports cancel when there is none. */
    public void logIn(Collection<String> permissions, FacebookCallback<LoginResult> callback) {
        if (deviceAccount == null) {
            callback.onCancel();
            return;
        }
        signedIn = deviceAccount;
        callback.onSuccess(new LoginResult(deviceAccount, new HashSet<>(permissions)));
    }

    public void logOut() {
        signedIn = null;
    }

    /** The profile of the account of a signed-in token; null for any other token. */
    @Nullable
    public JSONObject profileOf(AccessToken token) {
        if (signedIn == null || !signedIn.getToken().equals(token.getToken())) return null;
        return deviceProfile == null ? new JSONObject() : deviceProfile;
    }
}
