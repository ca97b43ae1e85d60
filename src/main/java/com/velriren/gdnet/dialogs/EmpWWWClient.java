/*
 * A web view client that decides where each link tapped in a page should go. Phone, mail, SMS and
 * MMS links are handed to system apps through intents. The app's own emp:, empcinema: and
 * empparty: links open other screens, and any other link is loaded in the same web view. Every
 * branch returns true, so the WebView never handles a navigation by itself.
 */
package com.velriren.gdnet.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.bridge.BridgeWebView;
import com.hkm.ezwebview.bridge.BridgeWebViewClient;
import com.velriren.gdnet.tstepsmodules.party.PartyReg0;

public final class EmpWWWClient
extends BridgeWebViewClient {

    private AppCompatActivity activity;
    /**
     * The JSON source passed on to cinema pages; it holds whatever setUrl last stored.
     */
    private String url;

    public EmpWWWClient(BridgeWebView webView, AppCompatActivity activity) {
        super(webView);
        this.activity = activity;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String link) {
        // Handle tel: links directly.
        if (link.startsWith("tel:")) {
            final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(link));
            activity.startActivity(intent);
            return true;
        }
        if (link.startsWith("mailto:"))
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            activity.startActivity(intent);
            return true;
        }
        if (link.startsWith("sms:") || link.startsWith("smsto:"))
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            activity.startActivity(intent);
            return true;
        }
        if (link.startsWith("mms:") || link.startsWith("mmsto:"))
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            activity.startActivity(intent);
            return true;
        }
        if (link.startsWith("emp:")) {
            // For example, "emp:lv2:x:y" splits into ["emp","lv2","x","y"]. The link needs at
            // least four colon-separated parts, or the index into p throws. A subtype other than
            // lv2 or lv3 falls through and is loaded in the web view.
            final String[] p = link.split(":");
            if (p[1].equalsIgnoreCase("lv2")) {
                EmpInstruction.launchPage(activity, R.raw.page_fnb_lv2, p[2], p[3]);
                return true;
            } else
            if (p[1].equalsIgnoreCase("lv3")) {
                EmpInstruction.launchPage(activity, R.raw.page_fnb_lv3, p[2], p[3]);
                return true;
            }
        }
        if (link.startsWith("empcinema:")) {
            final String[] p = link.split(":");
            // Infers the theme from the action bar title colour: black text means light mode. The
            // activity's layout must contain R.id.ios_actionbar_title as a TextView, or the cast
            // throws.
            boolean isLightMode = ((TextView) activity.findViewById(R.id.ios_actionbar_title)).getCurrentTextColor() == Color.BLACK;
            if (p[1].equalsIgnoreCase("lv2")) {
                EmpInstruction.launchPageWithJson(activity, R.raw.page_about_cinema_lv2, p[2], p[3], url,
                        isLightMode ? R.color.black : R.color.colorAccentBGrand,
                        true);
                return true;
            } else
            if (p[1].equalsIgnoreCase("lv3")) {
                EmpInstruction.launchPageWithJson(activity, R.raw.page_about_cinema_lv3, p[2], p[3], url,
                        isLightMode ? R.color.black : R.color.colorAccentBGrand,
                        true);
                return true;
            }
        }

        if (link.startsWith("empparty:")) {
            final String[] p = link.split(":");
            // Only "empparty:bookingform" opens the party registration screen; any other subtype
            // falls through to the web view.
            if (p[1].equalsIgnoreCase("bookingform")) {
                PartyReg0.start(activity);
                return true;
            }
        }

        Log.d("wv",link);

        // Everything else is loaded in the web view itself
        view.loadUrl(link);
        return true;
    }

}
