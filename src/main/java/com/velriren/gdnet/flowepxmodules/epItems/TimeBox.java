/*
 * Renders one showtime cell of a ticketing grid with Epoxy and reports taps on it. bind fills the
 * holder's views from the timeItem and schedule attributes: the display time, a price with a
 * currency symbol, a seat-status colour, and the VIP and mid icons. It also stores in the
 * available field whether the slot can be booked. onClick later reads that flag and passes it,
 * with the schedule, to the callback, so the value always comes from the most recent bind. bind
 * reads timeItem and schedule directly, so both must be set before it runs.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.Utils;
import com.velriren.gdnet.flowepxmodules.callback.TimeboxCallback;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import java.util.Arrays;
import java.util.List;

@EpoxyModelClass(layout = R.layout.i_ticket_timebox)
public abstract class TimeBox extends EpoxyModelWithHolder<TimeBox.Tagging> implements View.OnClickListener {

    /**
     * Taken from the mid icon's view on each bind, and used for the currency symbol, the text
     * style and the mid-icon check.
     */
    Context context;
    @EpoxyAttribute TimeItem timeItem;
    @EpoxyAttribute MovieTicketingAPI ticketingAPI;
    @EpoxyAttribute movieScheduleItem schedule;
    @EpoxyAttribute TimeboxCallback callerListener;
    /**
     * Set by bind from the seat data and read by onClick; it stays true until the first bind
     * changes it.
     */
    private boolean available = true;

    /**
     * Each time box takes one grid column, whatever the total span count or position.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return 1;
    }

    /**
     * Epoxy saves this item's view state when the view is unbound and restores it when the view is
     * bound again.
     */
    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    /**
     * Used when no seats remain. It tints the indicator red when the layout has one, and otherwise
     * swaps the whole background for the red tag. It then shows the foreground overlay and marks
     * the slot unavailable.
     */
    private void markUnavailable(Tagging holder) {
        View color_indicator = holder.color_indicator;
        if(color_indicator != null){
            color_indicator.setBackgroundColor(ContextCompat
                    .getColor(ticketingAPI.getContext(), R.color.red_23));
        }else {
            holder.background.setBackgroundResource(R.drawable.tag_ticket_time_red);
        }
        holder.foreground_face.setVisibility(View.VISIBLE);
        available = false;
    }

    @Override
    public void bind(Tagging holder) {
        context = holder.mid.getContext();
        String amtime = timeItem.getDisplayTime();
        String displaytime = timeItem.getDisplayTime();
        amtime.replace("AM", "").trim();
        amtime.replace("PM", "").trim();

        // The first colon-separated piece is the hour. For hours below 6 the AM marker is
        // replaced, or 上午 becomes 午夜, so "01:30 AM" shows as "01:30 MN" while "07:15 AM" is left
        // unchanged.
        List<String> segmentedtimestr = Arrays.asList(amtime.split(":"));
        if(Integer.valueOf(segmentedtimestr.get(0)) < 06) {

            if(displaytime.contains("AM")){
                displaytime = displaytime.replace("AM", "MN");
            }else if(displaytime.contains("上午")){
                displaytime = displaytime.replace("上午", "午夜");
            }

        }

        holder.showtime_fd.setText(displaytime);
        cell.applyTextStyle(context,
                holder.showtime_fd);

        // The overlay is hidden first; only the markUnavailable path leaves it visible at the end
        // of bind.
        holder.foreground_face.setVisibility(View.GONE);
        StringBuilder priceval = new StringBuilder();
        priceval.append(Utils.getCurrencySymbol(context, schedule.currency));

        // With no price only the currency symbol is shown. Otherwise the price string is parsed
        // and rounded to a whole number, so "12.6" shows as the symbol followed by 13.
        if(schedule.price != null) {
            priceval.append(Math.round(Float.parseFloat(schedule.price)));

        }

        holder.pricetag_fd.setText(priceval.toString());

        // With seats left, the seat status picks the colour. Layouts with a colour indicator keep
        // the neutral box background and tint the indicator; other layouts swap in a red, yellow
        // or green tag background. An unrecognised status changes no colours but still marks the
        // slot available.
        if(schedule.availableSeats > 0 ){
            if( schedule.seatStatus != null ) {
                /**
                 * Fully booked
                 */
                if (schedule.seatStatus.equalsIgnoreCase("F")) {

                    if(holder.color_indicator != null){
                        holder.background.setBackgroundResource(R.drawable.tag_ticket_box);
                        holder.color_indicator.setBackgroundColor(ContextCompat
                                .getColor(ticketingAPI.getContext(), R.color.red_23));
                    }else {
                        holder.background.setBackgroundResource(R.drawable.tag_ticket_time_red);
                    }

                }else if(schedule.seatStatus.equalsIgnoreCase("H")) {

                    if(holder.color_indicator != null){
                        holder.background.setBackgroundResource(R.drawable.tag_ticket_box);
                        holder.color_indicator.setBackgroundColor(ContextCompat
                                .getColor(ticketingAPI.getContext(), R.color.colorAccentGrand));
                    }else {
                        holder.background.setBackgroundResource(R.drawable.tag_ticket_time_yellow);
                    }

                } else if(schedule.seatStatus.equalsIgnoreCase("N")){ /** plenty of seats */

                    if(holder.color_indicator != null){
                        holder.background.setBackgroundResource(R.drawable.tag_ticket_box);
                        holder.color_indicator.setBackgroundColor(ContextCompat
                                .getColor(ticketingAPI.getContext(), R.color.colorAccentGreen));
                    }else {
                        holder.background.setBackgroundResource(R.drawable.tag_ticket_time_green);
                    }

                }



                holder.foreground_face.setVisibility(View.GONE);
                available = true;
            }else{
                // Seats remain but no status is known. The box gets a neutral or gray background,
                // the overlay is hidden and the slot counts as unavailable. onClick also ignores
                // taps here because seatStatus is null.
                if(holder.color_indicator != null){
                    holder.background.setBackgroundResource(R.drawable.tag_ticket_box);
                }else {
                holder.background.setBackgroundResource(R.drawable.tag_ticket_time_gray);
                    holder.foreground_face.setVisibility(View.VISIBLE);

                }
                holder.foreground_face.setVisibility(View.GONE);
                available = false;
            }
        }else {
            markUnavailable(holder);
        }

        // A separate TimeItem built from the schedule decides whether the mid icon is shown.
        TimeItem area_item=new TimeItem(context, 1, schedule);

        if(area_item.isMidVisible()){
            holder.mid.setVisibility(View.VISIBLE);
        }else{
            holder.mid.setVisibility(View.GONE);

        }

        // The VIP icon shows only when vipFlag is exactly 1.
        holder.vip.setVisibility(schedule.vipFlag == 1 ? View.VISIBLE : View.GONE);
        // Only the background area takes clicks, and the same instance handles them for as long as
        // this model is bound.
        holder.background.setOnClickListener(this);
    }

    @Override
    protected Tagging createNewHolder(ViewParent parent) {
        return new Tagging();
    }

    @Override
    public void unbind(Tagging holder) {
        super.unbind(holder);
        // Removing the listener stops a recycled view from reporting taps to a model it no longer
        // shows.
        holder.background.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Taps are passed on only when the schedule has a seat status and a callback is set.
        // Unavailable slots are still reported, with false taken from the last bind.
        if(schedule.seatStatus != null) {
            if (callerListener != null){
                callerListener.onTimeboxSelected(schedule, available);
            }
        }
    }

    /**
     * background, foreground_face, both time and price text fields and both icons must exist in
     * the layout. The label text and the colour indicator may be absent, in which case they stay
     * null.
     */
    static class Tagging extends BaseEpoxyHolder {
        @BindView(R.id.l_bi_background_area)
        RelativeLayout background;
        @BindView(R.id.l_bi_foreground_area)
        RelativeLayout foreground_face;

        @BindView(R.id.fore_tv)
        @Nullable
        TextView full_hse_label_fd;

        @BindView(R.id.color_preview_v21)
        @Nullable View color_indicator;

        @BindView(R.id.l_bi_txt)
        TextView showtime_fd;

        @BindView(R.id.l_bi_time)
        TextView pricetag_fd;

        @BindView(R.id.l_bi_vip) ImageView vip;
        @BindView(R.id.l_bi_mid) ImageView mid;

    }

}
