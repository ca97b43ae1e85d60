/*
 * Stand-in of the Facebook login SDK (com.facebook; served, but a sign-in service, and those are not rebuilt): a
 * plain stand-in that only lets the app's code run. Nobody signs in unless a test names the account signed in on
 * the device (LoginManager.setDeviceAccount); then a login gives that account. Only the members the app calls.
 */
package com.facebook;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class GraphResponse {
    @Nullable private final JSONObject json;
    @Nullable private final String error;

    GraphResponse(@Nullable JSONObject json, @Nullable String error) {
        this.json = json;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: json=" + json + ", error=" + error + "}";
    }
}
