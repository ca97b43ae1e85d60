/*
 * Web-view activity that shows the privacy or terms page chosen by the "layout" extra, with a
 * title from the "title" extra and a confirm button that closes it. loadContent picks a raw HTML
 * resource by page code and language index. It then hands that HTML, with a CSS resource, to the
 * Fx9C builder along with the inherited web view, frame and progress bar. Closing through finish
 * reports RESULT_OK.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.Util.In32;
import com.hkm.ezwebview.app.webviewBaseActivity;
import com.draribex.sdk.LocaleUtils;

public class EmpAgreement extends webviewBaseActivity {

    @BindView(R.id.dddtitle)
    TextView mtitle;

    @BindView(R.id.confirm_tnc)
    Button confirm_pop_frame;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_online_web;
    }

    @Override
    protected void loadContent() {
        // Callers must supply the "layout" extra; with no extras at all getExtras() returns null
        // and this line throws.
        int layoutCode = getIntent().getExtras().getInt("layout");
        loadTermsHtml(layoutCode);
    }

    // loads the privacy (12) or terms (13) page in the current locale
    protected void loadTermsHtml(int layoutCode) {
        // Stays empty for any other code or language index, so an empty page is loaded.
        String termsHtml = "";
        dialogBase.CartPaymentWebiViewClient webViewClient = new dialogBase.CartPaymentWebiViewClient(contentWebView);
        try {
            if (layoutCode == 12) {
                if (LocaleUtils.getLanguageIndex(getApplication()) == 0) {
                    termsHtml = In32.readRaw(getApplication(), R.raw.pnc_eng_html);
                }
            }
            if (layoutCode == 12) {
                if (LocaleUtils.getLanguageIndex(getApplication()) == 1) {
                    termsHtml = In32.readRaw(getApplication(), R.raw.pnc_chi_html);
                }
            }

            if (layoutCode == 13) {
                if (LocaleUtils.getLanguageIndex(getApplication()) == 0) {
                    termsHtml = In32.readRaw(getApplication(), R.raw.tnc_eng_html);
                }
            }
            if (layoutCode == 13) {
                if (LocaleUtils.getLanguageIndex(getApplication()) == 1) {
                    termsHtml = In32.readRaw(getApplication(), R.raw.tnc_chi_html);
                }
            }
            Fx9C.create()
                    .setWebView(contentWebView)
                    .setWebClient(webViewClient)
                    .setFrame(pageFrame)
                    .setProgressBar(loadingCircle)
                    .setAnimationDuration(800l)
                    .loadHtml(termsHtml,R.raw.emp_mobile_css);
        } catch (Exception e) {
            // Any failure, for example while reading a raw resource, is only printed, and the page
            // is not loaded.
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The empty intent is both returned to the caller and set as this activity's intent.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        setIntent(intent);
        super.finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        String textTitle = getIntent().getExtras().getString("title");
        mtitle.setText(textTitle);

        if (confirm_pop_frame != null) {
            confirm_pop_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
