package com.velriren.gdnet.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hkm.ezwebview.Util.In32;
import com.hkm.ezwebview.app.webviewBaseActivity;
import com.hkm.ezwebview.bridge.BridgeWebView;
import com.hkm.ezwebview.bridge.BridgeWebViewClient;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the web page screens (reminders, instructions, terms): the page of getLayoutResId() with its web view,
 * loading circle and frame, the intent extras, a confirm button (confirm_tnc) that finishes the screen and a toolbar
 * listener that goes back. Subclasses fill the page in setupViews() / setupContent(), or in loadContent(), from the
 * raw HTML templates whose {{key}} placeholders the build methods fill.
 */
public abstract class dialogBase extends webviewBaseActivity {

    /** A web view client that keeps the page's links in the web view. */
    public static class CartPaymentWebiViewClient extends BridgeWebViewClient {
        public CartPaymentWebiViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    /** The intent extras (never null); both names are used by the subclasses. */
    protected Bundle arguments, extrasBundle;
    /** The web view (contentWebView) under the name the subclasses use. */
    protected NonLeakingWebView webView;
    /** The loading circle (loadingCircle) under the name the subclasses use. */
    protected CircleProgressBar progressBar;
    /** The toolbar's left button: back. */
    protected BeastBar.onButtonPressListener backListener = new BeastBar.onButtonPressListener() {
        @Override
        public boolean onButtonPress(int index) {
            onBackPressed();
            return true;
        }

        @Override
        public void onButtonRelease() {
        }
    };

    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.dialog_wv_page;
    }

    @Override
    protected final int getLayoutId() {
        return getLayoutResId();
    }

    /** Whether the page has views of its own to bind. */
    protected boolean hasLayout() {
        return true;
    }

    /** Whether the bottom bar (confirm_pop_frame) shows. */
    protected boolean shouldShowBottomBar() {
        return true;
    }

    protected void setupViews() {
    }

    protected void setupContent() {
    }

    @Override
    protected void loadContent() {
        arguments = extrasBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        webView = contentWebView;
        progressBar = loadingCircle;
        if (hasLayout()) ButterKnife.bind(this);
        View bottomBar = findViewById(R.id.confirm_pop_frame);
        if (bottomBar != null && !shouldShowBottomBar()) bottomBar.setVisibility(View.GONE);
        View confirm = findViewById(R.id.confirm_tnc);
        if (confirm != null) confirm.setOnClickListener(v -> finish());
        setupViews();
        setupContent();
    }

    protected String fillTemplate(String template, HashMap<String, String> values) {
        return applyTemplate(template, values);
    }

    private HashMap<String, String> pageValues(int languageIndex, String json) {
        HashMap<String, String> values = In32.newTemplateValues();
        values.put("html-lang", languageIndex == 0 ? "en" : "zh");
        values.put("json-content", json);
        return values;
    }

    /** A food and drink page (raw template rawId) for the item code, from the bundled food and drink JSON. */
    protected String buildLayoutPageHtml(String code, int languageIndex, int rawId) {
        HashMap<String, String> values = pageValues(languageIndex,
                In32.readRaw(this, languageIndex == 0 ? R.raw.json_fnb_en : R.raw.json_fnb_zh));
        values.put("code", code);
        return applyTemplate(In32.readRaw(this, rawId), values);
    }

    /** The page of one cinema (its code) from the about-the-cinemas JSON. */
    protected String buildCinemaPageHtml(String cinema, int languageIndex, String json) {
        HashMap<String, String> values = pageValues(languageIndex, json);
        values.put("cinema", cinema);
        return applyTemplate(In32.readRaw(this, R.raw.page_about_cinema_lv2), values);
    }

    /** The page of one house of a cinema from the about-the-cinemas JSON. */
    protected String buildCinemaHousePageHtml(String cinema, String house, int languageIndex, String json) {
        HashMap<String, String> values = pageValues(languageIndex, json);
        values.put("cinema", cinema);
        values.put("house", house);
        return applyTemplate(In32.readRaw(this, R.raw.page_about_cinema_lv3), values);
    }

    /**
     * The ticket collection instruction in the language of languageIndex, for the VIP house or the others, from the
     * CMS JSON {en: {standard, vip}, zh: {...}}; an answer that is no such JSON is shown as it is.
     */
    protected String buildInstructionHtml(boolean useVip, int languageIndex, String json) {
        String content;
        try {
            content = new JSONObject(json).getJSONObject(languageIndex == 0 ? "en" : "zh").getString(useVip ? "vip" : "standard");
        } catch (JSONException e) {
            content = json;
        }
        return "<html lang=\"" + (languageIndex == 0 ? "en" : "zh") + "\"><head></head><body>" + content + "</body></html>";
    }
}
