/*
 * Fragment that shows one of three content pages, chosen by the integer type passed as its "ft"
 * argument, in a web view. Types 122 and 123 fetch page content from the CMS in the current
 * language, keep it in cachedContent and render it into a bundled HTML page template. Type 121 and
 * any other type render a bundled JSON resource into the same kind of template instead. Rendered
 * HTML goes through loadHtml, which hands it to the Fx9C loader along with this fragment's views.
 * The cached content is saved together with its language flag and is restored only when that
 * language still matches.
 */
package com.velriren.gdnet.tmaterials;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.Util.In32;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.storage.control.CmsAPITX;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.dialogs.EmpWWWClient;
import com.velriren.gdnet.tmaterials.fbase.basicWebview;

import java.util.HashMap;

public class CWebHybrid extends basicWebview {
    private static final String TAG = "content_json";
    private EmpWWWClient webClient;
    private Activity activity;
    private CmsAPITX cmsApi;
    /**
     * Page content fetched from the CMS for types 122 and 123. Null or empty means there is none
     * yet, so a fetch is made; it is saved across state changes together with englishLocale.
     */
    private String cachedContent;
    /**
     * Page type read from the "ft" argument, where 121, 122 or 123 selects a page. It stays 0
     * until onViewCreated reads the argument.
     */
    private int fileType = 0;
    private boolean englishLocale = false;

    /**
     * Stores the type under "ft". onViewCreated reads it through getArguments(), so the fragment
     * must be created this way or otherwise given that argument.
     */
    public static CWebHybrid newInstanceByType(int t) {
        CWebHybrid wb = new CWebHybrid();
        Bundle bundle = new Bundle();
        bundle.putInt("ft", t);
        wb.setArguments(bundle);
        return wb;
    }

    /**
     * Fills the template's "html-lang" and "json-content" slots with the current language and the
     * given content, then loads the result. Any exception, for example when the host activity is
     * gone by the time a fetch returns, is only logged and the view stays as it was.
     */
    private void showContent(String html) {
        try {
            HashMap<String, String> htmlMapClone = In32.newTemplateValues();
            htmlMapClone.put("html-lang", getHtmlLang());
            htmlMapClone.put("json-content", html);
            webClient.setUrl(html);
            loadHtml(renderTemplate(In32.readRaw(getHostActivity().getApplication(), getPageResId()), htmlMapClone));
        } catch (NullPointerException npe) {
            Log.d(TAG, "NullPointerException");
        } catch (Exception e) {
            Log.d(TAG, "other exceptions");
        }
    }

    /**
     * Maps type and language to a bundled JSON resource; for example, type 122 in English gives
     * json_party_en. Any type other than 121 to 123 gives 0.
     */
    private int getJsonResId() {
        int resId = 0;
        switch (fileType) {
            case 121:
                resId = englishLocale ? R.raw.json_fnb_en : R.raw.json_fnb_zh;
                break;
            case 122:
                resId = englishLocale ? R.raw.json_party_en : R.raw.json_party_zh;
                break;
            case 123:
                resId = englishLocale ? R.raw.json_about_en : R.raw.json_about_zh;
                break;
        }
        return resId;
    }

    /**
     * Applies the same type mapping to the HTML template. The template does not vary by language;
     * only its "html-lang" value does.
     */
    private int getPageResId() {
        int resId = 0;
        switch (fileType) {
            case 121:
                resId = R.raw.page_fnb_lv1;
                break;
            case 122:
                resId = R.raw.page_party;
                break;
            case 123:
                resId = R.raw.page_about_cinema;
                break;
        }
        return resId;
    }

    private String getHtmlLang() {
        return englishLocale ? "en" : "zh";
    }

    /**
     * Gives the language code sent to the CMS fetch, while getHtmlLang gives the two-letter code
     * placed in the page.
     */
    private String getLangCode() {
        return englishLocale ? "eng" : "chi";
    }

    /**
     * Offline path: reads the bundled JSON for the current type and language and renders it into
     * the type's template, just as showContent does for fetched content.
     */
    private String buildLocalContent() {
        HashMap<String, String> htmlMapClone = In32.newTemplateValues();
        htmlMapClone.put("html-lang", getHtmlLang());
        htmlMapClone.put("json-content", In32.readRaw(getHostActivity().getApplication(), getJsonResId()));

        return renderTemplate(In32.readRaw(getActivity(), getPageResId()),  htmlMapClone);
    }

    /**
     * Hands the HTML, plus the emp_mobile_css resource, to the Fx9C loader with this fragment's
     * web view, client, frame and progress indicator. It uses webClient, which onViewCreated sets;
     * any failure is printed and swallowed.
     */
    private void loadHtml(String htmlCache) {
        try {
            Fx9C.create()
                    .setWebView(getWebView())
                    .setWebClient(webClient)
                    .setFrame(getContentFrame())
                    .setProgressBar(getProgressIndicator())
                    .setAnimationDuration(1600L)
                    .loadHtml(htmlCache, R.raw.emp_mobile_css);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = a;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Content is saved only when it is present, and always with the language it was fetched
        // in, so that a restore can reject it after a language switch.
        if (cachedContent != null && !cachedContent.isEmpty()) {
            outState.putString("cache", cachedContent);
            outState.putBoolean("cachelang", englishLocale);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the canLoadContent check, so cmsApi is available even when nothing is loaded.
        cmsApi = Appliance.getCinemaServer().getCmsApiTx();
        if (!canLoadContent()) {
            return;
        }
        // Language index 0 is taken as English. Every resource, code and cache language check
        // below depends on this flag.
        englishLocale = LocaleUtils.getLanguageIndex(activity) == 0;
        fileType = getArguments().getInt("ft");
        webClient = new EmpWWWClient(getWebView(), (AppCompatActivity)getActivity());
        // 122 and 123 are fetched from the CMS and cached; other types use bundled JSON
        if (fileType == 123) {
            if (cachedContent != null && !cachedContent.isEmpty()) {
                showContent(cachedContent);
            } else {
                showLoading();
                cmsApi.fetchPageContent(getLangCode(), fileType, new ObjectCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        cachedContent = result;
                        showContent(result);
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e, int statusCode) {
                        hideLoading();
                    }
                });
            }
        } else if (fileType == 121) {
            // Type 121 renders bundled JSON with no network call, as unknown types do in the last
            // branch.
            loadHtml(buildLocalContent());
        } else if (fileType == 122) {
            if (cachedContent != null && !cachedContent.isEmpty()) {
                showContent(cachedContent);
            } else {
                showLoading();
                cmsApi.fetchPageContent(getLangCode(), fileType, new ObjectCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        cachedContent = result;
                        showContent(result);
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e, int statusCode) {
                        hideLoading();
                    }
                });
            }
        } else {
            loadHtml(buildLocalContent());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The cache is restored only if it was saved under the language now held in englishLocale,
        // which onViewCreated sets. A missing "cache" key restores an empty string, which the
        // cache checks treat as no content.
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("cachelang", englishLocale) == englishLocale) {
            cachedContent = savedInstanceState.getString("cache", "");
        }

    }
}
