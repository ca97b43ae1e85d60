/*
 * Stand-in of the Facebook login SDK (com.facebook; served, but a sign-in service, and those are not rebuilt): a
 * plain stand-in that only lets the app's code run. Nobody signs in unless a test names the account signed in on
 * the device (LoginManager.setDeviceAccount); then a login gives that account. Only the members the app calls.
 */
package com.facebook;

import java.util.Date;

public class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
