/*
 * Stand-in of the Facebook login SDK (com.facebook; served, but a sign-in service, and those are not rebuilt): a
 * plain stand-in that only lets the app's code run. Nobody signs in unless a test names the account signed in on
 * the device (LoginManager.setDeviceAccount); then a login gives that account. Only the members the app calls.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(@Nullable JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** The /me request: the profile of the token's user, with the fields named in the parameter "fields". */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread; a token that is not signed in gets an error and no profile. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject profile = LoginManager.getInstance().profileOf(accessToken);
            if (profile == null) {
                callback.onCompleted(null, new GraphResponse(null, "the access token is not signed in"));
                return;
            }
            JSONObject me = new JSONObject();
            try {
                me.put("id", accessToken.getUserId());
                String fields = parameters.getString("fields", "");
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (profile.has(name)) me.put(name, profile.get(name));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(me, null));
        });
    }
}
