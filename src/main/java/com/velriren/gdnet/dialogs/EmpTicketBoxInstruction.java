/*
 * An activity that shows ticket-box instructions fetched from the CMS as styled HTML in a web
 * view. start() launches it for a result with request code 9290, passing the VIP flag and
 * is_full_view=false. setupContent reads the extras, sets up the toolbar and title, attaches an
 * EmpWWWClient so links in the page are routed by scheme, and then asks the CMS for the
 * instruction JSON. When that call succeeds, the JSON is turned into HTML using the VIP flag and
 * language index, and loadHtml shows it. When it fails, the error is only logged.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hkm.ezwebview.Util.Fx9C;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.storage.control.CmsAPIJ;
import com.draribex.sdk.storage.control.CmsAPITX;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.ComSetup;

public final class EmpTicketBoxInstruction 
extends dialogBase {

    /**
     * Fluent helper around the inherited web view. It is created in setupContent and must exist
     * before the CMS callback calls loadHtml.
     */
    private Fx9C webViewHelper;
    private EmpWWWClient webClient;
    private CmsAPIJ cmsApi;
    private CmsAPITX cmsApiTx;
    /**
     * Only built when toolbarOriginal was bound, so any use of it has to stay behind the same null
     * check.
     */
    private BeastBar advancedToolbar;

    @BindView(R.id.k_page_flow_toolbar)
    @Nullable
    Toolbar toolbarOriginal;

    @BindView(R.id.confirm_pop_frame)
    @Nullable
    View container_bottom;

    @BindView(R.id.dddtitle)
    @Nullable
    TextView title_field;

    /**
     * Gates the back-listener and title block in setupContent: only a positive value other than 12
     * or 13 enables it.
     */
    private int pageType = 0;
    private int localeIndex = 0;
    /**
     * Read from the extras and captured when the CMS call succeeds, so it must be set before the
     * request is made.
     */
    private boolean useVip = false;
    private boolean fullView = false;

    public static void start(AppCompatActivity activity, boolean useVIP) {
        final Intent intent = new Intent(activity, EmpTicketBoxInstruction.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("useVIP", useVIP);
        bundle.putBoolean("is_full_view", false);
        intent.putExtras(bundle);
        // The caller receives the result in onActivityResult under request code 9290.
        activity.startActivityForResult(intent, 9290);
    }

    @Override
    protected boolean shouldShowBottomBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs straight after super.onCreate so the slide-up animation applies to this activity's
        // entry.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Shows the HTML in the web view, styled with the raw instruction_css stylesheet; 1200L is
     * passed to setAnimationDuration() as given.
     */
    private void loadHtml(final String html) {
        webViewHelper.setFrame(pageFrame)
                .setProgressBar(progressBar)
                .setAnimationDuration(1200L)
                .loadHtml(html, R.raw.instruction_css);
    }

    @Override
    protected void setupContent() {
        super.setupContent();

        cmsApiTx = Appliance.getCinemaServer().getCmsApiTx();
        cmsApi = Appliance.getCinemaServer().getCmsApiJ();

        // The toolbar view is optional in the layout; without it no BeastBar is made and the title
        // block below is skipped.
        if (null != toolbarOriginal){
            advancedToolbar = BeastBar.withToolbar(
                    this,
                    toolbarOriginal,
                    ComSetup.buildBackToolbarNoTitle(this.getApplication())
            );
        }
        if (title_field != null){
            title_field.setText(extrasBundle.getString("title"));
        }

        webViewHelper = Fx9C.create().setWebView(this.webView);
        localeIndex = LocaleUtils.getLanguageIndex(getApplication());
        useVip = extrasBundle.getBoolean("useVIP");
        // Both flags default to false when the extra is absent, and start() always sends
        // is_full_view as false.
        fullView = extrasBundle.getBoolean("is_full_view");
        webClient = new EmpWWWClient(webView, this);
        webViewHelper.setWebClient(webClient);

        // In full view the confirm frame at the bottom is hidden; a launch through start() keeps
        // it visible.
        if (null != container_bottom && fullView)
        {
            container_bottom.setVisibility(View.GONE);
        }
        if (pageType > 0 && pageType != 12 && pageType != 13) {
            if (null != toolbarOriginal){
                advancedToolbar.setOnButtonPressListener(this.backListener);
                // If setting the title throws, the toolbar falls back to hideTitle() instead of letting
                // the exception escape setupContent.
                try {
                    advancedToolbar.showTitle(extrasBundle.getString("title"));
                } catch (Exception ce) {
                    advancedToolbar.hideTitle();
                }
            }
        }

        // The fetch is asynchronous. The page stays empty until onSuccess, and on error nothing is
        // loaded at all.
        cmsApi.getTicketBoxInstruction(new ObjectCallback<String>() {
            @Override
            public void onError(Throwable error, int statusCode) {
                // String.valueOf keeps a null message from throwing inside the logger; it logs
                // "null" instead.
                Log.d("ERROR", String.valueOf(error.getMessage()));
            }

            @Override
            public void onSuccess(final String json) {
                loadHtml(buildInstructionHtml(useVip, localeIndex, json));
            }
        });
    }
}
