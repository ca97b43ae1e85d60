/*
 * Shows a movie's detail page in a popup. openMovieDetail passes the movie id as "MID" with
 * request code 0xFAC. onCreate inflates p_dialog_info, binds its web views, adds the view to the
 * popup and fetches the detail HTML from the CMS, which loadHtml then renders with the instruction
 * CSS.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;
import com.draribex.sdk.storage.control.CmsAPIJ;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;

public final class EmpMovieDetail extends EmpPopup {
    protected RelativeLayout webFrame;

    protected EmpWWWClient webClient;
    protected NonLeakingWebView webView;
    protected CircleProgressBar progressBar;

    private Fx9C webLoader;

    private CmsAPIJ cmsApi;


    private void loadHtml(String html) {
        webLoader
                .setFrame(webFrame)
                .setProgressBar(progressBar)
                .setAnimationDuration(0x4b0L)
                .loadHtml(html, R.raw.instruction_css);
    }

    public static void openMovieDetail(int movieID, AppCompatActivity host){
        Intent value = new Intent(host, EmpMovieDetail.class);
        Bundle bundle = new Bundle();
        bundle.putInt("MID", movieID);
        value.putExtras(bundle);
        host.startActivityForResult(value, 0xFAC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cmsApi = Appliance.getCinemaServer().getCmsApiJ();
        View view = LayoutInflater.from(this).inflate( R.layout.p_dialog_info, null, false);

        // bindViews must run before the fetch, because loadHtml uses the webLoader, webFrame and
        // progressBar that it sets.
        bindViews(view);

        addContentView(view);

        // The fetch is asynchronous. On error only the message is logged; String.valueOf turns a
        // null message into "null".
        cmsApi.fetchMovieDetail(getIntent().getExtras().getInt("MID"), new ObjectCallback<String>() {
            @Override
            public void onSuccess(String html) {
                loadHtml(
                    html
                );
            }

            @Override
            public void onError(Throwable error, int code) {
                Log.d("ERROR", String.valueOf(error.getMessage()));
            }
        });

    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    /**
     * Looks views up by id in the inflated view rather than through a binding class, then wires
     * the Fx9C loader to an EmpWWWClient.
     */
    protected void bindViews(View view) {
        progressBar = view.findViewById(R.id.wv_simple_process);
        webView = view.findViewById(R.id.wv_content_block);
        webFrame = view.findViewById(R.id.wv_simple_frame);
        webLoader = Fx9C.create().setWebView(webView);
        webClient = new EmpWWWClient(webView, this);
        webLoader.setWebClient( webClient );
    }
}
