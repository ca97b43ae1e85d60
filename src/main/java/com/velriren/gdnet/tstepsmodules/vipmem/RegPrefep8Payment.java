/*
 * Shows the payment gateway page for a VIP membership registration in a WebView and moves on once
 * the gateway reports a result. launchPayment packs the member, payment and preference data into
 * intent extras. onCreate loads the member and preference data, then loadPaymentPage posts the
 * payment form and arms a main-thread timeout. VipPayClient inspects intercepted URLs and, once
 * the gateway confirms, passes the transaction id and response code to onPaymentResult. That
 * method either shows an error result or saves preferences through submitPayment before opening
 * RegPrefep9Complete; the timeout, the result path and onDestroy all clear the shared handler's
 * pending callbacks.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewclients.IstPaymentGatewayClient;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.topstac.base.RegistrationBas;

import java.util.Set;

import org.parceler.Parcels;

public class RegPrefep8Payment extends RegistrationVip {

    /**
     * Created in loadPaymentPage, which onCreate calls before any gateway result can arrive, so
     * onPaymentResult relies on it already being set.
     */
    private Handler handler;

    @BindView(R.id.wv_content_block)       WebView wv_nonLeakView;
    @BindView(R.id.wv_simple_process)      CircleProgressBar betterCircleBar;
    @BindView(R.id.wv_simple_frame)        RelativeLayout framer;


    /**
     * Starts this screen for a result with request code 5022. The member and payment objects are
     * wrapped with Parceler, while prefsObject goes in as it is because it is already Parcelable.
     * The keys 'paytmdat', 'idmemberid' and 'isRemeview' written here are read back later in this
     * class.
     */
    public static void launchPayment(Activity activity, membershipVip member_data, payment_reg payment_var, Parcelable prefsObject, boolean isUpgradeVip, String midFetched,boolean isRemeview) {
        Intent launcher = new Intent(activity, RegPrefep8Payment.class);
        Bundle bundler = new Bundle();

        Parcelable model1 = Parcels.wrap(member_data);
        Parcelable model2 = Parcels.wrap(payment_var);

        bundler.putParcelable("dataregistr", model1);
        bundler.putParcelable("prefdat", prefsObject);
        bundler.putParcelable("paytmdat", model2);
        bundler.putBoolean("isUpgradeVIP", isUpgradeVip);
        bundler.putString("idmemberid", midFetched);
        bundler.putString("title",activity.getString(R.string.vipmember_card_label_memtype));
        bundler.putBoolean("isRemeview",isRemeview);
        launcher.putExtras(bundler);

        activity.startActivityForResult(launcher, 5022);
    }

    /**
     * The signature matches a dialog button callback so it can be passed as the action from
     * onPaymentResult; both arguments are ignored and InitialPage is started.
     */
    private void openHomePage(MaterialDialog obj , DialogAction action){
        InitialPage.start(this);
    }

    /**
     * Runs after a successful payment. With non-empty preferences it first sends them to
     * updatePreferences for memId and moves on only inside the callback; with null or empty
     * preferences it moves on at once. Either path dismisses the progress and launches
     * RegPrefep9Complete with the original 'paytmdat' parcel, the gateway orderId and the renew
     * flag. On an update error handleApiError runs instead and the complete screen is not opened.
     */
    private void submitPayment(String memId, String orderId)
    {
        if(getPrefs() != null && getPrefs().size() > 0){
            memberService.updatePreferences( memId, getPrefs(), new ObjectCallback() {
                @Override
                public void onError(Throwable e, int type) {
                    dismissProgress();

                    handleApiError(type, e);
                }

                @Override
                public void onSuccess(Object rest) {
                    dismissProgress();
                    //go to final page/////////////
                    RegPrefep9Complete.launchComplete(RegPrefep8Payment.this, getMembershipData(), getIntent().getExtras().getParcelable("paytmdat"), orderId, getIntent().getExtras().getBoolean("isRemeview",false) );
                }
            } );
        }else{
            dismissProgress();
            //go to final page/////////////
            RegPrefep9Complete.launchComplete(RegPrefep8Payment.this, getMembershipData(), getIntent().getExtras().getParcelable("paytmdat"), orderId,getIntent().getExtras().getBoolean("isRemeview",false) );
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    protected void loadPaymentPage(){
        // Bound to the main looper so the timeout dialog below is built and shown on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // the payment session times out after 11 minutes
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Drops anything else still queued on this handler before the dialog appears.
                handler.removeCallbacksAndMessages(null);
                AlertDialog alertDialog = new AlertDialog.Builder(RegPrefep8Payment.this).create();
                alertDialog.setMessage(getResources().getString(R.string.timeout));
                alertDialog.setCancelable(false);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("key", "return");
                        // Returns RESULT_OK with extra 'key' set to 'return' to the activity that
                        // started this screen for request 5022, then closes it.
                        RegPrefep8Payment.this.setResult(RESULT_OK, intent);
                        RegPrefep8Payment.this.finish();
                    }
                });
                alertDialog.show();
            }
        },660000);
        // Hidden here; the web view builder below takes it as its progress bar.
        betterCircleBar.setVisibility(View.GONE);
        // Unwraps the payment parcel written by launchPayment: its URL is the load target and
        // convertToHashmap supplies the parameters sent with it.
        payment_reg paymentObj= Parcels.unwrap(getIntent().getExtras().getParcelable("paytmdat"));
        try {

            Fx9C.create()
                    .enableJavaScript(true)
                    .setProgressBar(betterCircleBar)
                    .applyDefaults()
                    .setAnimationDuration(800L)
                    .setWebClient(new VipPayClient())
                    .setFrame(framer)
                    .setWebView(wv_nonLeakView)
                    .loadWithParams(paymentObj.getUrl() , payment_reg.convertToHashmap(paymentObj));
            Log.d("123" , paymentObj.getUrl());
        }catch (Exception ex){
            // A failure while setting up or loading the page cancels the pending timeout and
            // closes the screen, so no timeout dialog appears over a finished activity.
            if(handler != null){
                handler.removeCallbacksAndMessages(null);
            }
            Log.d(RegistrationBas.TAG,"transaction errors");
            ex.printStackTrace();
            Log.d(RegistrationBas.TAG, String.valueOf(ex.getMessage()));
            finish();
        }
    }


    /**
     * Inspects each intercepted gateway URL; it stops interception and reports a result only when
     * getConfirmationFromPayment accepts the parameter set.
     */
    private class VipPayClient extends IstPaymentGatewayClient{

        @Override
        protected void onTrueUriIntercepting(Uri intercept, Set<String> paramList) {

            Log.d(RegistrationBas.TAG, "investigateUrl ::: " + intercept.toString());

            if(intercept.toString().equalsIgnoreCase("https://uat2.gateway.example/ecommerce-web/receiveCreditCard")){
                Log.d(RegistrationBas.TAG, "--> receiveCreditCard");
            }

            if(getConfirmationFromPayment(paramList)) {

                interceptionPass();

                // getResponseCode must yield a numeric string, because any other value makes
                // Integer.parseInt throw here.
                onPaymentResult( getTxnId(intercept), Integer.parseInt(getResponseCode(intercept)));
            }
        }
    }

    /**
     * Cancels the timeout first so its dialog cannot appear after a result. An error code shows
     * the result with a button that leads to the home page. Any other code shows a progress
     * message, copies merch_order_id from the payment parcel onto the membership data, and submits
     * with the member id under 'idmemberid' (empty if absent) and the gateway transaction id.
     */
    protected void onPaymentResult(String orderId, int rescode){

        handler.removeCallbacksAndMessages(null);

        if(isErrorCode(rescode)){
            showResultOnUiThread(rescode, orderId, (obj, action)->openHomePage(obj,action));
        }

        else {
            showMessageOnUiThread(R.string.payment_selection_msg_progress);
            payment_reg paymentObj= Parcels.unwrap(getIntent().getExtras().getParcelable("paytmdat"));
            getMembershipData().setOrderID(paymentObj.merch_order_id);
            submitPayment( getIntent().getExtras().getString("idmemberid","") , orderId);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_p8_transaction;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Appliance.getCinemaServer().getCache().setSelected(null);

        // Member and preference data are loaded before loadPaymentPage, whose later callbacks read
        // them through getMembershipData and getPrefs.
        loadVipData();
        loadPrefs();
        loadPaymentPage();
    }

    // back navigation is disabled while the payment page is open
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view along with the activity; any exception from it is printed and
        // swallowed so onPause still completes.
        if(wv_nonLeakView != null){
            try{
                wv_nonLeakView.onPause();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so its dialog is not shown after the activity is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view that onPause paused.
        if(wv_nonLeakView != null){
            wv_nonLeakView.onResume();
        }
    }
}
