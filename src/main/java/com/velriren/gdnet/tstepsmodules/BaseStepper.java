/*
 * Base fragment for one step of a ticketing stepper. It inflates the step's layout, binds optional
 * summary text views, and keeps step state in one Bundle merged from restoreStepState,
 * updateArguments and the saved instance state. onViewCreated binds views and fetches three API
 * clients, and onStop cancels their requests. restoreStepState calls onArgumentsReady and then
 * onStepActivated when the stored step index matches getStepIndex. populateViews copies Bundle
 * values into whichever summary views exist. The dialog helpers check isAttached before touching
 * the UI.
 */
package com.velriren.gdnet.tstepsmodules;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo;
import com.draribex.sdk.storage.control.CouponAPI;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.flows.animators.FadeInItemAnimator;

import de.tornetra.persistingstepper.StepFragment;

import java.util.Date;

public abstract class BaseStepper extends StepFragment implements BlockingStep {

    /**
     * All five summary views are nullable because BaseStepper_ViewBinding uses optional lookups,
     * so a step layout can omit any of them; populateViews checks each one before use.
     */
    @BindView(R.id.title_movie)
    @Nullable
    TextView mtitle;
    @BindView(R.id.cinema_name)
    @Nullable
    TextView cinema_name;
    @BindView(R.id.time_tag)
    @Nullable
    TextView time_tag;
    @BindView(R.id.house_no)
    @Nullable
    TextView house_num_display;
    @BindView(R.id.seat_no)
    @Nullable
    TextView seat_num_display;

    /**
     * Does nothing when the current item changes; it is protected and not final, so subclasses can
     * put their own listener here.
     */
    protected DiscreteScrollView.OnItemChangedListener itemChangedListener = new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
        @Override
        public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

        }
    };

    /**
     * Single store for step state. It is filled by restoreStepState, updateArguments and
     * onViewStateRestored, and written out in onSaveInstanceState.
     */
    protected final Bundle stepArgs = new Bundle();
    /**
     * Handler() takes the looper of the thread that creates the fragment, so work posted by
     * runAfterDialogDismiss and showErrorDialog runs later on that thread.
     */
    protected Handler handler = new Handler();

    /**
     * The one progress or message dialog that the wait, message, error and payment-result helpers
     * share, each replacing it; the showMessage and showError families build separate dialogs that
     * are not stored here, so dismissDialog does not close those.
     */
    private MaterialDialog dialog;
    /**
     * Null until onViewCreated assigns them from the application's cinema server.
     */
    protected MovieTicketingAPI ticketingApi;
    protected UserSessionAPI sessionApi;
    protected CouponAPI couponApi;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(),container,false);
    }

    protected final boolean isAttached() {
        // True only while the host activity exists, is not destroyed, and the fragment-manager
        // check isStateSaved() is false. Dialog and finish helpers bail out otherwise.
        return getFragmentManager() != null && getActivity() != null && !getFragmentManager().isStateSaved() && !getActivity().isDestroyed();
    }

    protected final StepperTicketingActivity getTicketingActivity() {
        // Returns null when no activity is attached, and throws ClassCastException when the host
        // is another activity type.
        return ((StepperTicketingActivity) getActivity());
    }

    protected final boolean isCurrentStep() {
        // getInt returns 0 for a missing key. Example: a step returning 2 is current only when
        // ts_step holds 2.
        return getStepIndex() == stepArgs.getInt("ts_step");
    }

    @UiThread
    protected void showWaitDialog() {
        // Leaves a dialog that is already showing in place, so repeated calls do not stack
        // spinners.
        if (dialog != null && dialog.isShowing())
            return;

        // The try covers only the scheduling call, for example a null activity; an exception
        // inside run() when it executes later is not caught here.
        try {
            getTicketingActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Indeterminate spinner that the user cannot cancel; it closes only through
                    // dismissDialog or a helper that replaces it.
                    dialog = new MaterialDialog.Builder(getTicketingActivity())
                            .content("please wait")
                            .progress(true, 0)
                            .cancelable(false)
                            .show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @UiThread
    protected void showMessageDialog(@StringRes int textId) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike showWaitDialog, this always replaces the current dialog, even one
                    // that is showing.
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = new MaterialDialog.Builder(getActivity())
                            .content(getString(textId))
                            .progress(true, 0)
                            .cancelable(false)
                            .show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void dismissDialog() {
        // Not dismissed when detached; the reference stays set.
        if (this.isAttached() && dialog != null)
            dialog.dismiss();
    }

    protected void runAfterDialogDismiss(Runnable action) {
        // With no current dialog nothing is posted and action never runs; if the fragment detaches
        // before the posted run, action is dropped as well.
        if (dialog != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAttached()) {
                        dialog.dismiss();
                        action.run();
                    }
                }
            });
    }

    protected void showErrorDialog(@StringRes int textId, MaterialDialog.SingleButtonCallback action) {
        // Same rule as runAfterDialogDismiss: the error dialog appears only when a dialog already
        // exists and the fragment is still attached when the post runs.
        if (dialog != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAttached()) {
                        dialog.dismiss();
                        // Still shows the spinner, but adds an OK button that calls action and is
                        // the only way to close the dialog.
                        dialog = new MaterialDialog.Builder(getActivity())
                                .content(getString(textId))
                                .progress(true, 0)
                                .positiveText(R.string.okay_now)
                                .onPositive(action)
                                .cancelable(false)
                                .show();
                    }
                }
            });
    }

    @UiThread
    public void restoreStepState(Bundle savedStepState) {
        // putAll overwrites keys already present, so saved values win over earlier arguments with
        // the same key.
        stepArgs.putAll(savedStepState);
        // onArgumentsReady sees the merged Bundle before onStepActivated runs, so activation can
        // rely on the restored values.
        onArgumentsReady(stepArgs);
        if (isCurrentStep())
            onStepActivated();
    }

    @UiThread
    public void updateArguments(Bundle args) {
        // Only merges; unlike restoreStepState it calls no hook and does not activate the step.
        stepArgs.putAll(args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The step's arguments are saved with the fragment state so onViewStateRestored can merge
        // them back after recreation.
        outState.putAll(stepArgs);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled when the view is destroyed. The clients are assigned in
        // onViewCreated, so this depends on onViewCreated having run first.
        ticketingApi.cancelPromotionRequest();
        sessionApi.cancelRequests();
        couponApi.cancelVoidCall();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Butter Knife uses BaseStepper_ViewBinding here; any of the five views missing from this
        // step's layout stays null.
        ButterKnife.bind(this, view);
        // The clients are fetched again each time the view is created, which replaces the previous
        // instances.
        ticketingApi = Appliance.getCinemaServer().getMovieTicketingApi();
        sessionApi = Appliance.getCinemaServer().getUserSessionApi();
        couponApi = Appliance.getCinemaServer().getCouponApi();
    }

    protected void applyFont(TextView v){

        Typeface font= null;

        // Language index 0 selects the Garamond asset and any other index selects the Hei asset; a
        // new Typeface is loaded from assets on each call.
        if (LocaleUtils.getLanguageIndex(getActivity().getApplication()) == 0) {  //english
            font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGaramondPro-Regular.otf");
        } else {//chn
            font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DFLiHeiHK-W3.otf");
        }

        v.setTypeface(font);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstantState) {
        super.onViewStateRestored(savedInstantState);
        // Saved values are merged into stepArgs only when there is a saved state; onRestoreState
        // is called either way, with null on a fresh start.
        if (savedInstantState != null)
            stepArgs.putAll(savedInstantState);
        onRestoreState(savedInstantState);
    }

    /** The step's own saved values, after the view state is restored (null on a fresh start). */
    protected void onRestoreState(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null tells the stepstone stepper that the step passed verification, so the
        // base step never blocks moving on.
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    /**
     * Layout inflated by onCreateView for this step, always without attaching to the container.
     */
    protected abstract int getLayoutResId();

    /**
     * Subclasses return their own position; with this default of -1, isCurrentStep is true only if
     * ts_step holds -1.
     */
    protected int getStepIndex()
    {
        return -1;
    }

    /**
     * Called by restoreStepState after saved state has been merged into stepArgs.
     */
    protected void onArgumentsReady(Bundle arguments) {

    }

    protected void setupScrollView(DiscreteScrollView scrollView) {
        // Horizontal carousel with 209 ms item transitions; the scale transformer keeps the
        // centred item at full size and shrinks items away from the centre toward 90%.
        scrollView.setOrientation(DSVOrientation.HORIZONTAL);
        scrollView.setItemTransitionTimeMillis(209);
        scrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.9F).setMaxScale(1f).build());
    }

    protected void setupRecyclerView(RecyclerView recyclerViewBackground, RecyclerView.RecycledViewPool recycledViewPool, RecyclerView.Adapter adapter) {
        // Horizontal and not reversed, so item 0 is at the start edge.
        recyclerViewBackground.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerViewBackground.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout of itself when items change.
        recyclerViewBackground.setHasFixedSize(true);
        recyclerViewBackground.setItemAnimator(new FadeInItemAnimator());
        recyclerViewBackground.setVisibility(View.VISIBLE);
    }

    protected void addItemChangedListener(@Nullable DiscreteScrollView discreteScrollView)
    {
        // A layout without the scroll view passes null; the call then does nothing.
        if(discreteScrollView == null)
            return;

        discreteScrollView.removeItemChangedListener(itemChangedListener);
    }

    protected void onStepActivated() {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    protected final void populateViews()
    {
        // Missing string keys fall back to dash placeholders; seat labels and order id have no
        // fallback, and show time falls back to empty.
        String seat_display = stepArgs.getString("ts_seat_labels");
        String movie_title  = stepArgs.getString("ts_str_title", "----");
        String house_num = stepArgs.getString("ts_str_house","------");
        String cinema_name = stepArgs.getString("ts_str_cinema_name","--- --- ---");
        String schedule_timestamp = stepArgs.getString("ts_order_id");
        int show_id = stepArgs.getInt("ts_int_show_id");
        int step = stepArgs.getInt("ts_step");
        // getLong returns 0 when the key is missing, so selected_show_date then holds the epoch.
        long stamp = stepArgs.getLong("ts_str_show_time_stamp");
        String show_time = stepArgs.getString("ts_str_show_time", "");

        Date selected_show_date = new Date();
        selected_show_date.setTime(stamp);


        if(mtitle != null)
            mtitle.setText(movie_title);
        if(seat_num_display != null)
            seat_num_display.setText(seat_display);

        // Chinese AM/PM markers are turned into their English form
        if(show_time.contains("上午"))
        {
            show_time = show_time.replace("上午", "AM");
        }
        else if(show_time.contains("中午"))
        {
            show_time = show_time.replace("中午", "PM");
        }
        else if(show_time.contains("下午"))
        {
            show_time = show_time.replace("下午", "PM");
        }

        if(time_tag != null)
            time_tag.setText(show_time);
        if(house_num_display != null)
            house_num_display.setText(house_num);
        if(this.cinema_name != null)
            this.cinema_name.setText(cinema_name);

        // The font is applied after the text is set, and only when the title view exists.
        if(mtitle != null)
            applyFont(mtitle);
    }

    protected final void showMessage(String msg)
    {
        // The showMessage and showError helpers silently do nothing when detached, and build their
        // dialogs from getContext() without storing them in dialog.
        if(!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_selection_label_remarks)
                .content(msg)
                .positiveText(R.string.okay_now)
                .cancelable(false)
                .show();
    }

    protected final void showMessageThenFinish(String msg)
    {
        if (!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_selection_label_remarks)
                .content(msg)
                .positiveText(R.string.okay_now)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Finishes the host activity only if the fragment is still attached when
                        // OK is pressed.
                        finishActivityIfAttached();
                    }
                })
                .show();
    }

    protected final void showMessageWithCallback(String msg, MaterialDialog.SingleButtonCallback callback)
    {
        if(!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_selection_label_remarks)
                .content(msg)
                .positiveText(R.string.okay_now)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    protected final void showTitledMessage(String title, String msg, MaterialDialog.SingleButtonCallback callback)
    {
        if(!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(title)
                .content(msg)
                .positiveText(R.string.okay_now)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    protected final void showErrorMessage(Throwable error)
    {
        if(!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_selection_label_remarks)
                .content(error.getMessage())
                .positiveText(R.string.okay_now)
                .cancelable(false)
                .show();
    }

    protected final void showErrorWithCallback(Throwable error, MaterialDialog.SingleButtonCallback callback)
    {
        if(!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.error)
                .content(error.getMessage())
                .positiveText(R.string.okay_now)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    protected final void showErrorWithCode(int code, Throwable error)
    {
        if(!isAttached())
            return;
        // Content is "error", the code and the message, e.g. code 500 with message "Timeout" gives
        // "error 500 Timeout".
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_selection_label_remarks)
                .content("error "+code + " "+error.getMessage())
                .positiveText(R.string.okay_now)
                .cancelable(false)
                .show();
    }

    protected final void showCodedErrorWithCallback(int code, Throwable error, MaterialDialog.SingleButtonCallback callback)
    {
        if(!isAttached())
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.payment_selection_label_remarks)
                .content("error "+code + " "+error.getMessage())
                .positiveText(R.string.okay_now)
                .onPositive(callback)
                .cancelable(false)
                .show();
    }

    protected final void finishActivityIfAttached()
    {
        if(isAttached())
            getTicketingActivity().finish();
    }

    @UiThread
    protected void showPaymentResultDialog(final int code, final String transactionNo)
    {
        // Skipped when detached; any previous dialog is dismissed, and OK finishes the activity.
        if (!isAttached())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because run() may execute after the fragment has detached.
                if (!isAttached())
                    return;
                if (dialog != null)
                    dialog.dismiss();
                dialog = new MaterialDialog.Builder(getActivity())
                        .content(getPaymentErrorMessage(code, transactionNo))
                        .positiveText(R.string.okay_now)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                               finishActivityIfAttached();
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        });
    }

    protected String getPaymentErrorMessage(int code, String transactionNo)
    {
        // Example traces: 4 gives the rejected text with {transaction_no} replaced by
        // transactionNo; 120 the wrong-card text; 3000 its own text, matched before the generic
        // rule; 503 the generic text with [error_code] replaced by "503"; 0 or 99 give the literal
        // "success".
        switch (code) {
            case 4:
                return getString(R.string.transaction_completed_message_rejected).replace("{transaction_no}",transactionNo);
            case 120:
                return getString(R.string.transaction_completed_message_wrongcreditcard);
            case 3000:
                return getString(R.string.transaction_failed_code_3000);
            default:
            {
                if (code >= 100)
                    return getString(R.string.payment_selection_msg_error).replace("[error_code]", String.valueOf(code));
                else
                    return "success";

            }
        }
    }

    protected boolean shouldShowError(int code)
    {
        // Matches the error cases of getPaymentErrorMessage: 4 and any code of 100 or more give
        // true, so 0 and 99 give false and 120 gives true.
        return (code == 4 || code >= 100);
    }

    protected StringBuilder buildSeatLabel(seatPlanInfo info)
    {
        StringBuilder str_builder = new StringBuilder();
        StepperTicketingActivity step_activity = getTicketingActivity();
        // Without the ticketing activity the builder comes back empty.
        if(step_activity == null)
            return str_builder;
        // VIP seats show one fixed label instead of a seat number; both language branches append
        // the same seat number, and an exception leaves the builder empty.
        if(!info.seat.isVip())
            try
            {
                if (LocaleUtils.getLanguageIndex(getContext())==0) {
                    str_builder.append(info.seat.seatNo);
                }else{
                    str_builder.append(info.seat.seatNo);
                }
            }
            catch (Exception ex) {}
        else
            str_builder.append( getString(R.string.eticket_front_label_viphse));
        return str_builder;
    }

    protected StringBuilder buildSeatText(String seat)
    {
        StringBuilder str_builder = new StringBuilder();

        StepperTicketingActivity step_activity = getTicketingActivity();
        // Returns an empty builder when no activity is attached; otherwise it holds seat unchanged
        // for either language.
        if (step_activity == null)
            return str_builder;

        try{
            if (LocaleUtils.getLanguageIndex(getContext())==0) {
                str_builder.append(seat);
            }else{
                str_builder.append(seat);
            }
        }
        catch (Exception ex) {}

        return str_builder;
    }

}
