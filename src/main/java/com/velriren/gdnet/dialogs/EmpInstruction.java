/*
 * Shows either a remote page or locally built HTML in a full-screen activity, chosen by the
 * "layout" extra. The static launch methods pack extras into a Bundle and start the activity for a
 * result. getLayoutResId stores that extra in layoutType and picks the view layout. setupViews
 * then sets up the toolbar and title, and either loads the "onlineurl" extra or builds HTML for
 * loadHtml, through getPageHtml or, for the membership intro, an async CMS fetch. For layout 0x0d,
 * finish reports RESULT_OK and a back press reports RESULT_CANCELED.
 */
package com.velriren.gdnet.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.Util.In32;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.storage.control.CmsAPITX;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.EMPStaticPages;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public final class EmpInstruction extends dialogBase {

    /**
     * Holds the "layout" extra, set in getLayoutResId: 0x0c, 0x0d, 0, or a raw page resource id.
     * It drives the layout choice, getPageHtml, the web client choice, hasLayout and the result
     * set in finish.
     */
    private int layoutType = 0;
    private Fx9C webLoader;
    /**
     * Read from LocaleUtils in setupViews. getPageHtml and the membership intro treat 0 as the
     * English choice and 1 as the Chinese one.
     */
    private int languageIndex = 0;
    private CmsAPITX cmsApi;

    private boolean useVip;
    private boolean fullView;
    /**
     * Assigned only on the offline path, and only for layouts other than 0x0c, 0x0d and 0;
     * otherwise it stays null. The cinema branches of getPageHtml and the membership callback call
     * setUrl on it.
     */
    private EmpWWWClient webClient;

    /**
     * Optional binding: the field stays null when the inflated layout lacks the id, which is why
     * each use below checks for null first.
     */
    @BindView(R.id.confirm_pop_frame)
    @Nullable
    View container_bottom;


    @BindView(R.id.dddtitle)
    @Nullable
    TextView title_field;

    @BindView(R.id.k_page_flow_toolbar)
    @Nullable
    Toolbar toolbarOriginal;

    private BeastBar beastBar;


    /**
     * Opens the terms page online, using the URL from EMPStaticPages.termsUrl. The extras match
     * openOnlineTnc, including layout 0x0d and request code 9211, so the caller handles both the
     * same way.
     */
    public static void openOnlineTncFromStatic(AppCompatActivity host){
        Intent i = new Intent(host, EmpInstruction.class);
        Bundle b = new Bundle();
        final EMPStaticPages emp_static = EMPStaticPages.create(host.getApplication());
        String tnc_url = emp_static.termsUrl();
        b.putBoolean("online", true);
        b.putString("onlineurl", tnc_url);
        b.putString("title", host.getString(R.string.transaction_completed_btn_tnc) );
        b.putInt("layout", 0x0d);
        i.putExtras(b);
        host.startActivityForResult(i, 9211);
    }

    /**
     * Starts an offline, full-view page. The jsonSource argument is URL-decoded and stored as the
     * title, and code goes to "replacement". Only the membership intro, fnb_lv2 and fnb_lv3 pages
     * start the activity; any other page id returns without launching.
     */
    public static void launchPage(AppCompatActivity host, int page, String code, String jsonSource){
        Intent i = new Intent(host, EmpInstruction.class);
        Bundle b = new Bundle();
        b.putBoolean("online", false);
        b.putBoolean("is_full_view", true);
        b.putInt("layout", page);
        b.putString("replacement",code);
        try {
            // URLDecoder turns "%20" and "+" into spaces, so "Snack%20Bar" is stored as "Snack
            // Bar". If the charset is refused, the title falls back to empty.
            b.putString("title",  URLDecoder.decode(jsonSource, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b.putString("title",  "");
        }
        if( page == R.raw.page_membership_intro){
            i.putExtras(b);
            host.startActivityForResult(i, 9313);
        }
        if( page == R.raw.page_fnb_lv2){
            i.putExtras(b);
            host.startActivityForResult(i, 9311);
        }
        // For fnb_lv3, the decoded title put above is overwritten with a string resource before
        // the extras are attached.
        if( page == R.raw.page_fnb_lv3){
            b.putString("title", host.getString(R.string.fb_selection_label_fnb) );
            i.putExtras(b);
            host.startActivityForResult(i, 9311);
        }


    }

    /**
     * Starts an offline, full-view page that also carries the JSON, a title colour resource and
     * the San Francisco title flag, always with request code 9312. setupViews treats a colour of 0
     * as none given. In the cinema branches of getPageHtml, the JSON string becomes the web client
     * URL.
     */
    public static void launchPageWithJson(AppCompatActivity host, int page, String code, String title, String jsonSource, @ColorRes int titleColor, boolean useSanFrancisco){
        Intent i = new Intent(host, EmpInstruction.class);
        Bundle b = new Bundle();

        b.putBoolean("online", false);
        b.putBoolean("is_full_view", true);
        b.putInt("layout", page);
        b.putString("replacement" , code);
        b.putString("json" , jsonSource);
        b.putInt("title_color", titleColor);
        b.putBoolean("san_francisco_title", useSanFrancisco);
        try {
            b.putString("title",  URLDecoder.decode(title, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b.putString("title",  "");
        }
        i.putExtras(b);
        host.startActivityForResult(i, 9312);
    }

    /**
     * Opens the privacy policy online: layout 0x0c selects dialog_online_web, the URL is loaded
     * directly, and the request code is 9217.
     */
    public static void openPrivacyPolicy(AppCompatActivity host, String onlineurl) {
        Intent i = new Intent(host, EmpInstruction.class);
        Bundle b = new Bundle();
        b.putString("title", host.getString(R.string.peek_level_btn_privacypolicy));
        b.putInt("layout", 0x0c);
        b.putBoolean("online", true);
        b.putString("onlineurl",onlineurl);
        i.putExtras(b);
        host.startActivityForResult(i, 9217);
    }

    public static void openOnlineTnc(AppCompatActivity host, String onlineurl) {
        Intent i = new Intent(host, EmpInstruction.class);
        Bundle b = new Bundle();
        b.putString("title", host.getString(R.string.transaction_completed_btn_tnc) );
        b.putInt("layout", 0x0d);
        b.putBoolean("online", true);
        b.putString("onlineurl", onlineurl);
        i.putExtras(b);
        host.startActivityForResult(i, 9211);
    }

    /**
     * Used by both the offline path and the membership callback. On each call, the page frame,
     * progress bar and instruction_css resource are applied before the HTML loads.
     */
    private void loadHtml(String html) {
        webLoader
                .setFrame(pageFrame)
                .setProgressBar(progressBar)
                .setAnimationDuration(0x4b0L)
                .loadHtml(html, R.raw.instruction_css);
    }


    /**
     * Builds the offline HTML from layoutType and languageIndex. Terms and privacy pages come from
     * raw files; F&B and cinema pages are built from the "replacement" extra. Any unmatched
     * combination, such as 0x0c with languageIndex 2, falls through every branch to the empty
     * string.
     */
    private String getPageHtml(){
        if (layoutType == 0x0c && languageIndex == 0) {
            return In32.readRaw(getApplication(), R.raw.pnc_eng_html);
        } else if (layoutType == 0x0c && languageIndex == 1) {
            return In32.readRaw(getApplication(), R.raw.pnc_chi_html);
        } else if (layoutType == 0x0d && languageIndex == 0) {
            // Only an exact "MO" region picks the Macau variant. A missing "ts_region" defaults to
            // "HK", so layout 0x0d with index 0 reads tnc_eng_html.
            return ("MO".equals(arguments.getString("ts_region", "HK"))) ?
                    In32.readRaw(getApplication(), R.raw.tnc_eng_mo_html) :
                    In32.readRaw(getApplication(), R.raw.tnc_eng_html);
        } else if (layoutType == 0x0d && languageIndex == 1) {
            return ("MO".equals(arguments.getString("ts_region", "HK"))) ?
                    In32.readRaw(getApplication(), R.raw.tnc_chi_mo_html) :
                    In32.readRaw(getApplication(), R.raw.tnc_chi_html);
        }else if(layoutType == R.raw.page_fnb_lv2){

            // The fnb_lv2 and fnb_lv3 branches make the same builder call; the only difference is
            // the layoutType passed along.
            return buildLayoutPageHtml(
                    arguments.getString("replacement"),
                    languageIndex, layoutType
            );
        } else if(layoutType == R.raw.page_fnb_lv3){

            return buildLayoutPageHtml(
                    arguments.getString("replacement"),
                    languageIndex, layoutType
            );
        }else if(layoutType == R.raw.page_about_cinema_lv2){
            String cinemaCode = arguments.getString("replacement");
            String json = arguments.getString("json");
            // The "json" extra is handed to the web client before the HTML is built, and is also
            // passed to the builder.
            webClient.setUrl(json);
            return buildCinemaPageHtml(
                    cinemaCode,
                    languageIndex, json);
        }else if(layoutType == R.raw.page_about_cinema_lv3){
            String cinemaCode = arguments.getString("replacement");
            String json = arguments.getString("json");
            webClient.setUrl(json);
            // "replacement" must hold an underscore. For example, "12_3" gives "12" and "3".
            // Without one, parts[1] throws, and the try in setupViews catches it.
            String[] parts = cinemaCode.split("_");

            return buildCinemaHousePageHtml(parts[0], parts[1],
                    languageIndex, json);
        }
        else{
            return "";
        }
    }


    /**
     * As a side effect, stores the extra in layoutType before returning. For example, 0x0c or 0x0d
     * gives dialog_online_web, a raw page id such as fnb_lv2 gives dialog_wv_page, and 0 or a
     * missing extra gives the parent's layout.
     */
    @Override
    protected int getLayoutResId() {
        Bundle v = getIntent().getExtras();
        int s = v.getInt("layout");
        layoutType = s;
        return s == 0x0c || s == 0x0d ? R.layout.dialog_online_web : (s>0 ?R.layout.dialog_wv_page: super.getLayoutResId());
    }

    /**
     * Order matters here: webLoader and languageIndex are set before any HTML is built, and
     * webClient is set before getPageHtml or the fetch callback uses it.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        cmsApi = Appliance.getCinemaServer().getCmsApiTx();
        // Html.fromHtml strips markup and resolves entities, so "A &amp; B" shows as "A & B".
        String title = Html.fromHtml(arguments.getString("title")).toString();
        if(toolbarOriginal != null){
            BeastBar.Builder builder =
                    ComSetup.buildBackToolbarNoTitle(getApplication());
            // A title_color of 0 means none was passed, so the builder keeps its default colour.
            if(arguments.getInt("title_color", 0) != 0){
                builder.titleColor(arguments.getInt("title_color", 0));
            }

            beastBar = BeastBar.withToolbar(this, toolbarOriginal, builder);
            if(arguments.getBoolean("san_francisco_title")){
                TextView tx_titl = toolbarOriginal.findViewById(R.id.ios_actionbar_title);
                if(tx_titl != null){
                    // The accent colour is set first, then replaced by title_color when one was
                    // passed.
                    tx_titl.setTextColor(getResources().getColor(R.color.colorAccentBGrand));
                    Typeface custom_font = Typeface.createFromAsset(
                            getAssets(),  "fonts/SanFranciscoDisplay-Regular.otf");
                    tx_titl.setTypeface(custom_font);
                    if(arguments.getInt("title_color", 0) != 0){
                        tx_titl.setTextColor(getResources().getColor(arguments.getInt("title_color", 0)));
                    }
                }
            }

        }

        if(title_field  != null)
            title_field.setText(title);
        webLoader = Fx9C.create().setWebView(webView);
        languageIndex = LocaleUtils.getLanguageIndex(getApplication());

        if(toolbarOriginal != null) {
            // If showing the title throws, the toolbar falls back to no title instead of failing
            // setup.
            try {
                beastBar.setOnButtonPressListener(backListener);
                beastBar.showTitle(title);
            }catch (Exception e){
                beastBar.hideTitle();

            }
        }

        // Online mode ignores the offline extras and loads "onlineurl" with the payment web
        // client. A load failure is only printed.
        if (arguments.getBoolean("online", false)) {
            String online_url = arguments.getString("onlineurl");
            try {
                webLoader
                        .applyDefaults()
                        .setFrame(pageFrame)
                        .setWebView(webView)
                        .setWebClient(new CartPaymentWebiViewClient(webView))
                        .setProgressBar(progressBar)
                        .setAnimationDuration(0x640L)
                        .loadUrl(online_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            useVip = arguments.getBoolean("useVIP");
            fullView = arguments.getBoolean("is_full_view");

            // Terms, privacy and layout 0 pages get CartPaymentWebiViewClient. Every other page
            // gets an EmpWWWClient, which is kept in webClient.
            if(layoutType == 0x0c || layoutType == 0x0d || layoutType == 0){
                webLoader.setWebClient( new CartPaymentWebiViewClient(webView));
            }
            else{
                webClient = new EmpWWWClient(webView, this);
                webLoader.setWebClient( webClient);
            }



            try {



                // The membership intro is filled asynchronously. The CMS fetch returns JSON, which
                // is placed, together with the page language, into the template read from the
                // layoutType raw resource, and the result is then loaded.
                if(layoutType == R.raw.page_membership_intro) {
                    String lang_code = languageIndex == 0? "eng": "chi";
                    String pid       = arguments.getString("replacement");
                    cmsApi.fetchMembershipIntro( lang_code,  pid, new ObjectCallback<String>() {
                        @Override
                        public void onSuccess(final String json) {
                            HashMap<String, String> map = new HashMap<>();
                            // Template keys: "html-lang" gets "en" or "zh" from languageIndex, and
                            // "json-content" gets the fetched JSON.
                            map.put("html-lang", languageIndex==0?"en":"zh");
                            map.put("json-content", json);
                            webClient.setUrl(json);
                            String html_raw = fillTemplate(In32.readRaw(getApplicationContext(), layoutType), map);
                            EmpInstruction.this.loadHtml(
                                    html_raw
                            );

                        }

                        @Override
                        public void onError(Throwable error, int code) {

                        }
                    });
                }
                else{
                    loadHtml(getPageHtml());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Full view, which both launchPage variants set, hides the bottom confirm frame.
            if(container_bottom != null && fullView){
                container_bottom.setVisibility(View.GONE);
            }
            // For local pages the back listener is attached and the title is shown again, this
            // time from the raw extra without Html.fromHtml.
            if(layoutType > 0 && layoutType  != 0x0c  && layoutType != 0x0d &&   toolbarOriginal != null) {
                beastBar.setOnButtonPressListener(backListener);
                try {
                    beastBar.showTitle(arguments.getString("title"));
                }catch (Exception e){
                    beastBar.hideTitle();

                }
            }
        }

    }



    /**
     * True for any positive layout; false for 0 or a negative value.
     */
    @Override
    protected boolean hasLayout() {
        return layoutType > 0;
    }

    /**
     * Only layout 0x0d sets a result here: RESULT_OK with a fresh, empty intent, which also
     * replaces the activity's intent. Other layouts keep whatever result was set before.
     */
    @Override
    public void finish() {

        if (layoutType == 0x0d){
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            setIntent(returnIntent);
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // For 0x0d, a back press reports RESULT_CANCELED, so the caller can tell it apart from a
        // normal finish.
        if (layoutType == 0x0d){
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
            setIntent(returnIntent);
        }

        // bypasses this.finish() so the cancelled result is kept
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-up and slide-down transition is applied after the parent's onCreate.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
