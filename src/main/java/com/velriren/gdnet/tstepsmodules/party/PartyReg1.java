/*
 * Second page of a party booking. It takes the partysubmission started by the first page and adds
 * the movie, event purpose, cinema location, date, attendance and start and end times. Then it
 * hands the submission to PartyReg2. The cinema list is fetched asynchronously when the page is
 * created. The location row becomes clickable only after that fetch returns, and it opens a
 * single-choice dialog of cinema names in the current language. The right button runs the
 * inherited validation and parses the attendance, and only then moves on. The left button closes
 * the page.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.parcel.partysubmission;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class PartyReg1 extends RegistrationVip {
    @BindView(R.id.lreg_movie) TextInputEditText lreg_movie;
    @BindView(R.id.lreg_event) TextInputEditText lreg_event;
    @BindView(R.id.lreg_att) TextInputEditText lreg_att;
    @BindView(R.id.title_top) TextView title_top;
    @BindView(R.id.lreg_date) TextView lreg_date;
    @BindView(R.id.lreg_start) TextView lreg_start;
    @BindView(R.id.lreg_end) TextView lreg_end;
    @BindView(R.id.lreg_date_t) RelativeLayout lreg_date_t;
    @BindView(R.id.lreg_start_t) RelativeLayout lreg_start_t;
    @BindView(R.id.lreg_end_t) RelativeLayout lreg_end_t;
    @BindView(R.id.lreg_loc_t) RelativeLayout lreg_loc_t;
    @BindView(R.id.lreg_loc) TextView lreg_loc;


    @Override
    protected int getLayoutId() {
        return R.layout.booking_2;
    }

    /**
     * Fills in the submission returned by getPartySubmission rather than creating a new one, so
     * the contact details from the first page are kept. start() places the submission in the
     * "dataprty" extra.
     */
    private partysubmission collectSubmission() {
        partysubmission ret = getPartySubmission();

        ret.setMovie(lreg_movie.getText().toString());
        ret.setEvent_purpose(lreg_event.getText().toString());

        // The location is whatever text lreg_loc holds. It has no validation rule, so an empty or
        // default text can pass through if no cinema was picked.
        ret.setLocation(lreg_loc.getText().toString());

        ret.setDate_for_event(getFieldValue(lreg_date));
        // The regex only checks for digits, so parseInt can still fail. For example, "12" gives
        // 12, but "3000000000" is too large for an int and throws NumberFormatException, which the
        // caller catches.
        ret.setAttendance(Integer.parseInt(lreg_att.getText().toString()));
        ret.setStart_time(getFieldValue(lreg_start));
        ret.setEnd_time(getFieldValue(lreg_end));

        return ret;
    }

    /**
     * The location row gets its click listener only once the cinema list arrives. On error the
     * row gets a listener that fetches the list again.
     */
    private void loadCinemaLocations() {

        Appliance
                .getCinemaServer()
                .getMovieTicketingApi()
                .fetchCinemas(new ObjectCallback<List<cinemaDetail>>() {
                    @Override
                    public void onSuccess(final List<cinemaDetail> data) {

                        PartyReg1.this.lreg_loc_t.setOnClickListener( v -> {
                            // The name list is rebuilt on every tap, and the language index is
                            // read at tap time. Language index 0 uses name_default, and any other
                            // index uses name_alt.
                            final List<String> cinemas = new ArrayList<>();
                            for(cinemaDetail k:data) {
                                if(LocaleUtils.getLanguageIndex(PartyReg1.this) == 0) {
                                    cinemas.add(k.name_default);
                                }else{
                                    cinemas.add(k.name_alt);
                                }
                            }

                            // The tag holds the index of the last chosen cinema, so the dialog
                            // opens with it preselected. With no tag yet, index 0, the first
                            // cinema, is preselected.
                            final int ii = (PartyReg1.this.lreg_loc.getTag() != null) ? ((int) PartyReg1.this.lreg_loc.getTag()) : 0 ;

                            new MaterialDialog.Builder(PartyReg1.this)
                                    .items(cinemas)
                                    .itemsCallbackSingleChoice(ii, (dialog, itemView, which, text) -> {
                                        // The name and its index are stored together, so the next
                                        // dialog preselects the same cinema.
                                        PartyReg1.this.lreg_loc.setText(cinemas.get(which));
                                        PartyReg1.this.lreg_loc.setTag(which);
                                        return false;
                                    })
                                    .show();
                        } );

                    }
                    @Override
                    public void onError(Throwable throwable, int hkmError) {
                        // After a failed fetch, tapping the row retries the request. A later
                        // success replaces this listener with the picker.
                        PartyReg1.this.lreg_loc_t.setOnClickListener(v -> loadCinemaLocations());
                    }
                });
    }

    /**
     * The submission is wrapped with Parceler under "dataprty", and the launch uses request code
     * 5040 so the result can be matched.
     */
    public static void start(Activity context, partysubmission celeb) {
        final Intent intent = new Intent(context, PartyReg1.class);
        final Bundle data = new Bundle();

        data.putParcelable("dataprty", Parcels.wrap(celeb));
        data.putString("title", context.getString(R.string.party_main_label_booking));

        intent.putExtras(data);

        context.startActivityForResult(intent, 5040);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupHeader(title_top);

        setupLeftButton(lreg_button_left);
        setupRightButton(lreg_button_right);

        // These rules are added to the inherited validation object, which must already exist at
        // this point. Event purpose needs at least two characters, and attendance must be one or
        // more digits only, so "0" passes while "" or "5 people" fail.
        validation.addValidation(this, R.id.lreg_event, ".{2,}", R.string.party_main_label_manda );
        validation.addValidation(this, R.id.lreg_att, "^\\d{1,}$", R.string.party_main_label_manda );

        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing removes error marks from an earlier attempt before running the rules
                // again.
                validation.clear();

                if (validation.validate()) {
                    validation.clear();

                    final partysubmission submission;
                    try {
                        submission = collectSubmission();
                    } catch (NumberFormatException e) {
                        lreg_att.setError(getString(R.string.party_main_label_manda));
                        return;
                    }
                    PartyReg2.start(PartyReg1.this, submission);
                }
            }
        });

        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartyReg1.this.finish();
            }
        });

        // Each touch row opens a time or date picker that writes into its paired text view.
        bindTimePicker(lreg_start_t, lreg_start);
        bindTimePicker(lreg_end_t, lreg_end);
        bindDatePicker(lreg_date_t, lreg_date);

        // The fetch starts once the buttons and pickers are set up. Until it answers, tapping the
        // location row does nothing.
        loadCinemaLocations();
    }
}
