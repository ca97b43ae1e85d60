/*
 * Stand-in of Sign in with Apple's web page (appleid.apple.com; a sign-in service, not rebuilt): a plain WebView
 * that lets the app's own code run. When the app loads Apple's authorize page, the page at once ends as the site's
 * callback would, with a move to the site's sign-in page next to the given redirect_uri: without an id_token (the
 * user cancelled) unless a test names the Apple account signed in on the device (setDeviceAccount); then with the
 * code and an id_token (an unsigned JWT) holding that account's e-mail address and user id (sub).
 */
package standin.apple;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AppleIdPage extends WebView {
    @Nullable private static String deviceEmail;
    @Nullable private static String deviceUserId;

    public AppleIdPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Names the Apple account signed in on the device; only tests call this. With none, a sign-in reports cancel. */
    public static void setDeviceAccount(@Nullable String email, @Nullable String userId) {
        deviceEmail = email;
        deviceUserId = userId;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        Uri page = Uri.parse(url);
        String redirect = page.getQueryParameter("redirect_uri");
        if (!"appleid.apple.com".equals(page.getHost()) || redirect == null) return;
        Uri.Builder signIn = Uri.parse(redirect.substring(0, redirect.lastIndexOf('/') + 1) + "signin").buildUpon();
        if (deviceUserId != null) {
            signIn.appendQueryParameter("appleid_code", "c" + Long.toHexString(System.nanoTime()))
                    .appendQueryParameter("id_token", idToken());
        }
        WebViewClient client = getWebViewClient();
        String next = signIn.build().toString();
        post(() -> {
            if (!client.shouldOverrideUrlLoading(this, next)) super.loadUrl(next);
        });
    }

    private static String idToken() {
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://appleid.apple.com").put("sub", deviceUserId).put("email", deviceEmail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
