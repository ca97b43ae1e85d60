/*
 * Rebuilds each outgoing request with the app language and, when the request has no Authorization
 * header and a session API has been set, a bearer token. After the response arrives, it stores any
 * non-empty X-Auth-Token value under "user.token" in the default preferences and can log the
 * method, URL and status. The session API is set after construction, so requests sent before
 * setUserSessionApi carry no token.
 */
package com.draribex.sdk.client.interceptors;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.storage.control.UserSessionAPI;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token (Authorization: Bearer) and the app language (Accept-Language "en"/"zh")
 * to every request, and keeps a token the server sends back in the X-Auth-Token header (guest and
 * member logins).
 */
public class gdHeaderInterceptor implements Interceptor {
    public static final String TOKEN_HEADER = "X-Auth-Token";
    private static final String TAG = "gdHeaderInterceptor";

    private final Context context;
    private boolean showLog;
    private UserSessionAPI userSessionApi;

    private gdHeaderInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Uses the application context so that the interceptor, which lives as long as its HTTP
     * client, holds no activity. It falls back to the given context when getApplicationContext
     * returns null.
     */
    public static gdHeaderInterceptor withDefault(Context context) {
        return new gdHeaderInterceptor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Returns this so the call can be chained after withDefault.
     */
    public gdHeaderInterceptor setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public void setUserSessionApi(UserSessionAPI userSessionApi) {
        this.userSessionApi = userSessionApi;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .header("Accept-Language", LocaleUtils.getLocaleCode(context));
        // An Authorization header set by the caller is kept unchanged; the session token is added
        // only when none is present.
        if (request.header("Authorization") == null && userSessionApi != null) {
            String token = userSessionApi.getToken();
            // The string "none" means there is no session token, so no Authorization header is
            // sent.
            if (!token.equals("none")) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        Response response = chain.proceed(builder.build());
        String newToken = response.header(TOKEN_HEADER);
        if (newToken != null && !newToken.isEmpty()) {
            // An empty or missing X-Auth-Token leaves the stored "user.token" value unchanged.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user.token", newToken).apply();
        }
        if (showLog) {
            // Logs the method and URL of the incoming request; these match the rebuilt one, since
            // only headers change.
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
