/*
 * Runs a web sign-in flow in a WebView and watches each navigation for a redirect to the site's
 * member sign-in page. onCreate builds the authorization URL and calls loadAuthPage, which
 * installs AppleWebViewClient; both shouldOverrideUrlLoading overloads pass the URL to
 * handleRedirectUrl and then let the WebView keep loading. A matching redirect that carries an
 * id_token has the token saved to the activity's private preferences, its payload copied into the
 * user session API by storeIdToken, and the activity finished with success_login true. A matching
 * redirect without a token goes to cancelLogin instead. Both outcomes use RESULT_OK, so callers
 * must read the success_login extra to tell them apart.
 */
package com.velriren.gdnet.topstac

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.velriren.gdnet.Appliance
import com.velriren.gdnet.databinding.ActivityAppleSigninBinding
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

class AppleLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppleSigninBinding

    /**
     * Set once in onCreate before loadAuthPage; the field is shadowed by loadAuthPage's parameter.
     */
    private var authUrl: String = ""
    /**
     * appleCode and clientSecret hold the query values from the latest matching redirect and stay
     * empty until one arrives.
     */
    private var appleCode = ""
    private var clientSecret = ""
    private var spareField1: String = ""
    private var spareField2: String = ""
    private var spareField3: String = ""
    private var spareField4: String = ""
    private var spareField5: String = ""
    private var spareField6: String = ""

    inner class AppleWebViewClient : WebViewClient() {
        @SuppressLint("LongLogTag")
        private fun handleRedirectUrl(url: Uri) {
            Log.i("handleUrl ", url.toString())
            val success = url.getQueryParameter("success")
            // Only URLs with this prefix end the flow. A non-matching URL with success=false is
            // only logged, and any other URL is ignored, so loading goes on.
            if(url.toString().startsWith("https://www.cinema-site.example/zh/member/signin")) {
                // Signed in: keep the token and return the result to the caller
                appleCode = url.getQueryParameter("appleid_code") ?: ""
                Log.i("Apple Code: ", if (appleCode.isEmpty()) "missing" else "received")
                clientSecret = url.getQueryParameter("id_token") ?: ""
                Log.i("Apple Client Secret: ", if (clientSecret.isEmpty()) "missing" else "received")
                // A missing or empty id_token counts as failure even when appleid_code is present.
                if(clientSecret.isEmpty()){
                    cancelLogin()
                    return
                }
                // getPreferences writes to a file private to this activity class, and apply()
                // commits the write asynchronously.
                getPreferences(Context.MODE_PRIVATE)
                    .edit()
                    .putString("client_secret", clientSecret)
                    .apply()

                // Decode the JWT
                storeIdToken(clientSecret)

                val returnIntent = Intent()
                returnIntent.putExtra("success_login", true)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } else if (success == "false") {
                Log.e("ERROR", "We couldn't get the Auth Code")
            }
        }

        @SuppressLint("LongLogTag")
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            Log.i("shouldOverrideUrlLoading 1","")
            handleRedirectUrl(uri)
            // Returning false tells the WebView to load the URL itself, so handling a redirect
            // never blocks navigation.
            return false
        }

        @SuppressLint("LongLogTag")
        @TargetApi(VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            Log.i("shouldOverrideUrlLoading 2","")
            val url = request.url
            handleRedirectUrl(url)
            return false
        }
    }

    /**
     * Splits the token on dots and decodes only the first two segments. For "h.p.s", "h" is logged
     * as the header, while "p" is logged and parsed as JSON. The payload's "email" and "sub" go to
     * the session API in that order. If "sub" is missing, the email has already been set when
     * JSONException is thrown. A token with one segment throws IndexOutOfBoundsException, and bad
     * Base64 throws IllegalArgumentException. Every such exception is swallowed, so the caller
     * still finishes with success_login true.
     */
    private fun storeIdToken(idToken: String) {
        try {
            val split = idToken.split(".")
            Log.d("JWT_DECODED", "Header: " + decodeJwtPart(split[0]))
            Log.d("JWT_DECODED", "Body: " + decodeJwtPart(split[1]))
            val jsonObject = JSONObject(decodeJwtPart(split[1]))
            Appliance.getCinemaServer().userSessionApi.setAppleEmail(jsonObject.get("email").toString())
            Appliance.getCinemaServer().userSessionApi.setAppleId(jsonObject.get("sub").toString())
        } catch (e: UnsupportedEncodingException) {
        } catch (e: JSONException) {
        } catch (e: IndexOutOfBoundsException) {
        } catch (e: IllegalArgumentException) {
        }
    }

    private fun decodeJwtPart(JWTEncoded: String): String {
        // URL_SAFE decodes the '-' and '_' alphabet used by JWT segments.
        val data: ByteArray = Base64.decode(JWTEncoded, Base64.URL_SAFE)
        return String(data, Charset.forName("UTF-8"))
    }

    /**
     * Uses the same RESULT_OK as the success path, so only the boolean extra distinguishes a
     * failed login.
     */
    private fun cancelLogin() {
        val intent = Intent()
        intent.putExtra("success_login", false)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadAuthPage(authUrl: String) {
        binding.webView.let {
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
            it.webViewClient = AppleWebViewClient()
            it.settings.javaScriptEnabled = true
            it.loadUrl(authUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppleSigninBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The query asks for both a code and an ID token, with name and email scopes.
        authUrl = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope=name%20email&redirect_uri=https://www.cinema-site.example/zh/member/callback_appleid&frame_id=fde2a75e-6d2f-4e1f-b3e0-0aea1874e87c&m=12&v=1.5.3";
        loadAuthPage(authUrl)

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("onDestroy : ","appleloginAct")
        // The binding is always set here because onCreate assigns it before anything can destroy
        // the activity.
        binding.webView.let {
            it.destroy()
        }
    }

    companion object

}
