/*
 * Hosts the six-step ticketing stepper. It builds the flow adapter over the launch extras, feeds
 * each PaymentEvent from the bus into the adapter's onStepResult, and switches the bottom bars
 * between choosing, paying and the result. A seat-hold countdown ends 10 minutes after the time in
 * ts_time_thread_hold and then shows a dialog whose only button finishes the activity. finish is
 * overridden so that leaving with a pending ts_order_id first submits a ticket action for it and
 * closes when the call returns. The bus subscription and the timer live from onStart to onStop;
 * step position and counter flag survive recreation through the saved state.
 */
package com.velriren.gdnet.tstepsmodules;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.core.Events;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_fnb_flow;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_pmt_method;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_pmt_result;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_seatplan;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_ticket_type;

import de.tornetra.persistingstepper.PersistingStepperLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class StepperTicketingActivity extends AppCompatActivity implements StepperLayout.StepperListener {

    @BindView(R.id.g_options_tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.layout_stepper_fashion)
    public PersistingStepperLayout mStepperLayout;
    @BindView(R.id.lreg_button_left)
    public Button lreg_button_left;
    @BindView(R.id.lreg_button_right)
    public Button lreg_button_right;
    @BindView(R.id.bottom_bar_complete)
    public RelativeLayout bottom_bar_complete;
    @BindView(R.id.back_button_be_transaction)
    public Button back_button_be_transaction;
    @BindView(R.id.bottom_before_transaction)
    public RelativeLayout bottom_before_transaction;
    @BindView(R.id.continue_button_common)
    public Button continue_button_common;
    @BindView(R.id.bottom_continue)
    public RelativeLayout bottom_continue;
    @BindView(R.id.bottom_space_white)
    public RelativeLayout bottom_space_white;
    @BindView(R.id.btn_confirm_view)
    View btnConfirmView;
    protected MovieTicketingAPI ticketingApi;
    /**
     * Set while the ticket action for the order is pending, so finish calls that arrive meanwhile
     * do nothing.
     */
    private boolean orderCancelling = false;
    /**
     * Set by onCompleted so that finish closes without submitting any ticket action.
     */
    private boolean completed = false;
    private boolean inPayment = false;
    private BeastBar beastBar;
    private EMPTicketingFlowAdapter flowAdapter;
    private int stepPosition;
    /**
     * Written by onBackPressed and setCurrentStep; paymentapply uses a local variable of the same
     * name instead.
     */
    private int currentStep;
    private CountDownTimer countDownTimer;
    /**
     * True once a result carrying ts_time_thread_hold arrives past step 0. It is saved and
     * restored, so onStart restarts the countdown after recreation.
     */
    private boolean counterEnabled = false;
    private boolean seatPlanShown = false;

    /**
     * True only when ts_time_thread_hold is present and the current time is past that time plus 10
     * minutes. For example, a hold at 12:00:00 counts as expired from 12:10:00.001. Text that
     * fails to parse falls back to now, which gives false.
     */
    public static boolean isHoldExpired(Bundle stepArguments) {

        String args = stepArguments.getString("ts_time_thread_hold");

        if (args != null) {
            Date currentTime = new Date();

            Calendar calendarCurrent = Calendar.getInstance();
            calendarCurrent.setTime(parseHoldTime(stepArguments));
            calendarCurrent.add(Calendar.MINUTE, 10);
            Date seatHolderTime = calendarCurrent.getTime();
            if (currentTime.getTime() > seatHolderTime.getTime()) {
                return true;
            }

        }

        return false;
    }

    /**
     * The dialog is non-cancelable, so the only way out is OK, which goes through the overridden
     * finish and may first submit the order's ticket action.
     */
    @UiThread
    private void showTimeoutDialog() {

        if (getFragmentManager() == null)
            return;

        //Terminate as hold was expired.
        new MaterialDialog.Builder(this)
                .content(getString(R.string.seatplan_detail_notice_timeout))
                .positiveText(R.string.okay_now)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Milliseconds left until the hold time plus 10 minutes, negative once that time has passed.
     * With no hold time, or one that does not parse, the result is about 600000, a full hold
     * counted from now.
     */
    private long computeRemainingMillis(Bundle stepArguments)
    {

        Date currentTime = new Date();

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(parseHoldTime(stepArguments));
        calendarCurrent.add(Calendar.MINUTE, 10);
        Date seatHolderTime = calendarCurrent.getTime();

        return seatHolderTime.getTime() - currentTime.getTime();
    }

    /**
     * The extras become the initial shared arguments of all steps. The location map goes in
     * wrapped by Parceler, and the result returns to the caller under request code 3013.
     */
    public static void launch(AppCompatActivity from, int post_id, int rDateOrderId, int inst_show_id, String montionTitle, LinkedHashMap<Integer, String> locAry, boolean isImax, boolean isVip, boolean isMxd) {

        Intent launchIntent = new Intent(from, StepperTicketingActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("title", montionTitle);
        bundle.putInt("post_id", post_id);
        bundle.putInt("show_id", inst_show_id);
        bundle.putInt("r_date_order_id", rDateOrderId);

        bundle.putBoolean("is_imax", isImax);
        bundle.putBoolean("is_vip", isVip);
        bundle.putBoolean("is_mxd", isMxd);

        Parcelable arrayMapLocation = Parcels.wrap(locAry);
        bundle.putParcelable("location_array", arrayMapLocation);
        launchIntent.putExtras(bundle);
        from.startActivityForResult(launchIntent, 3013);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone. A missing key or a parse error
     * yields the current time, which callers treat as a hold starting now.
     */
    private static Date parseHoldTime(Bundle stepArguments)
    {
        Date currentTime = new Date();

        if (stepArguments.getString("ts_time_thread_hold") == null) {
            return currentTime;
        }

        String args = stepArguments.getString("ts_time_thread_hold");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(args);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentTime;
    }

    /**
     * Ticks every second, mirroring the time left into remainingHoldMillis so onSaveInstanceState
     * can store it, and shows the timeout dialog when it reaches zero. A non-positive duration
     * starts nothing.
     */
    private void startTimer(long millis) {
        if (millis <= 0) {
            return;
        }

        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingHoldMillis = millisUntilFinished;
                Log.d("step", "time left:" + remainingHoldMillis);
            }

            @Override
            public void onFinish() {
                remainingHoldMillis = 0;
                showTimeoutDialog();
                Log.d("step", "done and finish.");
            }
        }.start();
    }

    /**
     * Stops the ticks and the timeout dialog of the current timer; remainingHoldMillis keeps its
     * last tick value unless the caller clears it.
     */
    private void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Time left on the hold, as last computed or ticked; a positive value is what stops
     * startCountdown from starting a second timer.
     */
    private long remainingHoldMillis = 0;

    private void startCountdown(Date startTime) {

        // A countdown that is already running is kept, so repeated results carrying the hold time
        // do not restart it.
        if (remainingHoldMillis > 0) {
            return;
        }

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(startTime);
        calendarCurrent.add(Calendar.MINUTE, 10);
        // The time left from now until startTime plus 10 minutes.
        remainingHoldMillis = calendarCurrent.getTimeInMillis() - System.currentTimeMillis();

        // Example: a hold at 12:00:00 with the clock at 12:03:00 gives 420000 ms. A hold more than
        // 10 minutes old gives a negative value, and no timer starts.
        startTimer(remainingHoldMillis);
    }

    @Override
    public void onError(VerificationError verificationError) {

        // A message equal to "-" shows no dialog; any other message is shown with an OK button
        // that only dismisses it.
        if (!verificationError.getErrorMessage().equalsIgnoreCase("-")) {
            new MaterialDialog.Builder(this)
                    .title(R.string.wheelchair_reminder)
                    .content(verificationError.getErrorMessage())
                    .positiveText(R.string.okay_now)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The locale is applied to the incoming context and then again to that result before it
        // becomes the base, and the configuration of the once-wrapped context is applied as an
        // override.
        Context newContext = LocaleUtils.applyLocale(context);
        super.attachBaseContext(LocaleUtils.applyLocale(newContext));
        applyOverrideConfiguration(newContext.getResources().getConfiguration());
    }

    @OnClick(R.id.btn_confirm_view)
    public void btnConfirm() {
        // Posts on the EventBus default bus, not on the PaymentEvent bus that this activity
        // subscribes to.
        EventBus.getDefault().post(new Events.Confirm());
    }

    @Override
    public void finish() {
        // An empty or missing order id, or a completed flow, closes the activity at once.
        final String orderId = flowAdapter.getArguments().getString("ts_order_id");
        boolean finishDirectly = (orderId == null || orderId.isEmpty() || completed);
        if (!orderCancelling) {

            if (finishDirectly) {
                super.finish();
            } else {
                // Both callbacks clear the order id and call finish again, which then sees an
                // empty id and closes. The activity therefore closes whether or not the request
                // succeeds, after one request per pending order.
                orderCancelling = true;
                ticketingApi.submitTicketAction(orderId, new ObjectCallback<Void>() {
                    @Override
                    public void onError(Throwable cause, int code) {
                        flowAdapter.getArguments().putString("ts_order_id", "");
                        orderCancelling = false;
                        finish();
                    }

                    @Override
                    public void onSuccess(Void response) {
                        flowAdapter.getArguments().putString("ts_order_id", "");
                        orderCancelling = false;
                        finish();
                    }
                });
            }
        }

    }

    @Override
    public void onReturn() {
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5002 with result 56, while the current step is the seat plan, marks the tnc
        // accepted and copies the three flags from the launch extras back into the step's
        // arguments, where createStep had written false. The stepper then moves on.
        if(requestCode == 5002){
            if(resultCode == 56){
                Step step = mStepperLayout.getAdapter().findStep(mStepperLayout.getCurrentStepPosition());
                if(step instanceof Step_seatplan){
                    Step_seatplan wtStep = (Step_seatplan) step;
                    wtStep.markTncAccepted();

                    if (this.getIntent().getExtras() != null) {
                        Bundle args = wtStep.getArguments();
                        args.putBoolean("is_imax", getIntent().getExtras().getBoolean("is_imax"));
                        args.putBoolean("is_vip", getIntent().getExtras().getBoolean("is_vip"));
                        args.putBoolean("is_mxd", getIntent().getExtras().getBoolean("is_mxd"));
                        wtStep.setArguments(args);
                    }
                    mStepperLayout.proceed();
                }
            }
        } else {
            // Any other request goes to every attached Step_fnb_flow, Step_pmt_method and
            // Step_ticket_type fragment; other fragments do not receive it.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if(fragments != null){
                for(Fragment tmpFragment : fragments){
                    if(tmpFragment instanceof Step_fnb_flow){
                        tmpFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    if(tmpFragment instanceof Step_pmt_method){
                        tmpFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    if (tmpFragment instanceof Step_ticket_type){
                        tmpFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Also stores the position in currentStep. Past step 0, the stepper goes back one step; on
        // step 0 the activity finishes, and finish handles any pending order.
        int prev = currentStep = mStepperLayout.getCurrentStepPosition();

        if (prev > 0) {

            mStepperLayout.onBackClicked();

        } else {
            finish();
        }

    }

    @Override
    public void onCompleted(View completeButton) {
        // Set before finish so that the completed order is not sent a ticket action.
        completed = true;
        finish();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    /**
     * Views must be bound before the adapter and showContinueButton touch them. The adapter takes
     * the launch extras as its shared arguments, and setStepperLayout runs last so that results
     * which move the stepper can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flow);
        ButterKnife.bind(this);

        ticketingApi = Appliance.getCinemaServer().getMovieTicketingApi();

        beastBar = BeastBar.withToolbar(this, toolbar, ComSetup.getToolbarSetup(getApplication()));

        flowAdapter = new EMPTicketingFlowAdapter(this.getIntent().getExtras(), getSupportFragmentManager(), this, beastBar);
        showContinueButton();

        if (savedInstanceState != null) {
            // After recreation, the stepper resumes at the saved step and keeps the counter flag
            // for onStart.
            stepPosition = savedInstanceState.getInt("position_step", 0);
            counterEnabled = savedInstanceState.getBoolean("ts_enable_counter");
        } else {
            stepPosition = 0;
        }

        mStepperLayout.setAdapter(flowAdapter, stepPosition);
        mStepperLayout.setListener(this);

        flowAdapter.setStepperLayout(mStepperLayout);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart and recomputes the time left from the saved hold time; with the
        // counter enabled and the hold over, the timeout dialog shows.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            stepPosition = savedInstanceState.getInt("position_step", 0);
            remainingHoldMillis = computeRemainingMillis(savedInstanceState);

            counterEnabled = savedInstanceState.getBoolean("ts_enable_counter");

            if(counterEnabled){
                if(isHoldExpired(savedInstanceState)){
                    showTimeoutDialog();
                }
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putInt("position_step", mStepperLayout.getCurrentStepPosition());

        // The hold time is saved only when it is set, so a restored bundle without it reads as a
        // hold starting now.
        if(flowAdapter.getArguments().getString("ts_time_thread_hold") != null){
            outState.putString("ts_time_thread_hold", flowAdapter.getArguments().getString("ts_time_thread_hold"));
        }
        outState.putBoolean("ts_enable_counter", counterEnabled);
        outState.putLong("ts_time_left_hold_seat", remainingHoldMillis);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // paymentapply receives results only between this registration and the unregistration in
        // onStop.
        PaymentEvent.getBus().register(this);

        if(counterEnabled && flowAdapter.getArguments() != null){
            // Runs only while the counter is enabled. With no hold key this gives a full 10
            // minutes. A hold that has already expired shows the timeout dialog as soon as the
            // activity becomes visible.
            remainingHoldMillis = computeRemainingMillis(flowAdapter.getArguments());
            if(remainingHoldMillis > 0){
                startTimer(remainingHoldMillis);
            } else {
                showTimeoutDialog();
            }


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PaymentEvent.getBus().unregister(this);
        // Stopping cancels the timer; onStart then computes a fresh duration from the hold time
        // rather than from the last tick.
        cancelTimer();
    }

    public final boolean isInPayment() {
        return inPayment;
    }

    public final void setInPayment(boolean g) {
        inPayment = g;
    }

    public void updateToolbar(int step) {
        flowAdapter.updateToolbarForStep(step);
    }

    public boolean checkHoldExpired() {

        Date currentTime = new Date();

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(currentTime);
        calendarCurrent.add(Calendar.MINUTE, 10);
        Date seatHolderTime = calendarCurrent.getTime();

        if (currentTime.after(seatHolderTime)) {

            return true;
        }

        cancelTimer();

        return false;
    }

    /**
     * Copies the result into the intent extras, hands it to the adapter under the current
     * position, and then drives the countdown.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void paymentapply(PaymentEvent result) {

        getIntent().putExtras(result.getBundle());

        int currentStep = mStepperLayout.getCurrentStepPosition();

        flowAdapter.onStepResult(currentStep, result.getBundle(), result.getResultCode());

        // currentStep was read before onStepResult, so it is the step that reported even if the
        // stepper has since moved. A result with the key at step 2 starts a countdown from the
        // hold time unless one is already running; a result without the key, or one on step 0,
        // stops and clears it.
        if (result.getBundle().containsKey("ts_time_thread_hold") && currentStep > 0) {

            startCountdown(parseHoldTime(result.getBundle()));

            counterEnabled = true;

        } else {
            //Stop the counter.
            cancelTimer();
            remainingHoldMillis = 0;
            counterEnabled = false;
        }

    }

    /** The movie's notices have been shown for the chosen show (once per show). */
    public boolean isSeatPlanShown() {
        return seatPlanShown;
    }

    public void setSeatPlanShown(boolean shown) {
        seatPlanShown = shown;
    }

    /** A step has come up: its toolbar. */
    public void setCurrentStep(int step) {
        currentStep = step;
        updateToolbar(step);
    }

    /** The food and drink step has come up (again): the flow is not in payment, Continue moves on. */
    public void resetSession() {
        setInPayment(false);
        showContinueButton();
    }

    /** The seat hold has run out. */
    public boolean isSessionExpired() {
        return isHoldExpired(flowAdapter.getArguments());
    }

    /** Nothing to pay: the Confirm button in place of the payment choices. */
    public void onFreeOrder() {
        showConfirmControls();
    }

    /** A card payment: it goes on from the choice of card, not from Continue. */
    public void onPaidOrder() {
        showSeatplanControls();
    }

    public void onBackFromPayment() {
        showContinueButton();
    }

    /** The card payment page is up: no bar that leaves it. */
    public void onPaymentStepStarted() {
        setInPayment(true);
        showTransactionControls();
    }

    /**
     * Hides every bar and shows only the white spacer, the same layout as showTransactionControls.
     */
    public final void showSeatplanControls() {
        btnConfirmView.setVisibility(View.GONE);
        bottom_space_white.setVisibility(View.VISIBLE);
        bottom_before_transaction.setVisibility(View.GONE);
        bottom_bar_complete.setVisibility(View.GONE);
        bottom_continue.setVisibility(View.GONE);
    }

    public final void showPaymentResultControls(int resultCode) {

        // The left button saves and the right button shares the result image, each only while the
        // current step is a visible Step_pmt_result.
        bottom_bar_complete.setVisibility(View.VISIBLE);
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Step currentStep = flowAdapter.findStep(mStepperLayout.getCurrentStepPosition());

                if (currentStep instanceof Step_pmt_result) {

                    Step_pmt_result stepPmtResult = (Step_pmt_result) currentStep;

                    if (stepPmtResult.isVisible()) {
                        stepPmtResult.requestSaveImage();
                    }

                }
            }
        });

        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step currentStep = flowAdapter.findStep(mStepperLayout.getCurrentStepPosition());

                if (currentStep instanceof Step_pmt_result) {

                    Step_pmt_result stepPmtResult = (Step_pmt_result) currentStep;

                    if (stepPmtResult.isVisible()) {
                        stepPmtResult.requestShareImage();
                    }

                }
            }
        });

        bottom_space_white.setVisibility(View.GONE);
        bottom_before_transaction.setVisibility(View.GONE);
        bottom_continue.setVisibility(View.GONE);

        // Without write permission, asks for write and read storage under request code 302, unless
        // a rationale should be shown, in which case nothing is asked.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        302);
            }
        } else {
            // Permission has already been granted
        }

    }

    public final void showTransactionControls() {
        btnConfirmView.setVisibility(View.GONE);
        bottom_space_white.setVisibility(View.VISIBLE);
        bottom_before_transaction.setVisibility(View.GONE);
        bottom_bar_complete.setVisibility(View.GONE);
        bottom_continue.setVisibility(View.GONE);
    }

    public final void showConfirmControls() {
        btnConfirmView.setVisibility(View.VISIBLE);
        bottom_space_white.setVisibility(View.GONE);
        bottom_before_transaction.setVisibility(View.GONE);
        bottom_bar_complete.setVisibility(View.GONE);
        bottom_continue.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier click listener on continue_button_common with one that calls proceed on
     * the stepper.
     */
    public final void showContinueButton() {
        btnConfirmView.setVisibility(View.GONE);
        bottom_bar_complete.setVisibility(View.GONE);
        bottom_before_transaction.setVisibility(View.GONE);
        bottom_space_white.setVisibility(View.GONE);
        bottom_continue.setVisibility(View.VISIBLE);
        continue_button_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStepperLayout.proceed();
            }
        });
    }
}
