/*
 * Renders each ticket record as a two-faced e-ticket card in a RecyclerView. onBindViewHolder
 * fills a PersonalPass holder from one record: the banner, branding sized by cinema id, show time
 * and weekday, seats, totals, the member and transaction ids, the QR code, and a food breakdown
 * built from Hol rows. Visibility, status icons, flip state and click handlers are set again on
 * every bind, so a recycled holder doesn't show the previous record's state. The activity supplies
 * drawables and the fragment manager, and the session supplies the member id.
 */
package com.velriren.gdnet.flows.classicadapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdetickets.record_;
import com.draribex.sdk.model.gdetickets.ticketInfoFnbItem;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.dialogs.QrCodeDialogFragment;
import com.velriren.gdnet.dialogs.Utils;
import com.velriren.gdnet.flows.modelbind.PersonalPass;
import com.velriren.gdnet.tstepsmodules.TakeViewer;

import java.util.List;

public class PassAdapter extends RecyclerView.Adapter<PersonalPass> {

    /**
     * The constructor stores the caller's list reference, and positions index into it directly.
     */
    private List<record_> records;
    /**
     * Provides the member id printed on every card.
     */
    private UserSessionAPI userSession;
    /**
     * Supplies drawables, the QR dialog's fragment manager and the terms click target;
     * buildHouseName returns empty text while it is null.
     */
    private AppCompatActivity activity;

    public PassAdapter(List<record_> records, UserSessionAPI userSession, AppCompatActivity activity) {
        this.records = records;
        this.userSession = userSession;
        this.activity = activity;
    }

    /**
     * Joins the label, a colon and the member id with no spaces, e.g. label L and member 12345
     * give "L:12345".
     */
    private StringBuilder buildIdText(Context context) {
        StringBuilder builder = new StringBuilder();
        StringBuilder pass_id = builder.append(context
                .getString(R.string.vipmember_card_label_id))
                .append(":")
                .append(userSession.getMemberId());
        return pass_id;
    }

    /**
     * Underlines whatever text the terms view already holds, and makes a click call
     * EmpInstruction.openOnlineTncFromStatic with the activity.
     */
    private void setupTerms(final TextView terms) {
        String termz = terms.getText().toString();
        SpannableString content = new SpannableString(termz);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        terms.setText(content);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmpInstruction.openOnlineTncFromStatic(activity);
            }
        });


    }

    /**
     * Produces "label transactionNo" for the given record (the label ends in its colon).
     */
    private StringBuilder buildTransactionNo(Context context
            , record_ record) {
        StringBuilder builder = new StringBuilder();
        StringBuilder transNo = builder.append(context
                .getString(R.string.transaction_completed_label_transno))
                .append(" ")
                .append(record.transactionNo);
        return transNo;

    }

    /**
     * Returns empty text when no activity is held, and otherwise only the house name; VIP records
     * later overwrite this text with the VIP house label.
     */
    protected StringBuilder buildHouseName(record_ record) {
        StringBuilder builder = new StringBuilder();
        if (activity == null) return builder;
        builder.append(record.houseName);
        return builder;
    }


    @Override
    public void onBindViewHolder(PersonalPass holder, int position) {
        record_ record = records.get(position);
        Context context = holder.itemView.getContext();

        // Glide loads the banner asynchronously into the view with a cross-fade.
        Glide.with(context)
                .load(record.bannerUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.movie_banner_sticker);

        // Cinema ids "9" and "10" (compared ignoring case) get the taller header and the
        // jv_logo_new artwork on both logo views; every other id gets the shorter sizes and the
        // standard logo. The heights are pixel values written into the existing layout params.
        // Both branches set all three views, so a recycled card takes on the current record's
        // branding.
        if( !(records.get(position).cinemaId.equalsIgnoreCase("9") || records.get(position).cinemaId.equalsIgnoreCase("10"))  ){

            holder.iv_header.getLayoutParams().height = 200;
            holder.iv_header.requestLayout();

            holder.company_logo_icon.getLayoutParams().height = 100;
            holder.company_logo_icon.requestLayout();
            holder.company_logo_icon.setImageDrawable(null);
            holder.company_logo_icon.setImageDrawable(activity.getDrawable(R.drawable.logo));

            holder.company_logo_icon_back.getLayoutParams().height = 100;
            holder.company_logo_icon_back.requestLayout();
            holder.company_logo_icon_back.setImageDrawable(null);
            holder.company_logo_icon_back.setImageDrawable(activity.getDrawable(R.drawable.logo));

        }else {

            holder.iv_header.getLayoutParams().height = 240;
            holder.iv_header.requestLayout();

            holder.company_logo_icon.getLayoutParams().height = 140;
            holder.company_logo_icon.requestLayout();
            holder.company_logo_icon.setImageDrawable(null);
            holder.company_logo_icon.setImageDrawable(activity.getDrawable(R.drawable.jv_logo_new));

            holder.company_logo_icon_back.getLayoutParams().height = 140;
            holder.company_logo_icon_back.requestLayout();
            holder.company_logo_icon_back.setImageDrawable(null);
            holder.company_logo_icon_back.setImageDrawable(activity.getDrawable(R.drawable.jv_logo_new));

        }

        holder.cinema_name.setText(record.cinemaName);
        holder.house_name.setText(buildHouseName(record));

        // Region HK uses categoryHk, MO uses categoryMo, and a null region falls back to
        // categoryHk. Any other region leaves the text untouched, so a recycled card keeps the
        // earlier record's category.
        if (record.region != null) {
            if (record.region.equals("HK")) {
                holder.cate_movie.setText(record.categoryHk);
            }
            if (record.region.equals("MO")) {
                holder.cate_movie.setText(record.categoryMo);
            }
        } else {
            holder.cate_movie.setText(record.categoryHk);
        }

        // Both faces parse the show time as yyyy-MM-dd HH:mm:ss and print it in 12-hour form, e.g.
        // a 19:30 show prints as 07:30 with its AM/PM marker.
        holder.date_time.setText(Util.formatDate(context
                , "yyyy-MM-dd HH:mm:ss"
                , record.showTime
                , "hh:mm a", "hh:mm a"));

        holder.date_timeb.setText(Util.formatDate(context
                , "yyyy-MM-dd HH:mm:ss"
                , record.showTime
                , "hh:mm a", "hh:mm a"));

        holder.date_week.setText(cell
                .weekdayLabel(context
                        , record.showTime));

        holder.date_weekb.setText(cell
                .weekdayLabel(context
                        , record.showTime));


        holder.date_redem.setText(cell
                .redemptionDateLabel(context
                        , record.showTime));

        holder.service_fee.setText("");

        //fnb secret code
        if (record.hasFnb() && !record.isVip()) {
            // Reached only for non-VIP records that have food; VIP records go to the else branch,
            // so their code box stays hidden.
            holder.qr_code_pass_secret.setText(record.fnbInfo.secretCode);
            holder.fnb_code_box.setVisibility(View.VISIBLE);
        } else {
            //no fnb secret code to show, hide the code box
            holder.fnb_code_box.setVisibility(View.GONE);
        }


        // For VIP records this also replaces the house name set by buildHouseName with the VIP
        // house label.
        if (record.isVip()) {
            holder.code_under.setText(context.getString(R.string.transaction_completed_message_adnvip));
            holder.house_name.setText(context.getString(R.string.eticket_front_label_viphse));
        } else {
            holder.code_under.setText(context.getString(R.string.transaction_completed_message_adnpickup));
        }
        // the pick-up sentence goes with the code box; a VIP ticket keeps its VIP sentence
        holder.code_under.setVisibility(record.isVip() || record.hasFnb() ? View.VISIBLE : View.GONE);


        String of = record.seats;
        // The seat-number suffix follows the seats with no separator, e.g. seats "F12,F13" and
        // suffix S give "F12,F13S".
        holder.seat_names.setText(String.format("%s%s", of, context.getString(R.string.seat_no)));


        if (LocaleUtils.getLanguageIndex(context) == 0) {
            holder.movie_title.setText(record.movieNamePrimary);
        } else {
            holder.movie_title.setText(record.movieNameSecondary);
        }

        // setOnClickListener makes the QR view clickable again on every bind, before the status
        // check below may disable it. The listener opens a dialog tagged QRDialog with the QR code
        // of the record captured here.
        holder.ticket_pass_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeDialogFragment
                        .newInstance(record.qrCode)
                        .show(activity.getSupportFragmentManager()
                                , "QRDialog");
            }
        });

        StringBuilder builder = new StringBuilder();
        // The region's payment label comes first, and the raw totalAmount is appended without
        // formatting.
        StringBuilder total = builder.append(Utils.getPaymentLabel(context, record.region))
                .append(record.totalAmount);

        holder.total_amount.setText(total);

        record.renderQr(holder.ticket_pass_qr);

        holder.trans_no.setText(buildTransactionNo(context, record));

        holder.member_id.setText(buildIdText(context));

        // The same food heading is used for both fb_1 and title_fb.
        StringBuilder fbs = new StringBuilder();
        fbs.append(context.getString(R.string.fb_selection_label_fnb));
        holder.fb_1.setText(fbs);


        // The old rows are cleared first, because a recycled card still holds the previous
        // record's breakdown.
        holder.fb_break_down_1.removeAllViews();
        if (record.hasFnb()) {
            //there are fnb items
            int grand_total = 0;
            for (ticketInfoFnbItem item : record.fnbInfo.items) {
                Hol fnbHolder
                        = new Hol(holder.fb_break_down_1
                        , R.layout.p_pass_fb_items
                        , item);
                holder.fb_break_down_1.addView(fnbHolder.getRootView());
                grand_total += fnbHolder.getQuantity();
            }
            holder.grand_qty_1.setText(String.valueOf(grand_total));
        } else {
            holder.grand_qty_1.setText("");
        }

        holder.title_fb.setText(fbs);

        holder.ala_food_display.setVisibility(View.GONE);

        // Icons are cleared before the status check, so only the matching icon shows; a record
        // that is neither used nor active shows no icon and keeps a clickable QR code.
        holder.hideStatusIcons();

        if (record.isUsed()) {
            holder.showUsedTicket();
            holder.ticket_pass_qr.setClickable(false);

        } else if (record.isActive()) {
            holder.showActiveTicket();
            holder.ticket_pass_qr.setClickable(false);

        }

        // Every bind starts on the unflipped face, and detail_here and bacface_la both toggle
        // between the faces.
        holder.setFlipped(false);
        holder.detail_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggleFlip();
            }
        });

        holder.bacface_la.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggleFlip();
            }
        });

        // Runs on every bind and underlines the text currently in the view again.
        setupTerms(holder.terms);

    }

    @Override
    public PersonalPass onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.i_eticket, parent, false);
        PersonalPass holder = new PersonalPass(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * One food row inflated into the given LinearLayout through TakeViewer. The title is the
     * localized name, a dash and the detail, and a null name still keeps the dash, e.g. a null
     * name with detail Large gives "-Large". The quantity is shown as text and also parsed for the
     * grand total.
     */
    class Hol extends TakeViewer {

        @BindView(R.id.bd_item_title)
        TextView title;

        @BindView(R.id.right_bd_item_right)
        TextView qty;

        final int quantity;

        public Hol(LinearLayout fragment
                , @LayoutRes int layoutId
                , ticketInfoFnbItem item) {
            super(fragment, layoutId);
            StringBuilder builder = new StringBuilder();
            if (LocaleUtils.getLanguageIndex(fragment.getContext()) == 0) {
                if (item.primaryName!=null)
                    builder.append(item.primaryName);
                builder.append("-");
            } else {
                if (item.secondaryName!=null)
                    builder.append(item.secondaryName);
                builder.append("-");
            }
            builder
                    .append(item.detail);
            title.setText(builder);
            qty.setText(item.quantity);
            // A null or non-integer quantity string throws NumberFormatException here, which
            // aborts the whole card bind.
            quantity = Integer.parseInt(item.quantity);
        }


        @Override
        public View getRootView() {
            return super.getRootView();

        }

        public int getQuantity() {
            return quantity;
        }
    }

}
