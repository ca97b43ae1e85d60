/*
 * Shows a terms page in a WebView. openTerms turns a type key into a URL, puts it in an Intent
 * extra and starts the activity. onCreate reads that URL back and loads it with JavaScript on and
 * the page scaled to fit. A progress indicator shows while a page starts and hides once it is
 * visible or finished. The confirm button closes the screen.
 */
package com.velriren.gdnet.ui.citipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.ui.BaseActivity;
import com.velriren.gdnet.ui.enums.Extra;

public class TCActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Together with overview mode and wide viewport, a scale of 1 lets the page zoom out to
        // fit the screen width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.setWebViewClient(new NewWebViewClient());
        mWebView.loadUrl(url);
    }

    public static void openTerms(Activity activity, String type, String linkUrl) {
        // Language index 0 maps to "en", and every other index maps to "zh".
        String lang = LocaleUtils.getLanguageIndex(activity) == 0? "en" : "zh";
        Intent terms = new Intent(activity, TCActivity.class);
        String baseUrl = Appliance.getCinemaServer().getCmsJClient().baseUrl().toString();

        // A type that matches no case adds no URL extra, so onCreate reads null.
        switch (type) {
            case "vip_tc":
                terms.putExtra(Extra.URL.name(), activity.getString(R.string.url_vip_tc,
                        "https://api.movies.example", LocaleUtils.getLanguageCode(activity)));
                break;
            case "redeem":
                // This builds, for example, the base URL followed by "en/citipwpother/redeem_tnc".
                terms.putExtra(Extra.URL.name(), baseUrl + lang + "/citipwpother/redeem_tnc");
                break;
            case "welcome":
                terms.putExtra(Extra.URL.name(), baseUrl + lang + "/citipwpother/welcome_tnc");
                break;
            case "link_tc":
                // The caller's linkUrl is used as given and may be null.
                terms.putExtra(Extra.URL.name(), linkUrl);
                break;
        }

        activity.startActivity(terms);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra(Extra.URL.name());
        loadWebPage(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on each resume rather than once in onCreate.
        setToolbarTitle(getString(R.string.peek_level_btn_tnc));
    }

    @OnClick(R.id.confirm_tnc)
    public void onBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tc;
    }

    private class NewWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Progress is hidden as soon as content is visible; onPageFinished hides it again in
            // case this callback does not come.
            super.onPageCommitVisible(view, url);
            hideProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();
        }
    }
}
