/*
 * Shows, for the "cid" extra, either a fixed image in the current language or a web page. Ids 1 to
 * 10 each map to a pair of drawables: English when the language index is 0, Chinese otherwise. Any
 * other id loads the cinemaHouseStatusUrl for that id into the bound web view. The popup can be
 * closed at once, because onCreate sets the close flag itself.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;
import com.draribex.sdk.LocaleUtils;
import com.velriren.gdnet.core.EMPStaticPages;

public final class EmpPopWebview extends EmpPopup {
    /**
     * Required bindings: the dialog_popup_webview layout must contain all four views, or binding
     * fails.
     */
    @BindView(R.id.iv_content_popup)
    ImageView imageViewPopup;

    @BindView(R.id.wv_content_block)
    NonLeakingWebView block;


    @BindView(R.id.wv_simple_process)
    CircleProgressBar betterCircleBar;

    @BindView(R.id.wv_simple_frame)
    RelativeLayout framer;

    /**
     * Starts the popup for a result with request code 0xFD4; cid selects the content.
     */
    public static void openPopup(AppCompatActivity host,
                                 int cid){
        Intent value = new Intent(host, EmpPopWebview.class);
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        value.putExtras(bundle);
        host.startActivityForResult(value, 0xFD4);
    }

    /**
     * Only language index 0 counts as English; every other index picks the Chinese drawables.
     */
    private boolean isEnglish(){
        return LocaleUtils.getLanguageIndex(this) == 0x0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final EMPStaticPages static_info = EMPStaticPages.create(getApplication());

        // Set here because this popup never calls addContentView, which is where the base class
        // would otherwise enable closing.
        this.dismissible = true;
        // A missing "cid" extra reads as 0, which takes the web page branch.
        int cid = getIntent().getExtras().getInt("cid");
        boolean isEnglish = isEnglish();

        // For example, cid 2 with a Chinese locale shows ic_tuen_mun_chinese, and cid 6 in English
        // shows ic_macau_english.
        if(cid == 1 || cid == 2) {
            if(cid == 1) {
                int imageRes = isEnglish ? R.drawable.ic_entertainment_english : R.drawable.ic_entertainment_chinese;
                imageViewPopup.setImageResource(imageRes);
            }else {
                int imageRes = isEnglish ? R.drawable.ic_tuen_mun_english : R.drawable.ic_tuen_mun_chinese;
                imageViewPopup.setImageResource(imageRes);
            }
        }
        else if(cid == 3){
            int imageRes = isEnglish ? R.drawable.ic_ma_on_shan_english : R.drawable.ic_ma_on_shan_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 4){
            int imageRes = isEnglish ? R.drawable.ic_isquare_english : R.drawable.ic_isquare_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 5){
            int imageRes = isEnglish ? R.drawable.ic_citywalk_english : R.drawable.ic_citywalk_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 7){
            int imageRes = isEnglish ? R.drawable.ic_lohas_english : R.drawable.ic_lohas_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 6){
            int imageRes = isEnglish ? R.drawable.ic_macau_english : R.drawable.ic_macau_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 8){
            int imageRes = isEnglish ? R.drawable.ic_timesquare_english : R.drawable.ic_timesquare_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 9){
            int imageRes = isEnglish ? R.drawable.ic_taiwai_english : R.drawable.ic_taiwai_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else if(cid == 10){
            int imageRes = isEnglish ? R.drawable.ic_southside_english : R.drawable.ic_southside_chinese;
            imageViewPopup.setImageResource(imageRes);
        }
        else{
            // Covers ids outside 1 to 10, such as 0 or 11. The status page URL is loaded with an
            // EmpWWWClient, and any exception during setup is only printed.
            EmpWWWClient client = new EmpWWWClient(block, this);
            try {
                    Fx9C.create()
                    .setWebView(block)
                    .setWebClient(client)
                    .setFrame(framer)
                    .setProgressBar(betterCircleBar)
                    .setAnimationDuration(0x258L)
                    .loadUrl( static_info.cinemaHouseStatusUrl( cid ) );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }



    /**
     * Replaces the base popup layout with one that holds the image, web view, progress bar and
     * frame.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_popup_webview;
    }
}
