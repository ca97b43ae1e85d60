/*
 * Embeds the same JavaScript-enabled, in-view-navigating WebView as a fragment, and takes its
 * address from fragment arguments instead of an intent. createWithUrl stores the URL under
 * URL_ARG. onCreateView inflates the shared ActivityCommonWebviewBinding layout, then
 * onViewCreated reads the argument and calls loadPage. Certificate errors bring up the same
 * proceed-or-cancel dialog, using the host activity as context. onDestroyView destroys the
 * WebView, and the binding is replaced the next time the view is created.
 */
package com.velriren.gdnet.topstac

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.emperor.cinemas.R
import com.velriren.gdnet.databinding.ActivityCommonWebviewBinding

class CommonWebViewFragment: Fragment() {
    open inner class CommonWebViewClient : WebViewClient() {

        // Let the user decide whether to continue despite the certificate error
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            // requireActivity() throws IllegalStateException if an error arrives after the
            // fragment has detached.
            val builder = AlertDialog.Builder(requireActivity()).apply {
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
         * Loads the URL in the same view and returns true so the WebView does not load it a second
         * time.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPage(pageUrl: String) {
        // Unlike the activity version, this leaves the scrollbar settings at their defaults.
        binding.commonWebView.apply {
            webViewClient = CommonWebViewClient()
            settings.javaScriptEnabled = true
            loadUrl(pageUrl)
        }
    }

    private lateinit var binding: ActivityCommonWebviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ActivityCommonWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding still points at the destroyed WebView until onCreateView runs again,
        // so loadPage must not be called in between.
        binding.commonWebView.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments or no URL, nothing loads and the page stays blank without an
        // error.
        this.arguments?.let {
            it.getString(URL_ARG)?.let { url ->
                loadPage(url)
            }
        }
    }

    companion object {
        private val URL_ARG = "url"
        /**
         * Exposes the private key so callers building their own Bundle use the same name as
         * createWithUrl.
         */
        fun getUrlKey() = URL_ARG
        @JvmStatic
        fun createWithUrl(urlArg: String): CommonWebViewFragment {
            return CommonWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(getUrlKey(), urlArg)
                }
            }
        }
    }
}
