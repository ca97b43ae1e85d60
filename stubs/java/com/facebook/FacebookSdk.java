/*
 * Stand-in of the Facebook login SDK (com.facebook; served, but a sign-in service, and those are not rebuilt): a
 * plain stand-in that only lets the app's code run. Nobody signs in unless a test names the account signed in on
 * the device (LoginManager.setDeviceAccount); then a login gives that account. Only the members the app calls.
 */
package com.facebook;

public final class FacebookSdk {
    /** The SDK's request codes are the 100 from this one. */
    private static final int REQUEST_CODE_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= REQUEST_CODE_OFFSET && requestCode < REQUEST_CODE_OFFSET + 100;
    }
}
