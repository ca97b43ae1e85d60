/*
 * Runs the seat-plan step of a ticket purchase stepper. It loads a movie's schedule, fills three
 * scroll pickers (location, date, time), then fetches and draws the seat plan for the chosen show.
 * Seat taps collect in an activity-scoped SeatPlanViewModel; verifyStep turns them into labels,
 * and onNextClicked calls a pre-payment check before moving on. The usual order is onViewCreated,
 * loadSchedule, onScheduleLoaded, reloadSeatPlan, loadSeatPlan, refreshSeatPlan and
 * applyMovieInfo, and each step writes its results into the shared stepArgs bundle. The flags
 * initializing, dateChanging, timeChanging and seatPlanReady decide when picker callbacks act and
 * when verification may pass.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.movieSchedule;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.model.gdboxoffice.seatPlanInMovie;
import com.draribex.sdk.model.gdboxoffice.seatPlanInfo;
import com.draribex.sdk.model.payment.pre_payment_verify;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.pritatro.hallschemelibrary.SeatPlanView;
import com.pritatro.hallschemelibrary.seat.BaseSeat;
import com.pritatro.hallschemelibrary.seat.SeatStatus;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.velriren.gdnet.ApplicationConstant;
import com.velriren.gdnet.core.EMPStaticPages;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.dialogs.EmpHumanReminder;
import com.velriren.gdnet.flows.modelbind.TimeItem;
import com.velriren.gdnet.flows.selectionadapters.RollerDayAdapter;
import com.velriren.gdnet.flows.selectionadapters.RollerKeyPair;
import com.velriren.gdnet.flows.selectionadapters.RollerTimeAdapter;
import com.velriren.gdnet.topstac.LoginActivity;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;
import com.velriren.gdnet.tstepsmodules.BaseStepper;
import com.velriren.gdnet.tstepsmodules.boxoffice.seats.DrawableClickableSeat;
import com.velriren.gdnet.tstepsmodules.boxoffice.seats.OnSeatClickListener;
import com.velriren.gdnet.tstepsmodules.boxoffice.seats.SeatPlanExtension;
import com.velriren.gdnet.viewmodel.SeatPlanViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

public class Step_seatplan extends BaseStepper {


    /**
     * Bound views. Each DiscreteScrollView picker reports item changes to locationChangeListener,
     * dateChangeListener or timeChangeListener, which route to onLocationSelected, onDateSelected
     * and onTimeSelected.
     */
    @BindView(R.id.seatPlanView)     SeatPlanView seatPlanView;
    @BindView(R.id.picker_date)      DiscreteScrollView r_date;
    @BindView(R.id.picker_time)      DiscreteScrollView r_time;
    @BindView(R.id.picker_location)  DiscreteScrollView picker_location;
    @BindView(R.id.house_name)       TextView mhousename;
    @BindView(R.id.movie_title_bar)   TextView title_movie_show;
    @BindView(R.id.extra_note)       RelativeLayout extra_note;
    @BindView(R.id.extra_note_d)     TextView extra_note_d;
    @BindView(R.id.con_message)      RelativeLayout con_message;

    protected RollerKeyPair  locationAdapter;
    protected RollerDayAdapter dayAdapter;
    protected RollerTimeAdapter timeAdapter;
    /**
     * dayItems and timeItems are final and are refilled in place by the MovieDataFactory calls. A
     * new adapter wraps the refilled list after each change.
     */
    private final ArrayList<TimeItem> dayItems  = new ArrayList<>();
    private final ArrayList<TimeItem> timeItems = new ArrayList<>();
    /**
     * showIds is filled beside dayItems by filterTimesByScheduleList and filterTimesByScreen.
     */
    private ArrayList<Long> showIds = new ArrayList<>();

    /**
     * Whenever errorCount is above zero, verifyStep returns warningMessage as its error before it
     * checks any seat.
     */
    private int errorCount       = 0;
    private String warningMessage = null;
    private movieSchedule schedule;
    private TimeItem selectedTime;
    /**
     * Keyed by a date value and filled by the group-by-start-time calls. Each entry's value holds
     * the TimeItems for that key. findSelectedPosition sorts the keys ascending to turn them into
     * picker indexes.
     */
    private LinkedHashMap<Long, Map.Entry<String,ArrayList<TimeItem>>> schedulesByDate = new LinkedHashMap<>();
    private String cinemaCode = "";
    /**
     * The seat list last passed to the seat plan view. verifyStep checks the clicked seats against
     * it.
     */
    private List<BaseSeat> seatList;
    private int selectedSeatCount = 0;
    /**
     * cinemaId and showId start at -1. loadSchedule skips the fetch when either id is 0 or -1, and
     * verifyStep refuses to pass while either is still -1.
     */
    private int cinemaId          = -1;
    private int showId            = -1;
    private String seatLabels     = "";
    private boolean tncAccepted   = false;
    /**
     * Becomes true at the end of refreshSeatPlan. It is cleared before each reload and by
     * onNextClicked. loadSeatPlan returns early while it is true, so a drawn plan is not fetched
     * again.
     */
    private boolean seatPlanReady = false;
    private boolean imax  = false;
    private boolean vip   = false;
    private boolean mxd   = false;
    private SeatPlanViewModel viewModel;
    // Picker callbacks are ignored while the pickers are being set up
    private boolean initializing = true;
    boolean withinCutoff = false;

    /**
     * Sets withinCutoff to true when the time 15 minutes from now is later than the show time th.
     * For example, at 19:50 the mark is 20:05, so a show at 20:00 gives true and a show at 20:10
     * gives false.
     */
    private void checkCutoff(Date th) {
        Date d = new Date();
        Calendar cutoffTime = Calendar.getInstance();
        cutoffTime.setTime(d);
        cutoffTime.add(Calendar.MINUTE, 15);
        long showTime   = cutoffTime.getTimeInMillis();
        long plusTime   = th.getTime();
        // Cutoff has passed if the 15-min-mark is after the show time
        withinCutoff = cutoffTime.getTimeInMillis() > th.getTime();
    }

    /**
     * Set by onLocationSelected and onDateSelected so that the next date or time callback runs its
     * handler even when the position equals the one stored in the view model. refreshSeatPlan
     * clears both.
     */
    private boolean dateChanging = false;
    private boolean timeChanging = false;
    private boolean pendingFlag  = false;


    /**
     * A Handler with no arguments posts to the looper of the thread that creates the fragment.
     * applyMovieInfo uses it to delay the reminder by 100 ms.
     */
    private Handler handler2 = new Handler();

    /**
     * extra_note is shown only when vipHouse is 1. Any other value hides it.
     */
    private void updateExtraNote(seatPlanInfo wtf) {
        if (wtf.movie.vipHouse == 1) {
            extra_note.setVisibility(View.VISIBLE);
        } else {
            extra_note.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the dates in ascending order and the times sorted within each date, counting indexes
     * as it goes. When a time matches both showId and cinemaId, it saves that session and
     * remembers the indexes. If several match, the last one wins; if none match, it returns {0, 0}
     * and selectedTime is left unchanged. Example: with sorted keys [d1, d2] and the show third on
     * d2, the result is {1, 2}.
     */
    private int[] findSelectedPosition() {
        ArrayList<Long> list = new ArrayList<>(schedulesByDate.keySet());
        Util.sortAscending(list);
        int datePosition = 0;
        int timePosition = 0;
        int j = 0;
        for (Long key : list) {
            ArrayList<TimeItem> times = new ArrayList<>();
            times.addAll(schedulesByDate.get(key).getValue());
            MovieDataFactory.sortTimesByTime(times);
            int timeIndex = 0;
            for (TimeItem time : times) {
                if (time.getScheduleItem().showId == showId
                        && time.getScheduleItem().cinemaId == cinemaId) {
                    saveShowSession(time);
                    selectedTime = time;
                    datePosition = j;
                    timePosition = timeIndex;
                }
                timeIndex++;
            }
            j++;
        }
        return new int[]{datePosition, timePosition};
    }

    /**
     * Builds the static page URL for the given id. loadSeatPlan only logs this value.
     */
    private String getStaticPage(int mid) {
        EMPStaticPages staticPages = EMPStaticPages.create(getActivity().getApplication());
        return staticPages.seatPlanUrl(mid);
    }

    /**
     * Reattaches the adapters and restores each picker position from the view model. Each listener
     * is removed before it is added, so activating the step more than once does not register it
     * twice.
     */
    private void bindPickers() {
        picker_location.setAdapter(locationAdapter);
        picker_location.setCurrentPosition(viewModel.getLocationPosition());
        picker_location.removeItemChangedListener(locationChangeListener);
        picker_location.addOnItemChangedListener(locationChangeListener);

        r_date.setAdapter(dayAdapter);
        r_date.setCurrentPosition(viewModel.getDatePosition());
        r_date.removeItemChangedListener(dateChangeListener);
        r_date.addOnItemChangedListener(dateChangeListener);

        r_time.setAdapter(timeAdapter);
        r_time.setCurrentPosition(viewModel.getTimePosition());
        r_time.removeItemChangedListener(timeChangeListener);
        r_time.addOnItemChangedListener(timeChangeListener);
    }

    private boolean matchesCinema(movieScheduleItem scheduleItem) {
        return scheduleItem.cinemaId == cinemaId;
    }

    /**
     * Casts both seats to DrawableClickableSeat and compares their names as Strings. Any other
     * BaseSeat type throws ClassCastException. String order is by character, so "A10" sorts before
     * "A2".
     */
    private static int compareSeats(BaseSeat first, BaseSeat second) {
        return ((DrawableClickableSeat) first).getSeatName().compareTo(((DrawableClickableSeat) second).getSeatName());
    }

    /**
     * Does nothing when either id is 0 or -1. Otherwise it fetches the schedule, passing the imax,
     * vip and mxd argument flags. On error, the coded error dialog's button finishes the activity.
     */
    private void loadSchedule(int post_id, int show_id) {
        if (post_id == 0 || show_id == 0 || show_id == -1 || post_id == -1) {
        } else {

            ticketingApi.fetchMovieSchedule(post_id, new ObjectCallback<movieSchedule>() {
                @Override
                public void onSuccess(movieSchedule movieSchedule) {
                    onScheduleLoaded(movieSchedule);
                }

                @Override
                public void onError(Throwable throwable, int statusCode) {
                    Step_seatplan.this.showCodedErrorWithCallback(statusCode, throwable, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick (@NonNull MaterialDialog dialog, @NonNull DialogAction which){
                            Step_seatplan.this.getActivity().finish();
                        }
                    });
                    Log.d("cc", String.valueOf(throwable.getMessage()));
                }
            }, getArguments().getBoolean("is_imax"), getArguments().getBoolean("is_vip"), getArguments().getBoolean("is_mxd"));
        }
    }


    /**
     * The wait dialog is shown first. The method then returns early when the fragment is detached,
     * when the plan is already ready, or when showId is 0.
     */
    private void loadSeatPlan(int showId) {
        showWaitDialog();
        if (getActivity() == null) return;
        if(seatPlanReady) return;
        Log.d("step", getStaticPage(showId));
        if(showId == 0) {
            Log.d("step", "website showID cannot be 0");
            return;
        }
        ticketingApi.fetchSeatPlan(showId, new ObjectCallback<seatPlanInfo>() {
            @Override
            public void onError(Throwable throwable, int t_code) {
                dismissDialog();
                Step_seatplan.this.showCodedErrorWithCallback(t_code, throwable, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(final seatPlanInfo plan_info) {
                // A plan with no movie, or one that arrives after the fragment has detached, is
                // dropped and only the dialog is dismissed.
                if (plan_info.movie == null) { dismissDialog(); return; }
                if (!isAttached())  { dismissDialog(); return; }

                boolean hasFnb = plan_info.movie.fnb == 1;
                // True when movie.fnb is anything other than 1.
                Step_seatplan.super.stepArgs.putBoolean("ts_T_404_fnb", !hasFnb);
                Step_seatplan.super.stepArgs.putBoolean("ts_is_free_seating", plan_info.movie.isFreeSeating());

                updateExtraNote(plan_info);
                buildSeatLabel(plan_info);
                // Session seat and food entries are reset before the new plan is built, so a plan
                // for a different show starts with no earlier selection.
                clearSessionData();
                // showDateTime is parsed with the pattern "dd/MM/yyyy HH:mm".
                checkCutoff(Util.parseDate("dd/MM/yyyy HH:mm", plan_info.movie.showDateTime));

                // seatList is kept so that seat validation in verifyStep() and the rebuild in
                // refreshSeatPlan can use it.
                seatList = SeatPlanExtension.buildSeatPlan(plan_info, getContext().getResources().getColor(R.color.white)).getFirst();
                // The plan info must be stored before refreshSeatPlan runs, because that method
                // reads it back from the view model.
                viewModel.setSeatPlanInfo(plan_info);
                refreshSeatPlan(false);
                dismissDialog();
            }
        });

    }

    /**
     * Uses the current showId field. Callers set showId and clear seatPlanReady before calling it.
     */
    private void reloadSeatPlan() {
        loadSeatPlan(showId);
    }

    /**
     * Stores the current local time as "yyyy-MM-dd HH:mm:ss" under ts_time_thread_hold. It is
     * called only after pre-payment verification succeeds.
     */
    private void saveThreadHoldTime() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate2 = df.format(c);
        super.stepArgs.putString("ts_time_thread_hold", formattedDate2);
    }

    /**
     * Runs once the schedule fetch succeeds. It builds every picker from the schedule, selects the
     * positions for the incoming showId, and then triggers the first seat-plan load.
     */
    @UiThread
    private void onScheduleLoaded(movieSchedule movieSchedule) {
        schedule  = movieSchedule;
        // cinemaId is looked up from the schedule by showId before the attachment check, so it is
        // set even if the method then returns.
        cinemaId  = MovieDataFactory.findItemValueByCode(movieSchedule, showId);
        if (getTicketingActivity() == null) return;

        // The location_array argument is unwrapped into the map behind the location picker, and
        // the picker starts at the index of cinemaId.
        LinkedHashMap regionMap =
                (LinkedHashMap) Parcels.unwrap(getArguments().getParcelable("location_array"));
        locationAdapter = new RollerKeyPair(104, regionMap);
        picker_location.setAdapter(locationAdapter);
        picker_location.setCurrentPosition(locationAdapter.indexOfKey(cinemaId));
        picker_location.addOnItemChangedListener(locationChangeListener);

        List<movieScheduleItem> filteredItems = new ArrayList<>();
        // Below API level N the stream call is skipped and filteredItems stays an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filteredItems = movieSchedule.scheduleItems.stream().filter(r -> matchesCinema(r)).collect(Collectors.toList());
        }

        // schedulesByDate and dayItems must be filled before findSelectedPosition reads them.
        MovieDataFactory.groupScheduleListByStartTime(getTicketingActivity(), movieSchedule, schedulesByDate,cinemaId,filteredItems);
        MovieDataFactory.filterTimesByScheduleList(getContext(), movieSchedule, dayItems, showIds, cinemaId, filteredItems);

        // posArr holds the date index at [0] and the time index at [1].
        int[] posArr = findSelectedPosition();

        // Each adapter is set and its listener added before the position is set. Because
        // initializing is still true, the listener returns without acting on that move.
        dayAdapter = new RollerDayAdapter(105, dayItems);
        r_date.setAdapter(dayAdapter);
        r_date.addOnItemChangedListener(dateChangeListener);
        r_date.setCurrentPosition(posArr[0]);

        // The time list is collected for the day of selectedTime, which findSelectedPosition has
        // just set.
        MovieDataFactory.collectTimesFromList(getTicketingActivity(), schedule, selectedTime, timeItems, cinemaId, true, filteredItems);
        timeAdapter = new RollerTimeAdapter(103, timeItems);
        r_time.setAdapter(timeAdapter);
        r_time.addOnItemChangedListener(timeChangeListener);
        r_time.setCurrentPosition(posArr[1]);

        // The positions are stored so that bindPickers can restore them later and the listeners
        // can compare against them.
        viewModel.setLocationPosition(locationAdapter.indexOfKey(cinemaId));
        viewModel.setDatePosition(posArr[0]);
        viewModel.setTimePosition(posArr[1]);

        // The ready flag is cleared so that loadSeatPlan does not return early.
        seatPlanReady = false;
        reloadSeatPlan();
    }

    /**
     * Resets the card header, seat map, food lists and seat labels in stepArgs to zero or empty
     * values.
     */
    private void clearSessionData() {
        super.stepArgs.putInt("ts_cc_payment_card_header", 0);
        super.stepArgs.putParcelable("seat_plan_objects", Parcels.wrap(new HashMap<>()));
        super.stepArgs.putString("ts_str_alaseid", "");
        super.stepArgs.putString("ts_map_fnb_list", "");
        super.stepArgs.putParcelable("ts_a_lacarfnbj", Parcels.wrap(new ArrayList<>()));
        super.stepArgs.putParcelable("ts_map_fnb", Parcels.wrap(new ArrayList<>()));
        super.stepArgs.putString("ts_seat_labels", "");
    }

    /**
     * Switches to the cinema at the chosen picker position and rebuilds the day list for it. The
     * date picker is reset to index 0, and dateChanging makes the date listener handle that index
     * even if the stored date position is already 0.
     */
    private void onLocationSelected(int position) {
        cinemaId = locationAdapter.getKey(position);
        picker_location.setCurrentPosition(position);
        viewModel.setLocationPosition(position);

        MovieDataFactory.groupScheduleByStartTime(getTicketingActivity(), schedule, schedulesByDate, cinemaId);
        MovieDataFactory.filterTimesByScreen(getContext(), schedule, dayItems, showIds, cinemaId);

        dayAdapter = new RollerDayAdapter(105, dayItems);
        r_date.setAdapter(dayAdapter);
        r_date.setCurrentPosition(0);

        seatLabels  = "";
        dateChanging = true;
    }

    /**
     * A position with no day item is logged and ignored. Otherwise the times for that day are
     * rebuilt, the time picker is reset to 0, and timeChanging is set so the time listener reacts
     * as the date listener does.
     */
    private void onDateSelected(int position) {
        TimeItem day = dayAdapter.getItem(position);
        if (day == null) {
            Log.d("txtTrans", "no adapter_date_picker item in picker");
            return;
        }
        MovieDataFactory.collectTimesForScreen(getContext(), schedule, day, timeItems, cinemaId, true);
        timeAdapter = new RollerTimeAdapter(103, timeItems);
        r_time.setAdapter(timeAdapter);
        r_time.setCurrentPosition(0);
        viewModel.setDatePosition(position);
        timeChanging = true;
    }

    /**
     * Switches to the show at the chosen time. showId must be set before saveShowSession, which
     * writes the field. Selected seats are cleared, and both the ready flag and the activity's
     * shown flag are reset. As a result, loadSeatPlan fetches again and applyMovieInfo runs its
     * reminders for the new show.
     */
    private void onTimeSelected(int position) {
        TimeItem timeItem = timeAdapter.getItem(position);
        if (timeItem == null) {
            Log.d("txtTrans", "no adapter_time_picker item in picker");
            return;
        }
        movieScheduleItem scheduleItem = timeItem.getScheduleItem();
        showId = timeItem.getIndex();
        mhousename.setText(buildSeatText(scheduleItem.house));

        super.stepArgs.putString("ts_seat_labels", "");

        extra_note.setVisibility(View.GONE);
        extra_note_d.setVisibility(View.GONE);
        con_message.setVisibility(View.VISIBLE);

        r_time.setCurrentPosition(position);
        viewModel.setTimePosition(position);

        saveShowSession(timeItem);
        viewModel.getSelectedSeats().clear();
        seatPlanReady = false;
        getTicketingActivity().setSeatPlanShown(false);
        reloadSeatPlan();
    }

    /**
     * Sorts the selected seats by name, then builds a map from seat id to seat name and a
     * comma-separated label list. Example: seats B3 and A1 sort to A1 and B3, the builder yields
     * ",A1,B3", and the leading comma is stripped to give "A1,B3". stepArgs is written only when
     * at least one label exists.
     */
    private void collectSeatSelection() {
        seatLabels     = "";
        HashMap<String, String> availableMap = new HashMap<>();
        StringBuilder seatNameBuilder = new StringBuilder();
        // The sort runs in place, so it also reorders the view model's list.
        Collections.sort(viewModel.getSelectedSeats(), (first, second) -> compareSeats(first, second));

        for (BaseSeat seat : viewModel.getSelectedSeats()) {
            if (seat instanceof DrawableClickableSeat) {
                DrawableClickableSeat clickableSeat = (DrawableClickableSeat) seat;
                availableMap.put(clickableSeat.getSeatId(), clickableSeat.getSeatName());
                seatNameBuilder.append(",").append(clickableSeat.getSeatName());
                selectedSeatCount++;
            }
        }

        seatLabels = seatNameBuilder.toString();
        // replaceFirst treats "," as a regex that matches only a comma. Since the string starts
        // with one, only that leading comma is removed.
        if (seatLabels.startsWith(",")) {
            seatLabels = seatLabels.replaceFirst(",", "");
        }

        // ts_seats_count takes the size of the whole selected list, while the labels and map
        // include only DrawableClickableSeat entries.
        if (!seatLabels.isEmpty()) {
            HashMap<String,Integer> ticketQuantities  = new HashMap<>();
            Parcelable seatsParcel = Parcels.wrap(availableMap);
            Parcelable quantitiesParcel = Parcels.wrap(ticketQuantities);
            super.stepArgs.putString("ts_seat_labels", seatLabels);
            super.stepArgs.putInt("ts_seats_count", viewModel.getSelectedSeats().size());
            super.stepArgs.putParcelable("seat_plan_objects", seatsParcel);
            super.stepArgs.putParcelable("ts_tickets_qty_obj", quantitiesParcel);
            super.stepArgs.putStringArrayList("ts_tickets_coupon_ids", new ArrayList<>());
            super.stepArgs.putInt("ts_cc_payment_card_header", 0);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. On OK it scans the flags, skipping "is2d", and
     * opens the reminder screen only if some other value's string form is "true". Example: {is2d:
     * true, is3D: false} opens nothing, while {isLong: true} opens the screen.
     */
    private void showReminderDialog(String message, Bundle params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.reminder_label_reminder);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.okay_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                boolean hasTruePair = false;
                Iterator<String> paramsIter = params.keySet().iterator();
                while (paramsIter.hasNext()) {
                    String key = paramsIter.next();
                    if (!key.equalsIgnoreCase("is2d")) {
                        int paramValue = 1;
                        String param   = params.get(key).toString();
                        paramValue = (param.equalsIgnoreCase("true")) ? 1 : 0;
                        if (paramValue == 1) {
                            hasTruePair = true;
                            break;
                        }
                    }
                }
                if (hasTruePair) {
                    openEmpReminder(params);
                }
            }
        });

        builder.show();
    }

    /**
     * With userModifiedSeat true, the seat list is rebuilt from the stored plan and earlier
     * selections are marked again. With false, the first load ends initialization and applies the
     * movie info. Both paths then draw the plan, set the ready flag, clear the change flags and
     * post a payment success event.
     */
    private void refreshSeatPlan(boolean userModifiedSeat) {

        if (userModifiedSeat) {
            seatList = SeatPlanExtension.buildSeatPlan(viewModel.getSeatPlanInfo(), getContext().getResources().getColor(R.color.white)).getFirst();

            for (BaseSeat seat : seatList) {
                for (BaseSeat selected : viewModel.getSelectedSeats()) {
                    // The seat list is rebuilt from the stored plan info, so the old selections
                    // are not the same objects. A seat is marked clicked when both getX() and
                    // getY() match a selected seat.
                    if (selected.getX() == seat.getX() && selected.getY() == seat.getY()) {
                        seat.setSeatStatus(SeatStatus.CLICKED);
                    }
                }
            }
        } else {
            initializing = false;
            applyMovieInfo(viewModel.getSeatPlanInfo());
        }
        mhousename.setText(buildSeatLabel(viewModel.getSeatPlanInfo()));
        SeatPlanExtension.onShowSeatPlan(seatPlanView, viewModel.getSeatPlanInfo(), getContext(), seatClickListener, seatList);
        seatPlanReady = true;
        dateChanging  = false;
        timeChanging  = false;
        PaymentEvent.create(super.stepArgs).postSuccess();
    }

    /**
     * Only informs the user. The click handler returns before changing the selection for a
     * wheelchair seat.
     */
    private void showWheelchairReminder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.wheelchair_reminder);
        builder.setMessage(R.string.wheelchair_message);
        builder.setPositiveButton(R.string.okay_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Registered when the field is initialised, since activity-result launchers must be registered
     * before the fragment starts. When the reminder screen returns result code 333 with data, the
     * screen is opened again with the returned extras.
     */
    ActivityResultLauncher<Intent> reminderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == 333) {
                if (result.getData() != null) {
                    openEmpReminder(result.getData().getExtras());
                }
            }
        }
    });

    /**
     * Stores the movie's details for later steps and schedules its reminders. It works once per
     * shown plan: it returns if the ticketing activity already reports the plan as shown, and
     * otherwise sets that flag.
     */
    private void applyMovieInfo(seatPlanInfo plan_info) {
        seatPlanInMovie movie = plan_info.movie;
        // cinemaCode is sent with each reminder by openEmpReminder.
        cinemaCode = movie.cinemaId;

        if (movie == null) return;
        if (getTicketingActivity() == null) return;
        if (getTicketingActivity().isSeatPlanShown()) return;
        getTicketingActivity().setSeatPlanShown(true);



        if(plan_info.movie.rating.equalsIgnoreCase("III")){ }
        if(plan_info.movie.moRating != null) { plan_info.movie.moRating.equalsIgnoreCase("C"); }
        if(plan_info.movie.moRating != null) { plan_info.movie.moRating.equalsIgnoreCase("D"); }

        seatPlanInMovie movieInfo = plan_info.movie;

        // This local comes from fbReminder and feeds isFBReminder and needsReminder. The
        // "isFreeSeating" key instead uses movie.isFreeSeating().
        boolean isFreeSeating  = movieInfo.fbReminder ==  1;
        boolean threeD       = movieInfo.threeD ==  1;
        boolean fourD        = movieInfo.fourD ==  1;
        boolean atmos        = movieInfo.atmos ==  1;
        boolean dbox         = movieInfo.dbox ==  1;
        boolean hasFnb       = movieInfo.fnb ==  1;
        boolean isVipHouse   = movieInfo.vipHouse ==  1;
        boolean is2d         = movieInfo.twoD ==  1;
        boolean isImax       = movieInfo.imax ==  1;
        boolean mx4d         = movieInfo.mx4d ==  1;
        boolean memberOnly   = movieInfo.memberOnly ==  1;
        boolean isMeetGreet  = movieInfo.meetGreet ==  1;
        boolean isPreview    = movieInfo.previewScreening ==  1;

        Step_seatplan.super.stepArgs.putBoolean("ts_T_404_fnb", !hasFnb);

        Bundle reminderFlags = new Bundle();
        reminderFlags.putBoolean("isMemberOnly", memberOnly);
        reminderFlags.putBoolean("isMeetGreet", isMeetGreet);
        reminderFlags.putBoolean("isPreviewScreening", isPreview);
        reminderFlags.putBoolean("is2d", is2d);
        // 3D and laser 3D are split by the imax flag. For
        // example, threeD=1 with imax=0 gives is3D, and threeD=1 with imax=1 gives isLaser3D.
        reminderFlags.putBoolean("is3D", threeD && !isImax);
        reminderFlags.putBoolean("ismx4d", mx4d);
        reminderFlags.putBoolean("isLaser3D", threeD && isImax);
        reminderFlags.putBoolean("is4D", fourD);
        reminderFlags.putBoolean("isDbox", dbox);
        reminderFlags.putBoolean("isFNB", hasFnb);
        reminderFlags.putBoolean("isFreeSeating", plan_info.movie.isFreeSeating());

        // restrictedRating is true for region HK with rating III, or for region MO with moRating C
        // or D. With a null region only isIII is set, and restrictedRating stays false.
        boolean restrictedRating = false;
            if (plan_info.movie.region != null) {
                if (plan_info.movie.region.equals("HK")) {
                    reminderFlags.putBoolean("isIII", plan_info.movie.rating.equalsIgnoreCase("III"));
                    restrictedRating = plan_info.movie.rating.equalsIgnoreCase("III");
                }
                if (plan_info.movie.region.equals("MO")) {
                    reminderFlags.putBoolean("isC", "C".equalsIgnoreCase(plan_info.movie.moRating));
                    reminderFlags.putBoolean("isD", "D".equalsIgnoreCase(plan_info.movie.moRating));
                    if("C".equalsIgnoreCase(plan_info.movie.moRating) || "D".equalsIgnoreCase(plan_info.movie.moRating)){
                        restrictedRating = true;
                    }
                }
            } else {
                reminderFlags.putBoolean("isIII", movie.rating.equalsIgnoreCase("III"));
            }


        boolean isLongMovie = false;
        // Only a duration strictly above 140 counts as long, so 140 gives false and 141 gives
        // true.
        if (plan_info.movie.duration > 140) {
            reminderFlags. putBoolean("isLong", true);
            isLongMovie = true;
        } else {
            reminderFlags. putBoolean("isLong", false);
        }

        reminderFlags.putBoolean("VIPHse", plan_info.movie.vipHouse == 1);
        reminderFlags.putBoolean("isFBReminder", isFreeSeating);
        reminderFlags.putBoolean("isMemberOnly", memberOnly);

        // Language index 0 selects reminderText; any other index selects reminderTextAlt.
        final String reminder  = LocaleUtils.getLanguageIndex(getActivity()) == 0 ? movie.reminderText : movie.reminderTextAlt;
        // Example: a 2D show that is not free seating, not VIP, has no restricted rating and a
        // duration of 120 gives false, so no reminder screen opens unless the movie has reminder
        // text.
        final boolean needsReminder  = (isFreeSeating || threeD || fourD || dbox || restrictedRating || isVipHouse || mx4d || isLongMovie);
        viewModel.setShowReminder(needsReminder);
        // Runs 100 ms later and does nothing once the fragment has detached. A movie with its own
        // reminder shows the text dialog, whose OK may then open the reminder screen. Otherwise
        // the screen opens directly when needsReminder is true.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAttached()) return;
                clearPickerScrolls();
                if (plan_info.movie.hasReminder()) {
                    showReminderDialog(reminder, reminderFlags);
                } else {
                    if (needsReminder) {
                        openEmpReminder(reminderFlags);
                    }
                }
            }
        }, 100);

        mhousename.setText(buildSeatLabel(plan_info));

        // The first match among 2D, 3D and 4D is stored. When none match, the key keeps whatever
        // value it already had, and the attribute chain below works the same way.
        if (is2d) {
            Step_seatplan.super.stepArgs.putString("ts_movie_film", "2D");
        } else if (threeD) {
            Step_seatplan.super.stepArgs.putString("ts_movie_film", "3D");
        } else if (fourD) {
            Step_seatplan.super.stepArgs.putString("ts_movie_film", "4D");
        }

        if (atmos) {
            Step_seatplan.super.stepArgs.putString("ts_movie_attribute", "Atmos");
        } else if (dbox) {
            Step_seatplan.super.stepArgs.putString("ts_movie_attribute", "DBox");
        } else if (isImax) {
            Step_seatplan.super.stepArgs.putString("ts_movie_attribute", "IMAX");
        } else if (mx4d) {
            Step_seatplan.super.stepArgs.putString("ts_movie_attribute", "MX4D");
        }

        // The short name is chosen by cinemaId string "1" to "8". Any other id leaves the key
        // unchanged.
        if (plan_info.movie.cinemaId.equals("1")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.EB.name());
        } else if (plan_info.movie.cinemaId.equals("2")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.TM.name());
        } else if (plan_info.movie.cinemaId.equals("3")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.MS.name());
        } else if (plan_info.movie.cinemaId.equals("4")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.IS.name());
        } else if (plan_info.movie.cinemaId.equals("5")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.TW.name());
        } else if (plan_info.movie.cinemaId.equals("6")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.MO.name());
        } else if (plan_info.movie.cinemaId.equals("7")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.LH.name());
        } else if (plan_info.movie.cinemaId.equals("8")) {
            Step_seatplan.super.stepArgs.putString("ts_cinema_short_name", ApplicationConstant.CinemaShortName.TS.name());
        }

        Step_seatplan.super.stepArgs.putString("ts_movie_genre", plan_info.movie.genre);
        Step_seatplan.super.stepArgs.putInt("ts_int_movie_id", plan_info.movie.movieId);
        Step_seatplan.super.stepArgs.putString("ts_movie_eng_name", plan_info.movie.engName);

        // Converts the show time from "dd/MM/yyyy HH:mm" to "yyyy-MM-dd" and keeps only the date
        // part.
        String date3 = Util.convertDateFormat("dd/MM/yyyy HH:mm", "yyyy-MM-dd", plan_info.movie.showDateTime);
        Step_seatplan.super.stepArgs.putString("ts_movie_date", date3);
    }

    /**
     * Writes the chosen show's time, house, cinema, region and VIP-standard flag to stepArgs. It
     * uses the showId field, not the item's id, so callers set the field first. It also clears the
     * T&C flag, seat labels, seat and quantity maps and coupon ids, which sets selectedSeatCount
     * to 0.
     */
    private void saveShowSession(TimeItem time) {
        movieScheduleItem scheduleItem = time.getScheduleItem();
        boolean vipStandard = scheduleItem.vipStandard == 1;

        super.stepArgs.putString("ts_str_show_time", time.getDisplayDate());
        super.stepArgs.putLong("ts_str_show_time_stamp", time.getTimeMillis());
        super.stepArgs.putInt("ts_int_show_id", showId);
        super.stepArgs.putString("ts_str_house", scheduleItem.house);
        super.stepArgs.putString("ts_str_cinema_name", scheduleItem.cinemaName);
        super.stepArgs.putBoolean("ts_bool_vip_standard", vipStandard);
        super.stepArgs.putBoolean("ts_bool_read_tnc", false);
        super.stepArgs.putString("ts_region", scheduleItem.region);

        HashMap<Integer,String> seats = new HashMap<>();
        HashMap<String,Integer> ticketQuantities      = new HashMap<>();
        Parcelable seatsParcel = Parcels.wrap(seats);
        Parcelable quantitiesParcel = Parcels.wrap(ticketQuantities);
        selectedSeatCount = seats.size();

        super.stepArgs.putString("ts_seat_labels", "");
        super.stepArgs.putParcelable("seat_plan_objects", seatsParcel);
        super.stepArgs.putParcelable("ts_tickets_qty_obj", quantitiesParcel);
        super.stepArgs.putStringArrayList("ts_tickets_coupon_ids", new ArrayList<>());
    }

    private void clearPickerScrolls() {
        addItemChangedListener(r_date);
        addItemChangedListener(r_time);
        addItemChangedListener(picker_location);
    }

    /**
     * Reads showId back from stepArgs, rebinds the pickers, and redraws the plan with the stored
     * selections. It relies on plan info that an earlier load put in the view model.
     */
    private void restoreState() {
        showId = super.stepArgs.getInt("ts_int_show_id");
        bindPickers();
        refreshSeatPlan(true);
    }

    @Override
    protected int getStepIndex() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.f_seatplan;
    }

    /**
     * Setting initializing first keeps the rebinding in restoreState from starting new selections.
     * The time listener clears the flag once the plan is ready.
     */
    @Override
    protected void onStepActivated() {
        initializing = true;
        restoreState();
    }

    /**
     * Lets verifyStep pass without a login. onResume clears the flag again if the user is still
     * not logged in.
     */
    public final void markTncAccepted() {
        tncAccepted = true;
    }

    /**
     * Adds reqCode 334 and cinemaCode to the caller's bundle itself, then launches the reminder
     * screen through reminderLauncher.
     */
    public void openEmpReminder(Bundle reminderFlags) {
        Intent intent = new Intent((AppCompatActivity) getActivity(), EmpHumanReminder.class);
        reminderFlags.putInt("reqCode", 334);
        reminderFlags.putString("cinemaId", cinemaCode);
        intent.putExtras(reminderFlags);
        reminderLauncher.launch(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The checks run in this order: collect the selection, then errorCount, then at least one
     * seat, then a ready plan, then a valid seat arrangement against seatList, then a login or
     * accepted T&C, then defined ids. Only after all of them does it defer to the base class. When
     * no login is present it starts the login screen and returns "-" as the error.
     */
    @Override
    public VerificationError verifyStep() {
        collectSeatSelection();
        boolean noSeat = seatLabels.isEmpty();
        if (errorCount > 0) {
            return new VerificationError(warningMessage);
        }
        if (selectedSeatCount > 0 && !noSeat && viewModel.getSelectedSeats().size() > 0) {
            if (seatPlanReady) {
                if (!SeatPlanExtension.isSeatValidPositions(seatPlanView.getClickedSeats(), seatList)) {
                    return new SeatPlanVerificationError(getString(R.string.seatplan_adjacement_message));
                }
                if (!tncAccepted && !sessionApi.isLoggedIn()) {
                    LoginActivity.startForPurchase(getActivity());
                    return new VerificationError("-");
                } else {
                    if (cinemaId == -1 || showId == -1) return new VerificationError("error show id or cinema id not defined.");
                        return super.verifyStep();
                }
            } else {
                // The plan is still loading or being reloaded, for example after onNextClicked()
                // clears the ready flag.
                return new VerificationError("Please wait for the seat plan to update");
            }
        } else {
            return new VerificationError(getString(R.string.seatplan_detail_msg_select_seat));
        }
    }

    /**
     * Stores the cinema id, shows the wait dialog and clears the ready flag, then verifies the
     * pre-payment for showId and seatLabels. On success it saves the order id and hold time, and
     * after the dialog closes it advances and posts a pending event. On error, the dialog's button
     * finishes the activity.
     */
    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        super.stepArgs.putInt("ts_int_cinema_id", cinemaId);
        Log.d("step", "step seat plan on show progress");
        showWaitDialog();
        seatPlanReady = false;
        ticketingApi.verifyPrePayment(showId, seatLabels, new ObjectCallback<pre_payment_verify>() {
            @Override
            @UiThread
            public void onError(Throwable throwable, int t_code) {
                Step_seatplan.this.runAfterDialogDismiss(new Runnable() {
                    @Override
                    public void run() {
                        Step_seatplan.this.showErrorWithCallback(throwable, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull  MaterialDialog dialog, @NonNull DialogAction which) {
                                Step_seatplan.this.getActivity().finish();
                            }
                        });
                    }
                });
            }

            @Override
            @UiThread
            public void onSuccess(pre_payment_verify pre_payment_verify) {
                Step_seatplan.super.stepArgs.putString("ts_order_id", pre_payment_verify.orderID);
                saveThreadHoldTime();
                Step_seatplan.this.runAfterDialogDismiss(new Runnable() {
                    @Override
                    public void run() {
                        callback.goToNextStep();
                        PaymentEvent.create(Step_seatplan.super.stepArgs).postPending();
                    }
                });
            }
        });
    }

    /**
     * Clears tncAccepted when the user has come back still not logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tncAccepted && !sessionApi.isLoggedIn()) {
            tncAccepted = false;
        }
    }

    /**
     * Saves the seat count, show id, cinema id and labels. onViewStateRestored reads the same four
     * keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("ts_seats_count", selectedSeatCount);
        bundle.putInt("ts_int_show_id", showId);
        bundle.putInt("ts_int_cinema_id", cinemaId);
        bundle.putString("ts_seat_labels", seatLabels);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The view model comes from the activity scope, so its positions, plan and seats are shared
     * across steps and survive view recreation. The schedule is loaded only when the activity does
     * not already report the plan as shown.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewModel = new ViewModelProvider(requireActivity()).get(SeatPlanViewModel.class);
        int postId = getArguments().getInt("post_id");
        showId = getArguments().getInt("show_id");
        String title = getArguments().getString("title");
        vip = getArguments().getBoolean("is_vip");
        imax = getArguments().getBoolean("is_imax");
        mxd = getArguments().getBoolean("is_mxd");
        Step_seatplan.super.stepArgs.putString("ts_str_title", title);
        title_movie_show.setText(title);
        // A saved count replaces the field only when it is above zero.
        if(getArguments().getInt("ts_seats_count") > 0) {
            selectedSeatCount = getArguments().getInt("ts_seats_count");
        }
        if(getArguments().getString("ts_seat_labels") != null) {
            seatLabels = getArguments().getString("ts_seat_labels");
        }
        applyFont(title_movie_show);
        setupScrollView(picker_location);
        setupScrollView(r_time);
        setupScrollView(r_date);
        getTicketingActivity().setCurrentStep(0);
        if (!getTicketingActivity().isSeatPlanShown()) {
            loadSchedule(postId, showId);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            selectedSeatCount = bundle.getInt("ts_seats_count");
            showId = bundle.getInt("ts_int_show_id");
            cinemaId = bundle.getInt("ts_int_cinema_id");
            seatLabels = bundle.getString("ts_seat_labels");
        }
    }

    /**
     * After the base handling, back always finishes the activity.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback onBackClickedCallback) {
        super.onBackClicked(onBackClickedCallback);
        getActivity().finish();
    }

    /**
     * Ignored while initializing and when the position equals the stored location position, such
     * as the echo of setCurrentPosition.
     */
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> locationChangeListener = new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
        @Override
        public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {
            Log.i("location changed : ", " to " + position);
            if (initializing) return;
            if (viewModel.getLocationPosition() == position) return;
            onLocationSelected(position);
        }
    };

    /**
     * Runs when the location handler forced a change, or when the position differs from the stored
     * date position.
     */
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> dateChangeListener = new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
        @Override
        public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {
            Log.i("date changed : ", " to " + position);
            if (initializing) return;
            if (dateChanging || viewModel.getDatePosition() != position) {
                onDateSelected(position);
            }
        }
    };

    /**
     * During initialization, the first callback after the plan is ready only ends initialization,
     * so restoring the time position does not reload the plan. Outside initialization it reacts as
     * the date listener does.
     */
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> timeChangeListener = new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
        @Override
        public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {
            Log.i("time changed : ", " to " + position);
            if (initializing) {
                if (seatPlanReady) {
                    initializing = false;
                }
                return;
            }
            if (timeChanging || viewModel.getTimePosition() != position) {
                onTimeSelected(position);
            }
        }
    };

    /**
     * A wheelchair seat shows its reminder and leaves the selection unchanged. When isSeatClicked
     * is true, the entry with the same getX() and getY() is removed; otherwise the seat is
     * appended to the view model's list.
     */
    OnSeatClickListener seatClickListener = new OnSeatClickListener() {
        @Override
        public void onSeatClick(@Nullable BaseSeat seat, @NotNull List<? extends BaseSeat> s, boolean isSeatClicked) {
            if (seat instanceof DrawableClickableSeat) {
                if (((DrawableClickableSeat) seat).isWheelchair()) {
                    showWheelchairReminder();
                    return;
                }
            }
            if (isSeatClicked) {
                for (BaseSeat si : viewModel.getSelectedSeats()) {
                    // The same getX()/getY() pair identifies the seat being unclicked. The loop breaks
                    // straight after remove so the list is not iterated again after it changes.
                    if (si.getX() == seat.getX() && si.getY() == seat.getY()) {
                        viewModel.getSelectedSeats().remove(si);
                        break;
                    }
                }
            } else {
                viewModel.getSelectedSeats().add(seat);
            }
        }
    };
}
