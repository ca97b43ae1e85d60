/*
 * Models one entry of a membership history timeline for a FlexibleAdapter list. The constructor
 * turns a historyItem into a category code, a formatted date label and a TimeItem whose timestamp
 * becomes the stable id used by equals. A null entity gives a placeholder row with no record,
 * which binds as a "TODAY" title. bindViewHolder picks an icon and the event text from the
 * record's category and type; category 0 runs every branch in turn, so the last block's output is
 * what shows. The caller sets showDate, and the holder redraws its timeline connector from the
 * position and the adapter's item count on bind and on attach.
 */
package com.velriren.gdnet.flows.flexitem;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;
import com.github.vipulasri.timelineview.TimelineView;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdetickets.record_;
import com.draribex.sdk.model.membership.historyItem;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class TimeLineRec extends AbstractFlexibleItem<TimeLineRec.TimeLineItem> {
    /**
     * A category string that matches none of the three known names also falls back to 0, so 0
     * means both "none" and "unrecognised".
     */
    private final int category;
    /**
     * This chooses between the two row layouts in getLayoutRes; it is false for the placeholder
     * row.
     */
    private boolean isTicket;
    /**
     * This is null for the placeholder row or when entity.record is null. bindViewHolder returns
     * early on null before any branch reads it.
     */
    private final record_ ticketRecord;
    private final TimeItem timeItem;
    /**
     * This is taken from timeItem's timestamp, so two rows with the same timestamp are equal even
     * if their records differ.
     */
    private final long stableId;
    private final String dateLabel;
    /**
     * It defaults to false, so the date label stays blank until the caller passes true to
     * setShowDate.
     */
    private boolean showDate;

    //? Category:None = 0
    //? Category:Membership = 1
    //? Category:Ticketing = 2
    //? Category:Activities = 3
    public TimeLineRec(Context context, historyItem entity) {
        // The placeholder's time item and date label are built without any entity date, and its
        // category is fixed at 0.
        if (entity == null) {
            ticketRecord = null;
            timeItem = new TimeItem(context, 0, "yyyy-MM-dd HH:mm:ss", "dd MMM (EEE)");
            category = 0;
            dateLabel = Util.formatDate(context, "dd MMM yyyy", "yyyy'年'MM'月'dd'日'");
            isTicket = false;
        } else {
            isTicket = entity.isTicket();
            timeItem = new TimeItem(context, 0, entity.dateTime, "yyyy-MM-dd HH:mm:ss", "dd MMM (EEE)");
            // The match ignores case, so "Ticketing" gives 2. entity.category must be non-null
            // here, or equalsIgnoreCase throws.
            if (entity.category.equalsIgnoreCase("membership")) {
                category = 1;
            } else if (entity.category.equalsIgnoreCase("ticketing")) {
                category = 2;
            } else if (entity.category.equalsIgnoreCase("activities")) {
                category = 3;
            } else
                category = 0;
            ticketRecord = entity.record;
            dateLabel = Util.formatDate(context, "yyyy-MM-dd HH:mm:ss", entity.dateTime, "dd MMM yyyy", "yyyy'年'MM'月'dd'日'");
        }
        // This is set after both branches, so placeholder and real rows get their equality key the
        // same way.
        stableId = timeItem.getTimestamp();
    }

    /**
     * This is used only for the record-less row; it shows the title line and hides the event line.
     */
    private void showTitleOnly(TimeLineItem holder) {

        holder.line_event.setVisibility(View.GONE);
        holder.line_title.setVisibility(View.VISIBLE);
    }

    /**
     * The text set here survives only if nothing later overwrites content_event; bindEventText and
     * the later category blocks both do.
     */
    private void showEventContent(TimeLineItem holder, StringBuilder contentText) {
        holder.line_event.setVisibility(View.VISIBLE);
        holder.line_title.setVisibility(View.GONE);
        holder.content_event.setText(contentText);
    }

    /**
     * In the membership and activities blocks the record is always non-null, so this call always
     * replaces the branch text with eventName followed by getEventDetail().
     */
    private void bindEventText(TimeLineItem holder) {
        if (ticketRecord != null) {
            holder.content_event.setText(ticketRecord.eventName + ticketRecord.getEventDetail());
        }
    }

    /**
     * ticketRecord must be non-null. The title is titlePrimary when the language index is 0,
     * otherwise titleSecondary. It is followed by date, time, version, cinema, house, total and
     * transaction number, each on its own line and labelled from string resources.
     */
    private StringBuilder buildTransactionDetails(Context context) {
        return new StringBuilder()
                .append((LocaleUtils.getLanguageIndex(context) == 0 ? ticketRecord.titlePrimary : ticketRecord.titleSecondary))
                .append("\n")
                .append(context.getString(R.string.party_main_label_date)).append(": ")
                .append(Util.formatDate(context, "yyyy-MM-dd HH:mm:ss", ticketRecord.showDateTime, "dd MMM yyyy", "yyyy'年'MM'月'dd'日'")).append("\n")
                .append(context.getString(R.string.paidmember_reg_label_movietime))
                .append(": ")
                .append(Util.formatDate(context, "yyyy-MM-dd HH:mm:ss", ticketRecord.showDateTime, "hh:mm a", "hh:mm a")).append("\n")
                .append(context.getString(R.string.check_record_label_version)).append(": ").append(ticketRecord.getVersion()).append("\n")
                .append(context.getString(R.string.check_record_label_cinema)).append(": ").append(ticketRecord.cinema).append("\n")
                .append(context.getString(R.string.movie_detail_label_house)).append(": ").append(ticketRecord.house).append("\n")
                .append(context.getString(R.string.transaction_completed_label_total)).append(" ").append(ticketRecord.total).append("\n")
                .append(context.getString(R.string.transaction_completed_label_transno)).append(" ").append(ticketRecord.transNo);
    }

    /**
     * Positive points get a "+" sign. Example: extra "Welcome" with 50 points under the eng
     * language gives "Welcome token:" then "+ 50" on the next line, while -20 gives " -20" and 0
     * gives " 0" because only the sign string is empty.
     */
    private StringBuilder buildPointsDetails(String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(extra);
        if (LocaleUtils.getLanguageCode(Appliance.getInstance()).contentEquals("eng"))
            sb.append(" token:");
        else
            sb.append(" 代幣:");

        sb.append("\n").append((ticketRecord.getPoints() > 0 ? "+" : "")).append(" ").append(ticketRecord.getPoints());
        return sb;
    }

    private StringBuilder buildWelcomeGiftText() {
        return new StringBuilder().append("Welcome Gift");
    }

    private StringBuilder buildBirthdayGiftText() {
        return new StringBuilder().append("Birthday Gift");
    }


    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TimeLineItem holder, int position, List payloads) {
        Context ctx = holder.tv_text.getContext();
        // The date label shows only on rows the caller flagged; others get an empty string so a
        // recycled holder doesn't keep an old date.
        if (showDate) {
            holder.tv_text.setText(dateLabel);
        } else
            holder.tv_text.setText("");
        // This is recomputed on every bind because the connector style depends on both the
        // position and the current item count.
        holder.updateTimeline(position);
        // The placeholder row has no record. Returning here keeps every later block from
        // dereferencing a null ticketRecord.
        if (ticketRecord == null) {
            holder.title_main.setText("TODAY");
            showTitleOnly(holder);
            return;
        }

        //?membership type
        if (category == 1 || category == 0) {
            // A null type skips this whole block, including bindEventText, leaving the row's
            // content unchanged by it.
            if (ticketRecord.type != null) {
                if (ticketRecord.type.equalsIgnoreCase("regDate")) {
                    showEventContent(holder, getStringResource(ctx, R.string.btn_register));
                    holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_emembercard));
                } else if (ticketRecord.type.equalsIgnoreCase("Renewal")) {
                    showEventContent(holder, textOf("Renew membership"));
                    holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_emembercard));
                } else if (ticketRecord.type.equalsIgnoreCase("Upgrade")) {
                    showEventContent(holder, textOf("Upgrade membership"));
                    holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_emembercard));
                } else if (ticketRecord.type.equalsIgnoreCase("WelcomeGift")) {
                    holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_benefits));
                    showEventContent(holder, buildWelcomeGiftText());
                } else if (ticketRecord.type.equalsIgnoreCase("BirthdayGift")) {
                    holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_benefits));
                    showEventContent(holder, buildBirthdayGiftText());
                } else {
                    // Any other membership type falls back to the points summary with no prefix.
                    holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                    showEventContent(holder, buildPointsDetails(""));
                }
                bindEventText(holder);
            }
        }
        //?ticketing type
        if (category == 2 || category == 0) {
            showEventContent(holder, buildTransactionDetails(ctx));
            holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_eticket));
        }

        //?activities type
        if (category == 3 || category == 0) {
            // A null type gets the same default points row as an unrecognised type.
            if (ticketRecord.type == null) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails(""));
            } else if (ticketRecord.type.equalsIgnoreCase("Pts-Ticketing-2D")) {

                // Pts-Ticketing-2D, pts-fnb, Pts-RedeemFnB and unknown types all build the same
                // unprefixed points row; the others differ only in prefix, for example
                // pts-referral gives "Referrals token:".
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails(""));
            } else if (ticketRecord.type.equalsIgnoreCase("Pts-Welcome")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails("Welcome"));
            } else if (ticketRecord.type.equalsIgnoreCase("Adjustment")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails("Adjustment"));
            } else if (ticketRecord.type.equalsIgnoreCase("BirthdayGift")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails("Birthday Gift"));
            } else if (ticketRecord.type.equalsIgnoreCase("WelcomeGift")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails("Welcome Gift"));
            } else if (ticketRecord.type.equalsIgnoreCase("pts-fnb")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails(""));
            } else if (ticketRecord.type.equalsIgnoreCase("pts-referral")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails("Referrals"));
            } else if (ticketRecord.type.equalsIgnoreCase("Pts-RedeemFnB")) {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails(""));
            } else {
                holder.ic_big.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_menu_redeemoffer));
                showEventContent(holder, buildPointsDetails(""));
            }
            // Because of this call, the points text built above is replaced by the record's event
            // name and detail in every branch of this block.
            bindEventText(holder);
        }
    }

    private StringBuilder getStringResource(Context ctx, int resId) {
        // This wraps a resource string in a StringBuilder so it fits showEventContent's parameter
        // type.
        return new StringBuilder().append(ctx.getString(resId));
    }

    private StringBuilder textOf(String text) {
        return new StringBuilder().append(text);
    }

    @Override
    public TimeLineItem createViewHolder(View view, FlexibleAdapter adapter) {
        return new TimeLineItem(view, adapter);
    }

    public long getDateKey() {
        // The value comes straight from timeItem, which was built from entity.dateTime or, for the
        // placeholder, without a date.
        return timeItem.getDateKey();
    }

    @Override
    public void onViewAttached(FlexibleAdapter adapter, TimeLineItem holder, int position) {
        // This refreshes the connector when the row comes back on screen, since items added or
        // removed while it was detached change the count it depends on.
        holder.updateTimeline(position);
        super.onViewAttached(adapter, holder, position);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimeLineRec) {
            TimeLineRec inItem = (TimeLineRec) obj;
            // Only the timestamp-derived id is compared; category, record and showDate play no
            // part.
            return this.stableId == inItem.stableId;
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        // Ticket entries and other records use different row layouts, so createViewHolder binds
        // against whichever one is returned here.
        return isTicket ? R.layout.i_timeline_tix : R.layout.i_timeline_record;
    }

    public boolean isCategory(int cat) {
        // This acts as a filter test: cat 0 matches every row, otherwise only an exact match does.
        // Example: a category 2 row passes for 0 and 2 but not 1, and a category 0 row passes only
        // for 0.
        return this.category == cat || cat == 0;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    static class TimeLineItem extends FlexibleViewHolder {
        @BindView(R.id.tv_text)
        TextView tv_text;
        @BindView(R.id.content_event)
        TextView content_event;
        @BindView(R.id.title_main)
        TextView title_main;
        @BindView(R.id.line_title)
        View line_title;
        @BindView(R.id.line_event)
        View line_event;
        @BindView(R.id.ic_big)
        ImageView ic_big;

        @BindView(R.id.time_line_ic)
        TimelineView time_line_ic;

        private TimeLineItem(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // The title line starts hidden; showTitleOnly makes it visible again, only for the
            // placeholder row.
            line_title.setVisibility(View.GONE);
        }

        private void updateTimeline(int position) {
            mAdapter.getItemCount();
            // The line type comes from the position relative to the adapter's current item count,
            // so first, last and middle rows can draw differently.
            time_line_ic.initLine(TimelineView.getTimeLineViewType(position, mAdapter.getItemCount()));
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> list, int i, boolean b) {
            // Only itemView and the adapter's RecyclerView are used; each row slides in from the
            // bottom and the int and boolean arguments are ignored.
            AnimatorHelper.slideInFromBottomAnimator(list, itemView, mAdapter.getRecyclerView());
        }
    }
}
