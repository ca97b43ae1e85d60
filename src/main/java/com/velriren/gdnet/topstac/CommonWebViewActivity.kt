/*
 * Shows one web page in a full-screen WebView whose address must arrive in the "webViewUrl" intent
 * extra. onCreate inflates the layout, reads the extra and calls loadPage, which hides the
 * scrollbars, enables JavaScript and installs CommonWebViewClient. The client keeps every link
 * inside the same WebView and shows a dialog that lets the user proceed through or cancel a
 * certificate error. The WebView is destroyed in onDestroy.
 */
package com.velriren.gdnet.topstac

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.emperor.cinemas.R
import com.velriren.gdnet.databinding.ActivityCommonWebviewBinding

class CommonWebViewActivity : AppCompatActivity() {
    /**
     * Holds this activity so the inner client can pass it as the dialog's context; plain this
     * inside the client would refer to the client.
     */
    private val activityRef: CommonWebViewActivity

    init {
        activityRef = this
    }

    private lateinit var binding: ActivityCommonWebviewBinding

    open inner class CommonWebViewClient : WebViewClient() {

        // Let the user decide whether to continue despite the certificate error
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // Builds a new dialog for each error, and the button the user picks decides the
            // handler's outcome.
            val builder = AlertDialog.Builder(activityRef).apply {
                setMessage(getString(R.string.ssl_error_webview))
                setPositiveButton(getString(R.string.ssl_error_continue)) { _, _ ->
                    handler.proceed()
                }
                setNegativeButton(getString(R.string.ssl_error_cancel)) { _, _ ->
                    handler.cancel()
                }
            }
            val dialog = builder.create()
            dialog.show()
        }

        /**
         * Loads the URL in the same view and returns true so the WebView does not also load it;
         * this String overload serves older platforms.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url.toString())
            return true
        }

        /**
         * Same handling for the request-based overload used on API 24 and later.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPage(pageUrl: String) {
        binding.commonWebView.let {
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
            it.webViewClient = CommonWebViewClient()
            it.settings.javaScriptEnabled = true
            it.loadUrl(pageUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.commonWebView.let {
            it.destroy()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCommonWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both !! operators throw NullPointerException if the activity is started without extras
        // or without this key.
        val url = intent.extras!!.getString("webViewUrl")!!
        loadPage(url)

    }
}
