/*
 * Runs the payment step of a ticketing stepper. On entering the step it loads the gateway page
 * into a web view using the approval object's parameters, then watches the gateway's redirects.
 * Once a confirmation appears, it asks the ticketing service to verify the order and fetch a bar
 * code. stepArgs is the shared state: it supplies the step index, approval object and order id,
 * and it receives the grand total, transaction id and confirmation object that are posted with
 * PaymentEvent. The proceeding flag blocks Next from the moment a check starts, and pausing the
 * step cancels any verification call in flight.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.loadingi.CircleProgressBar;
import com.hkm.ezwebview.webviewclients.IstPaymentGatewayClient;
import com.draribex.sdk.model.gdboxoffice.barCode;
import com.draribex.sdk.model.payment.payment_reg;
import com.draribex.sdk.model.payment.pre_payment_verify;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.stepstone.stepper.StepperLayout;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;

import java.util.HashMap;
import java.util.Set;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Step_transaction extends basicwebviewnormal {

  @BindView(R.id.wv_content_block)
  WebView block;
  @BindView(R.id.wv_simple_process)
  CircleProgressBar betterCircleBar;
  @BindView(R.id.wv_simple_frame)
  RelativeLayout framer;
  protected static final String userAgent =
      String.format("AppIdentifier/%s", "1.45");
  /**
   * Counts unconfirmed verification attempts since the last startPaymentCheck.
   */
  private int pollCount = 0;
  /**
   * Latest verification request, kept so onPause can cancel it; each verifyPayment call replaces
   * it.
   */
  private Call<pre_payment_verify> paymentCall;
  /**
   * True from the start of a payment check until resetProceeding; while it is true, onNextClicked
   * does nothing.
   */
  private boolean proceeding = false;

  /**
   * Returns a shallow copy of the gateway parameters and, as a side effect, stores their amount in
   * stepArgs as the grand total.
   */
  private HashMap<String, String> copyPaymentParams(HashMap<String, String> object) {

    HashMap<String, String> newHashMap = new HashMap<String, String>();

    newHashMap.putAll(object);

    Log.d("txtTrans", "after forging hashmap");

    Log.d("txtTrans", newHashMap.toString());

    // The amount must be an integer string: "12000" stores 12000, while a missing or decimal value
    // throws NumberFormatException, which startPaymentCheck's catch absorbs before the page loads.
    stepArgs.putInt("ts_lumsum_grand_total", Integer.parseInt(object.get("amount")));

    return newHashMap;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.f_transaction;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isCurrentStep())
      return;

    activateStep();
    if (block != null) {
      block.onResume();
    }
  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
    // Otherwise the stepper advances and a pending PaymentEvent is posted with the current
    // stepArgs.
    if (!proceeding) {
      callback.goToNextStep();
      PaymentEvent.create(stepArgs).postPending();
    }
  }

  /**
   * Back does nothing on this step, because the callback is never invoked.
   */
  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Step arguments go into the saved state so onViewStateRestored can find the step index and
    // approval object after a restore.
    outState.putAll(stepArgs);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedState) {
    super.onViewStateRestored(savedState);
    // Only a restore with saved state restarts the check, and startPaymentCheck still applies its
    // own step-index and activity guards.
    if (savedState != null) {
      startPaymentCheck();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    if (!isCurrentStep())
      return;

    deactivateStep();

    // An enqueued call counts as executed, so any started request is cancelled. Retrofit then
    // calls onFailure, which reports only confirmed checks.
    if (paymentCall != null && paymentCall.isExecuted()) {
      paymentCall.cancel();
    }

    if (block != null) {
      block.onPause();
    }
  }

  @Override
  protected void onStepEnter() {
    super.onStepEnter();
    startPaymentCheck();
    getTicketingActivity().onPaymentStepStarted();
  }

  @Override
  protected int getStepIndex() {
    // startPaymentCheck compares this index with ts_step, so it must match the value the stepper
    // stores there.
    return 4;
  }

  @SuppressLint("SetJavaScriptEnabled")
  protected void startPaymentCheck() {
    // Runs only when this is the active step and getActivity() is not null.
    if (stepArgs.getInt("ts_step") == getStepIndex() && getActivity() != null) {

      // A new check restarts the unconfirmed-attempt count and blocks Next.
      pollCount = 0;
      proceeding = true;

      payment_reg paymentResponse =
          Parcels.unwrap(stepArgs.getParcelable("ts_proceed_approval_object"));

      // Returns with proceeding already true, so Next stays blocked until resetProceeding.
      if (paymentResponse == null)
        return;

      betterCircleBar.setVisibility(View.GONE);

      try {

        Fx9C.create().enableJavaScript(true).setProgressBar(betterCircleBar).applyDefaults().setAnimationDuration(800L).setWebClient(new ISTClient(block))
            .setFrame(framer).setWebView(block)
            .loadWithParams(getPaymentUrl(paymentResponse.getUrl()),
                copyPaymentParams(payment_reg.convertToHashmap(paymentResponse)));

      } catch (Exception ex) {
        Log.d("txtTrans", "transaction errors");
        ex.printStackTrace();
        Log.d("txtTrans", String.valueOf(ex.getMessage()));
      }
    }
  }

  private String getPaymentUrl(String defaultUrl) {
    return defaultUrl;
  }

  /**
   * Web client for the gateway page. It logs each intercepted URI, and a confirmation in the URI's
   * parameters triggers interceptionPass followed by a confirmed verification.
   */
  private class ISTClient extends IstPaymentGatewayClient {

    private WebView webView;
    private boolean confirmed = false;
    private Handler uiHandler = new Handler();
    private String confirmationUrl = "";

    public ISTClient(WebView webView) {
      super();
      this.webView = webView;
    }

    @Override
    protected void onTrueUriIntercepting(Uri uri, Set<String> params) {

      Log.d("txtTrans", "investigateUrl ::: " + uri.toString());

      if (uri.toString().equalsIgnoreCase("https://uat.gateway.example/ecommerce-web/receiveCreditCard")) {
        Log.d("txtTrans", "--> receiveCreditCard");
      }

      if (getConfirmationFromPayment(params)) {
        interceptionPass();
        // The response code must parse as an int, so for example "0" becomes 0; a non-numeric
        // value throws before verifyPayment runs.
        verifyPayment(true, getTxnId(uri), Integer.parseInt(getResponseCode(uri)));
      }

      if (uri.toString().equalsIgnoreCase("https://0eafstag.cardinalcommerce.com/favicon.ico")) {
        uiHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
          }
        }, 1000);
      }
    }
  }

  /**
   * The only way to clear proceeding; this class never sets it back to false itself.
   */
  public final void resetProceeding() {
    proceeding = false;
  }

  protected void verifyPayment(boolean confirmed, String txn_id, int responseCode) {

    // Codes that shouldShowError flags end here, before any request is made or stepArgs is
    // changed.
    if (shouldShowError(responseCode)) {
      showPaymentResultDialog(responseCode, txn_id);
      return;
    }

    showMessageDialog(R.string.payment_selection_msg_progress);
    stepArgs.putString("ts_txn_id", txn_id);
    String order_id = stepArgs.getString("ts_order_id");
    // unconfirmed checks give up after 200 attempts
    if (!confirmed) {
      // Only unconfirmed calls count. After 200 of them since startPaymentCheck, the 201st shows
      // the message and returns without a request.
      pollCount++;
      if (pollCount > 200) {
        showMessageThenFinish("sorry the internet connection is interrupted, please try again.");
        return;
      }
    }

    // A Retrofit Call can run only once, so the clone gives each verification its own request to
    // enqueue and cancel.
    paymentCall = ticketingApi.getTicketingService().prePaymentVerify(order_id).clone();
    paymentCall.enqueue(new Callback<pre_payment_verify>() {
      @Override
      public void onResponse(Call<pre_payment_verify> call, Response<pre_payment_verify> response) {

        final int value = response.code();

        // Branches on the HTTP status of the response, not on a field of its body.
        switch (value) {

          case 120:

            showErrorDialog(R.string.transaction_completed_message_wrongcreditcard,
                new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  }
                });

            break;

          case 200:

            final pre_payment_verify pre_payment_verify = response.body();

            // The bar code is fetched with the body's transaction and cinema ids, and its success
            // completes the step.
            ticketingApi.fetchBarCode(pre_payment_verify.trans_id, pre_payment_verify.cinema_id,
                new ObjectCallback<barCode>() {

                  @Override
                  public void onError(Throwable err, int code) {
                    showErrorWithCode(code, err);
                  }

                  @Override
                  public void onSuccess(barCode object) {

                    pre_payment_verify.setImage_code(object.image_code);
                    pre_payment_verify.setFnb_order_id(pre_payment_verify.fnb_order_id);
                    pre_payment_verify.setTrans_id(pre_payment_verify.trans_id);
                    // Stored before the event is posted, so the PaymentEvent built from stepArgs
                    // carries the transaction id and confirmation object.
                    stepArgs.putInt("ts_int_transaction_id", pre_payment_verify.trans_id);
                    stepArgs.putParcelable("ts_paymt_confirm_object", Parcels.wrap(pre_payment_verify));
                    dismissDialog();
                    PaymentEvent.create(stepArgs).postSuccess();
                    deactivateStep();
                  }

                });
            break;

          default:
            showErrorDialog(R.string.payment_selection_msg_error,
                new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  }
                });

            break;
        }
      }

      @Override
      public void onFailure(Call<pre_payment_verify> call, Throwable t) {

        // Failures, including a cancel from onPause, show a 500 error only for confirmed checks;
        // for unconfirmed ones no dialog call is made.
        if (confirmed) {
          showErrorWithCode(500, t);
          dismissDialog();
        }

      }
    });
  }
}
