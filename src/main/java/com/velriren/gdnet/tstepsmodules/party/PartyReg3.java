/*
 * Final review step of the party booking. It renders the fields of the submission from
 * getPartySubmission as an HTML table in a web view and, on confirm, sends that submission to
 * apiClient as a map. A loading view covers the request. Failure shows an error, while success
 * shows a dialog whose button restarts at InitialPage in a cleared task. Back closes this step
 * without sending anything.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewleakfix.NonLeakingWebView;
import com.draribex.sdk.model.parcel.partysubmission;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.dialogs.dialogBase;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip;

import org.parceler.Parcels;

public class PartyReg3 extends RegistrationVip {


    @BindView(R.id.wv_content_block)
    protected NonLeakingWebView
            block;

    @BindView(R.id.wv_simple_process)
    protected CircleProgressBar
            betterCircleBar;

    @BindView(R.id.wv_simple_frame)
    protected RelativeLayout
            framer;

    /**
     * Created anew in loadReviewPage; it is given block, framer and betterCircleBar to show the
     * review page.
     */
    Fx9C webLoader;

    @BindView(R.id.title_top)
    TextView title_top;


    /*Helper for building individual row for the webview html*/

    private void appendRow(StringBuilder sb, int label, Object string ){
        // Each call writes one table row: the label text from the string resource, unescaped, then
        // the value cell.
        sb.append("<tr><td>");
        sb.append(getString(label));
        sb.append("</td><td>");

        // Only String and Integer values are written; for any other object, null included, the
        // value cell stays empty. Strings pass through valueOrDash and then htmlEncode, so ""
        // shows "--" and "A&B" becomes "A&amp;B", while an Integer 12 becomes "12".
        if(string instanceof String){
            sb.append(TextUtils.htmlEncode(valueOrDash((String) string)));
        }
        if(string instanceof Integer){
            sb.append(TextUtils.htmlEncode(valueOrDash(String.valueOf(string))));
        }
        sb.append("</td></tr>");
    }

    /**
     * Maps null and "" to "--"; any other text, whitespace-only included, is returned unchanged.
     */
    private String valueOrDash(@Nullable String val) {
        if(val == null){
            return "--";
        }
        if(val.isEmpty()){
            return "--";
        }

        return val;
    }

    public static void start(Activity from , partysubmission data) {
        Intent i = new Intent(from, PartyReg3.class);
        final Bundle extras = new Bundle();
        // Wrapped with Parceler so the submission can travel through the Bundle as a Parcelable.
        extras.putParcelable("dataprty", Parcels.wrap(data));
        extras.putString("title",
                from.getString(R.string.party_main_label_booking)
        );
        i.putExtras(extras);
        from.startActivityForResult(i,5040);
    }

    private void goHome(){
        Intent goHomeIntent = new Intent(PartyReg3.this, InitialPage.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, earlier
        // booking steps included, so Back from InitialPage does not lead back into the flow.
        goHomeIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goHomeIntent);
        finish(); // Call once you redirect to another activity
    }


    @NonNull
    private String buildReviewHtml( partysubmission _d) {

        // Rows follow a fixed order: contact details, event details, then times, attendance and
        // requests. Every getter result goes through appendRow, so values are escaped there.
        StringBuilder dataHtml = new StringBuilder();
        dataHtml.append("<!DOCTYPE html><html lang=\"zh-HK\" data-oe-company-name=\"Sample Holdings\" data-browser=\"webkit,43.0.2357.124\"><body>");

        dataHtml.append("<table id=\"review_table\" class=\"display\">");

        appendRow(dataHtml,R.string.party_main_label_sal,_d.getSalutation());
        appendRow(dataHtml,R.string.party_main_label_name,_d.getName());
        appendRow(dataHtml,R.string.party_main_label_company,_d.getCompany());
        appendRow(dataHtml,R.string.party_main_label_contactno,_d.getContact_no());
        appendRow(dataHtml,R.string.party_main_label_email,_d.getEmail());

        appendRow(dataHtml,R.string.party_main_label_evepurp,_d.getEvent_purpose());
        appendRow(dataHtml,R.string.party_main_label_movie,_d.getMovie());
        appendRow(dataHtml,R.string.party_main_label_loca,_d.getLocation());

        appendRow(dataHtml,R.string.party_main_label_date,_d.getDate_for_event());
        appendRow(dataHtml,R.string.party_main_label_stime,_d.getStart_time());
        appendRow(dataHtml,R.string.party_main_label_etime,_d.getEnd_time());
        appendRow(dataHtml,R.string.party_main_label_attend,_d.getAttendance());
        appendRow(dataHtml,R.string.party_main_label_equip,_d.getEquipment());
        appendRow(dataHtml,R.string.party_main_label_conrequest,_d.getConcession_request());
        appendRow(dataHtml,R.string.party_main_label_specreq,_d.getSpecial_request());

        //End the table and the html
        dataHtml.append("</table>");
        dataHtml.append("</body></html>");

        return dataHtml.toString();
    }

    private void loadReviewPage(partysubmission _d) {

        // A new loader is built on each call and stored in webLoader, replacing any earlier one.
        webLoader = Fx9C
                .create()
                .setWebView(block);

        // The client is set before loading so that it applies to the first page load.
        webLoader.setWebClient(
                new dialogBase.CartPaymentWebiViewClient(block)
        );

        // Any exception from the loader chain is printed and swallowed; the step stays open with
        // the review not shown.
        try {
            webLoader.setFrame(framer)
                    .setProgressBar(betterCircleBar)
                    .setAnimationDuration(1200)
                    .loadHtml(buildReviewHtml(_d),R.raw.instruction_css);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //set title and listeners
        setupTitle(title_top);
        setupLeftButton(lreg_button_left);
        setupRightButton(lreg_button_right);


        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading view stays up until one of the callbacks below hides it.
                showLoading(); //display a loading view...

                //call the api to send the request
                apiClient.submitRequestForm(partysubmission.convertToHashmap(getPartySubmission()), new ObjectCallback<Void>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        // On failure the user stays on this step, so the button can be pressed
                        // again.
                        showError(code,e);
                        hideLoading(); //close the loading
                    }

                    @Override
                    public void onSuccess(Void obj) {
                        hideLoading(); //close the loading

                        // Leaving the step waits for the dialog button; until it is pressed the
                        // activity stays open.
                        showSuccessDialog(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                //go to main page
                                goHome();
                            }
                        });

                    }
                });


            }
        });

        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //load the data review page
        loadReviewPage(getPartySubmission());

    }




    @Override
    protected int getLayoutResId() {
        // This layout must contain wv_content_block, wv_simple_process, wv_simple_frame and
        // title_top, because PartyReg3_ViewBinding looks each one up as required.
        return R.layout.booking_4;
    }

}
