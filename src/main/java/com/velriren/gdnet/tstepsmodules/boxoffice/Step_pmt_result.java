/*
 * Shows the last step of the ticketing stepper, the completed purchase, with step index 5. When
 * the step is activated it fills the show date and time, cinema, seats, QR code, member and
 * transaction numbers, grand total and food summary from stepArgs, then posts a payment-success
 * event and logs a purchase analytics event. Whether the offer banner shows depends on an
 * asynchronous check started in onArgumentsReady and on the stored total. Both that check's
 * callback and onStepActivated re-evaluate the banner, so either order works. Save and share
 * record a pending action and start a Layout_to_Image capture of the ticket block, and the capture
 * callback then performs that action with the bitmap.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.draribex.sdk.ContexUtil;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.payment.pre_payment_verify;
import com.draribex.sdk.network.response.ErrorModel;
import com.draribex.sdk.storage.control.callbacks.CitiPayCallback;
import com.stepstone.stepper.StepperLayout;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.dialogs.EmpTicketBoxInstruction;
import com.velriren.gdnet.dialogs.QrCodeDialogFragment;
import com.velriren.gdnet.modules.Layout_to_Image;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;
import com.velriren.gdnet.tstepsmodules.BaseStepper;
import com.velriren.gdnet.ui.citipay.CitiPayActivity;
import com.velriren.gdnet.ui.citipay.TCActivity;
import com.velriren.gdnet.ui.enums.Extra;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

public class Step_pmt_result extends BaseStepper {
    // Action to run once the ticket image has been captured
    private static int
            SAVE_MODE = 1,
            SHARE_MODE = 2;

    @BindView(R.id.calendar_fd)
    public TextView calendar_fd;
    @BindView(R.id.time_line)
    public TextView time_line;
    @BindView(R.id.cinema_name)
    public TextView cinema_name;
    @BindView(R.id.house_name)
    public TextView house_name;
    @BindView(R.id.seat_names)
    public TextView seat_names;
    @BindView(R.id.qr_code_pass_secret)
    public TextView qr_code_pass_secret;
    @BindView(R.id.ti1)
    public TextView ti1;
    @BindView(R.id.ti2)
    public TextView ti2;
    @BindView(R.id.qr_code)
    public ImageView ticket_pass_qr;
    @BindView(R.id.othershow)
    public Button othershow;
    @BindView(R.id.show_instruction)
    public Button show_instruction;
    /**
     * This block is the area Layout_to_Image turns into a bitmap for saving and sharing.
     */
    @BindView(R.id.ticketsdeteailtrans)
    public LinearLayout image_block_save;
    @BindView(R.id.movie_title)
    public TextView movie_title;
    @BindView(R.id.terms)
    public TextView terms_tnc;
    @BindView(R.id.member_id)
    public TextView member_id;
    @BindView(R.id.trans_no)
    public TextView trans_no;
    @BindView(R.id.total_amount)
    public TextView total_amount;
    @BindView(R.id.food_combo)
    public TextView food_combo;
    @BindView(R.id.food_item_control)
    public RelativeLayout food_item_control;
    @BindView(R.id.code_under)
    public TextView code_under;
    /**
     * Starts collapsed in onStepActivated and is toggled by taps on food_item_control.
     */
    @BindView(R.id.component_fnb_layout)
    public ExpandableRelativeLayout component_fnb_layout;
    @BindView(R.id.display_fnb_2)
    public View display_fnb_2;
    @BindView(R.id.display_fnb_1)
    public View display_fnb_1;
    @BindView(R.id.trans_box_display_code)
    public View trans_box_display_code;
    @BindView(R.id.food_break_down)
    public TextView food_break_down;
    /**
     * The banner container, shown or hidden only through updateBannerVisibility().
     */
    @BindView(R.id.view_banner)
    View viewBanner;
    @BindView(R.id.iv_banner_c)
    ImageView ivBannerC;
    @BindView(R.id.iv_banner_e)
    ImageView ivBannerE;
    @BindView(R.id.service_fee)
    TextView service_fee;

    /**
     * Created in onViewCreated over image_block_save; onDestroyView removes its layout listener.
     */
    private Layout_to_Image layoutToImage;
    /**
     * Holds the most recent captured bitmap, which requestShareImage reuses without capturing
     * again.
     */
    private Bitmap bitmap; //dung cho share
    /**
     * Holds 0 for no action, otherwise SAVE_MODE or SHARE_MODE; set before a capture starts and
     * reset to 0 once the capture callback has acted on it.
     */
    private int pendingAction = 0;
    /**
     * Set to true after the first successful capture.
     */
    private boolean imageReady = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.f_pmt_result;
    }

    @Override
    protected int getStepIndex() {
        return 5;
    }

    /**
     * Asks ticketingApi whether the offer applies to totalAmount and stores the answer in stepArgs
     * under "T_show_banner". The reply is asynchronous, so the banner is refreshed from inside the
     * callback.
     */
    private void loadBannerState(int totalAmount) {
        ticketingApi.checkCitiPwPassword(totalAmount, new CitiPayCallback<Boolean>() {
            @Override
            public void onError(ErrorModel errorModel) {
                // An error counts as not eligible, so the banner is hidden.
                stepArgs.putBoolean("T_show_banner", false);
                updateBannerVisibility();
            }

            @Override
            public void onSuccess(Boolean o) {
                stepArgs.putBoolean("T_show_banner", o);
                // On success the result is applied through updateBannerVisibility(), which also
                // checks the total of 10 or more.
                updateBannerVisibility();
            }
        });
    }

    /**
     * Both conditions must hold. For example, a total of 12 with the flag true shows the banner; a
     * total of 9 hides it whatever the flag says; a missing flag reads as false.
     */
    private boolean shouldShowBanner() {
        // getInt gives 0 when the key is absent, which also hides the banner.
        int total = stepArgs.getInt("ts_int_ticket_and_fee_total_amount");
        boolean enable = stepArgs.getBoolean("T_show_banner", false);
        return total >= 10 && enable;
    }

    /**
     * Stores the current bitmap in the MediaStore and sends its content Uri through an ACTION_SEND
     * chooser. Any failure, including a null from insertImage reaching Uri.parse, is caught and
     * only printed, with no message to the user.
     */
    private void shareImage() {
        try {
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getTicketingActivity().getContentResolver(),
                    bitmap, "#Movie ticket", null));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // insertImage stores the bitmap as a JPEG, which matches this MIME type.
            share.setType("image/jpeg");
            startActivity(share);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; the empty positive callback means
     * OK only closes it.
     */
    private void showSaveSuccessDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.transaction_completed_btn_savetix)
                .content("Save Image Success")
                .positiveText(R.string.okay_now)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * This is called from both the banner callback and onStepActivated; whichever runs last
     * decides what is shown.
     */
    private void updateBannerVisibility() {
        viewBanner.setVisibility(shouldShowBanner() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        // The registration happens on each onStart, while the unregistration happens in
        // onDestroyView.
        super.onStart();
        // Registers with the payment event bus, and onDestroyView() unregisters it.
        PaymentEvent.getBus().register(this);
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // Completes at once with no checks, since the payment is already done.
        callback.complete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addLayoutListener call made after each food-panel animation.
        layoutToImage.removeLayoutListener();
        PaymentEvent.getBus().unregister(this);
        // Pairs with ContexUtil.attach in onStepActivated.
        ContexUtil.detach(getTicketingActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getBoolean returns false when the VIP flag is absent.
                EmpTicketBoxInstruction.start(
                        getTicketingActivity(), stepArgs.getBoolean("ts_bool_vip_standard"));
            }
        });
        othershow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityIfAttached();
            }
        });

        // The capture callback decides what a finished capture does, based on pendingAction.
        layoutToImage = new Layout_to_Image(getTicketingActivity(), image_block_save);
        layoutToImage.setCallback(new Layout_to_Image.taskDone() {
            @Override
            public void onSuccess(Bitmap bitmap, String path) {
                // The bitmap and imageReady are stored before dispatching, so shareImage() reads
                // the new bitmap.
                imageReady = true;
                Step_pmt_result.this.bitmap = bitmap;
                // For example, pendingAction 1 shows the save dialog, 2 opens the share sheet, and
                // 0 only keeps the bitmap.
                if (pendingAction == SAVE_MODE) {
                    showSaveSuccessDialog();
                } else if (pendingAction == SHARE_MODE) {
                    shareImage();
                }
                // Resetting here stops a later capture from repeating this action.
                pendingAction = 0;
            }

            @Override
            public void onError(String e) {
                // Resetting here stops a later successful capture from running the failed request.
                pendingAction = 0;
                showMessage("Save image failed");
                Log.d("wv", e);
            }

            @Override
            public void onStart() {

            }
        });


        // Only the language part is compared, so every zh locale, simplified or traditional, gets
        // the C banners. The date text in onStepActivated instead uses
        // LocaleUtils.getLanguageIndex.
        boolean b = Locale.getDefault().getLanguage().contentEquals(Locale.TRADITIONAL_CHINESE.getLanguage());
        ivBannerC.setImageResource(b ? R.drawable.pwp_online_banner_c_1 : R.drawable.pwp_online_banner_e_1);
        ivBannerE.setImageResource(b ? R.drawable.pwp_online_banner_c_2 : R.drawable.pwp_online_banner_e_2);
    }

    @UiThread
    public final void requestSaveImage() {
        // Saving always captures again, unlike sharing, which can reuse the stored bitmap.
        pendingAction = SAVE_MODE;
        try {
            // The result arrives in the Layout_to_Image callback; only exceptions thrown at start
            // time reach this catch.
            layoutToImage.startCapture();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Save image failed");
        }
    }

    @UiThread
    public final void requestShareImage() {
        try {
            pendingAction = SHARE_MODE;
            // The first share captures; later shares reuse the stored bitmap and capture again
            // only if it is null.
            if (!imageReady) {
                layoutToImage.startCapture();
            } else {
                if (bitmap != null) {
                    shareImage();
                    // No capture callback follows here, so the reset has to happen now.
                    pendingAction = 0;
                } else
                    layoutToImage.startCapture();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Save image failed");
        }
    }

    @OnClick(R.id.experience_now)
    public void onExperienceNow() {
        // getInt gives 0 for a missing total, and getString gives null for a missing refer or
        // email.
        CitiPayActivity.start(getActivity(),
                stepArgs.getString(Extra.REFER.name()),
                stepArgs.getInt("ts_int_ticket_and_fee_total_amount"),
                stepArgs.getString("ts_email"));
    }

    @OnClick(R.id.btn_tc)
    public void onTC() {
        TCActivity.openTerms(getActivity(), "welcome", null);
    }

    @Override
    protected void onArgumentsReady(Bundle args) {
        // Starts the banner check as soon as the arguments exist, before the step is shown.
        loadBannerState(args.getInt("ts_int_ticket_and_fee_total_amount"));
    }

    @Override
    protected void onStepActivated() {
        // Detached again in onDestroyView.
        ContexUtil.attach(getTicketingActivity());
        stepArgs.getInt("ts_int_cinema_id");
        movie_title.setText(stepArgs.getString("ts_str_title"));

        Date show_on = new Date();
        // The show time is read as a long in milliseconds; getLong gives 0 if the key is missing.
        show_on.setTime(stepArgs.getLong("ts_str_show_time_stamp"));
        // Index 0 selects US formats, so a show would read like "05 Mar (Tue)" and "07:30 PM"; any
        // other index uses the Traditional Chinese month-day pattern.
        boolean lang = LocaleUtils.getLanguageIndex(getContext()) == 0;
        Locale __LOC__ = lang ? Locale.US : Locale.TRADITIONAL_CHINESE;
        String date = Util.formatDate(__LOC__, lang ? "dd MMM (EEE)" : "MM'月'dd'日' (EE)", show_on),
                time = Util.formatDate(__LOC__, "hh:mm a", show_on);

        calendar_fd.setText(date);
        time_line.setText(time);

        String cinema_name = stepArgs.getString("ts_str_cinema_name");
        this.cinema_name.setText(cinema_name);
        String house_ = stepArgs.getString("ts_str_house");
        house_name.setText(house_);

        String seat_names = stepArgs.getString("ts_seat_labels");
        // The seat_no string is appended right after the labels with no separator.
        this.seat_names.setText(String.format("%s%s", seat_names, getString(R.string.seat_no)));
        // The confirm object must be in stepArgs; it is used below without a null check.
        pre_payment_verify object_cofirm = (pre_payment_verify) Parcels.unwrap(stepArgs.getParcelable("ts_paymt_confirm_object"));

        object_cofirm.getFnb_order_id();
        qr_code_pass_secret.setText(object_cofirm.getFnb_order_id());
        applyFont(ti1);
        applyFont(ti2);
        // The confirm object draws its own QR image into this ImageView.
        object_cofirm.setQrCodeDisplayStepPmtResult(ticket_pass_qr);

        // Tapping the small QR opens a dialog built from the object's image code.
        ticket_pass_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeDialogFragment.newInstance(object_cofirm.getImage_code())
                        .show(getActivity().getSupportFragmentManager(), "QRDialog");
            }
        });

        StringBuilder display_mid = new StringBuilder();
        // A logged-in user sees the label followed by a space and the member id; otherwise the
        // label is shown alone.
        if (sessionApi.isLoggedIn()) {
            display_mid
                    .append(getString(R.string.transaction_completed_label_mid)).append(" ")
                    .append(sessionApi.getMemberId());
            member_id.setText(display_mid.toString());

        } else {
            display_mid
                    .append(getString(R.string.transaction_completed_label_mid));
            member_id.setText(display_mid.toString());
        }

        StringBuilder display_transno = new StringBuilder();
        int tranno = stepArgs.getInt("ts_int_transaction_id");
        display_transno
                .append(getString(R.string.transaction_completed_label_transno))
                .append(" ").append(tranno);
        trans_no.setText(display_transno);

        StringBuilder display_grand_total = new StringBuilder();
        // The grand total comes from a different key than the banner total, and it is formatted
        // for the region in stepArgs, which defaults to "HK".
        int __reg = stepArgs.getInt("ts_lumsum_grand_total");
        CharSequence total_local_display = cell.formatAmount(getContext(),
                stepArgs.getString("ts_region", "HK"),
                __reg);
        display_grand_total.append(getString(R.string.transaction_completed_label_total))
                .append(" ")
                .append(total_local_display);
        total_amount.setText(display_grand_total);

        String __terms = terms_tnc.getText().toString();
        SpannableString spannableString = new SpannableString(__terms);

        // The whole terms text from the layout is underlined so it reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        terms_tnc.setText(spannableString);

        // Both lists are raw ArrayLists unwrapped from parcels and go unchanged to Step_fnb_flow's
        // helpers.
        ArrayList main_list = (ArrayList) Parcels.unwrap(stepArgs.getParcelable("ts_map_fnb"));
        ArrayList ala_list = (ArrayList) Parcels.unwrap(stepArgs.getParcelable("ts_a_lacarfnbj"));


        terms_tnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmpInstruction.openOnlineTncFromStatic(getTicketingActivity());
            }
        });

        // For example, 2 combo items and 1 a-la-carte item give 3, shown as the label followed by
        // "x 3".
        int total_count = Step_fnb_flow.totalCount(main_list)
                + Step_fnb_flow.totalCount(ala_list);
        StringBuilder display_fnb =
                new StringBuilder().append(getString(R.string.transaction_completed_label_fnb))
                        .append(" ")
                        .append("x")
                        .append(" ")
                        .append(total_count);


        // VIP orders show the VIP message and hide the code box but keep the food sections
        // whatever the count. Non-VIP orders with food show the pickup message.
        if (stepArgs.getBoolean("ts_bool_vip_standard")) {
            this.code_under.setText(getString(R.string.transaction_completed_message_adnvip));
            trans_box_display_code.setVisibility(View.GONE);

        } else {
            // Non-VIP orders with no food hide every food section and the code box with its sentence.
            if (total_count == 0) {
                food_item_control.setVisibility(View.GONE);
                display_fnb_1.setVisibility(View.GONE);
                display_fnb_2.setVisibility(View.GONE);
                trans_box_display_code.setVisibility(View.GONE);
                code_under.setVisibility(View.GONE);
            }
            // The text is set even when the view was hidden above.
            this.code_under.setText(getString(R.string.transaction_completed_message_adnpickup));
        }

        food_combo.setText(display_fnb);
        // The breakdown is built in every case, even when its section is hidden.
        food_break_down.setText(Step_fnb_flow.buildSummaryText(main_list, ala_list, getContext()));


        food_item_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                component_fnb_layout.toggle();
            }
        });


        // Only onAnimationEnd does anything: it re-adds Layout_to_Image's layout listener after
        // each expand or collapse.
        component_fnb_layout.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationEnd() {
                layoutToImage.addLayoutListener();
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onPreClose() {

            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onPreOpen() {

            }
        });
        // The panel starts collapsed; initLayout applies that state to the layout.
        component_fnb_layout.setExpanded(false);
        component_fnb_layout.initLayout();


        // Lets the activity switch to its result controls for this transaction number.
        getTicketingActivity().showPaymentResultControls(tranno);
        // The order id is set to empty before the event is built from stepArgs.
        stepArgs.putString("ts_order_id", "");
        PaymentEvent event = PaymentEvent.create(stepArgs);
        event.postSuccess();
        // This covers the case where the banner check answered before the step was activated.
        updateBannerVisibility();


        Bundle param = new Bundle();

        param.putString("movie_title", stepArgs.getString("ts_movie_eng_name"));
        param.putString("movie_id", String.valueOf(stepArgs.getInt("ts_int_movie_id")));
        param.putString("movie_date", stepArgs.getString("ts_movie_date"));
        param.putString("movie_type", stepArgs.getString("ts_movie_genre"));
        param.putString("cinema", stepArgs.getString("ts_cinema_short_name"));
        param.putString("film", stepArgs.getString("ts_movie_film"));
        // The attribute is added only when present and non-empty; every other parameter is put
        // even when its value is null.
        if (stepArgs.getString("ts_movie_attribute") != null && !stepArgs.getString("ts_movie_attribute").isEmpty()) {
            param.putString("attribute", stepArgs.getString("ts_movie_attribute"));
        }
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("purchase_ticket", param);
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back is not possible once the payment result is shown
    }

}
