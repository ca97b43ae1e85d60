/*
 * Holds the views of one ticket pass card in a RecyclerView list and offers helpers that switch
 * the card's side and its status overlays. ButterKnife binds the views in the constructor. The
 * card sits in a FlipView, and the flipped field mirrors the side last requested of it. That
 * mirror stays correct only while setFlipped and toggleFlip are the sole ways the side is changed.
 * Fields marked @Nullable may be null when the inflated layout lacks that id; binding fails if any
 * of the others is missing.
 */
package com.velriren.gdnet.flows.modelbind;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;

import eu.davidea.flipview.FlipView;

public class PersonalPass extends RecyclerView.ViewHolder {
    /**
     * The two-sided container that setFlipped and toggleFlip drive.
     */
    @BindView(R.id.flip_layout)
    @Nullable
    public FlipView flip_layout;


    @BindView(R.id.date_week)
    @Nullable
    public TextView date_week;
    @BindView(R.id.date_time)

    @Nullable
    public TextView date_time;

    @BindView(R.id.date_week2)
    @Nullable
    public TextView date_weekb;
    @BindView(R.id.date_time2)

    @Nullable
    public TextView date_timeb;

    @BindView(R.id.cinema_name)
    @Nullable
    public TextView cinema_name;
    @BindView(R.id.cate_movie)
    @Nullable
    public TextView cate_movie;
    @BindView(R.id.iv_cate_movie)
    @Nullable
    public ImageView ivCatMovie;

    @BindView(R.id.house_name)
    @Nullable
    public TextView house_name;

    @BindView(R.id.seat_names)
    @Nullable
    public TextView seat_names;
    @BindView(R.id.total_amount)
    @Nullable
    public TextView total_amount;
    @BindView(R.id.service_fee)
    @Nullable
    public TextView service_fee;
    @BindView(R.id.fb_break_down_1)
    @Nullable
    public LinearLayout fb_break_down_1;
    @BindView(R.id.fb_break_down_2)
    @Nullable
    public LinearLayout fb_break_down_2;
    @BindView(R.id.movie_title)
    @Nullable
    public TextView movie_title;
    @BindView(R.id.image_holder)
    @Nullable
    public ImageView movie_banner_sticker;


    @BindView(R.id.fb_1)
    @Nullable
    public TextView fb_1;
    @BindView(R.id.fb_2)
    @Nullable
    public TextView fb_2;
    @BindView(R.id.grand_qty_1)
    @Nullable
    public TextView grand_qty_1;
    @BindView(R.id.grand_qty_2)
    @Nullable
    public TextView grand_qty_2;

    @BindView(R.id.title_fb)
    @Nullable
    public TextView title_fb;
    @BindView(R.id.qr_code)
    @Nullable
    public ImageView ticket_pass_qr;
    @BindView(R.id.company_logo_icon)
    @Nullable
    public ImageView company_logo_icon;

    @BindView(R.id.company_logo_icon_back)
    public ImageView company_logo_icon_back;
    @BindView(R.id.qr_code_pass_secret)
    @Nullable
    public TextView qr_code_pass_secret;
    @BindView(R.id.trans_no)
    @Nullable
    public TextView trans_no;
    @BindView(R.id.member_id)
    @Nullable
    public TextView member_id;
    @BindView(R.id.logo_right)
    @Nullable
    public TextView logo_right;
    @BindView(R.id.condition_pass)
    public TextView condition_pass;
    /**
     * Overlay that both status methods show and hideStatusIcons hides.
     */
    @BindView(R.id.white_screen)
    public View white_screen;
    @BindView(R.id.date_redem)
    public TextView date_redem;
    @BindView(R.id.terms)
    @Nullable
    public TextView terms;
    @BindView(R.id.terms_condition_x)
    @Nullable
    public TextView terms_condition_x;
    @BindView(R.id.detail_here)
    @Nullable
    public TextView detail_here;
    @BindView(R.id.right_bd_item_right)
    @Nullable
    public TextView right_bd_item_right;
    @BindView(R.id.code_under)
    @Nullable
    public TextView code_under;

    @BindView(R.id.ala_food_display)
    @Nullable
    public RelativeLayout ala_food_display;
    @BindView(R.id.vip_food_display)
    @Nullable
    public RelativeLayout vip_food_display;
    @BindView(R.id.bacface_la)
    @Nullable
    public RelativeLayout bacface_la;
    @BindView(R.id.fnb_code_box)
    @Nullable
    public RelativeLayout fnb_code_box;
    @BindView(R.id.used_ticket)
    @Nullable
    public ImageView used_ticket;
    @BindView(R.id.ticket_exp)
    @Nullable
    public ImageView ticket_exp;
    @BindView(R.id.iv_header)
    @Nullable
    public ImageView iv_header;

    /**
     * The last side passed to flip_layout. It starts false, and toggleFlip inverts it before
     * passing it on.
     */
    private boolean flipped;
    public void hideStatusIcons() {
        white_screen.setVisibility(View.INVISIBLE);
        used_ticket.setVisibility(View.INVISIBLE);
        ticket_exp.setVisibility(View.INVISIBLE);
    }
    /**
     * Holders are reused for other items, so call this on each bind to set both the field and the
     * FlipView to that item's side. It uses FlipView's silent flip, while toggleFlip uses the
     * ordinary one.
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        this.flip_layout.flipSilently(flipped);
    }

    /**
     * Inverts the stored side and flips to it, so two calls return the card to where it started.
     */
    public void toggleFlip() {
        flipped = !flipped;
        flip_layout.flip(flipped);
    }

    /**
     * Shows white_screen and ticket_exp and removes used_ticket from layout with GONE.
     * showUsedTicket swaps the last two.
     */
    public void showActiveTicket() {
        white_screen.setVisibility(View.VISIBLE);
        used_ticket.setVisibility(View.GONE);
        ticket_exp.setVisibility(View.VISIBLE);
    }

    /**
     * Call when ticket IS USED
     */
    public void showUsedTicket() {
        white_screen.setVisibility(View.VISIBLE);
        used_ticket.setVisibility(View.VISIBLE);
        ticket_exp.setVisibility(View.GONE);
    }

    public PersonalPass(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
