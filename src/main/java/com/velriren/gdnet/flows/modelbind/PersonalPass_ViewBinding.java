/*
 * Fills and later clears the view fields of a PersonalPass holder. ButterKnife.bind, called in
 * that holder's constructor, finds this class by name and runs its two-argument constructor. Each
 * field is looked up in the holder's item view by resource id. Optional lookups leave the field
 * null when the id is absent, required ones throw, and both throw on a view of the wrong class.
 * The string passed with each lookup names the field in those error messages. unbind reverses the
 * work once and refuses a second call.
 */
package com.velriren.gdnet.flows.modelbind;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emperor.cinemas.R;

import eu.davidea.flipview.FlipView;

public class PersonalPass_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private PersonalPass target;

    /**
     * Runs on the main thread, as the annotation requires, because it reads the view tree.
     */
    @UiThread
    public PersonalPass_ViewBinding(PersonalPass target, View source) {
        this.target = target;

        // Date and time views for both faces. The ids date_week2 and date_time2 fill the fields
        // ending in b, so here the ids and field names differ.
        target.date_week = Utils.findOptionalViewAsType(source, R.id.date_week, "field 'date_week'", TextView .class);
        target.date_time = Utils.findOptionalViewAsType(source, R.id.date_time, "field 'date_time'", TextView.class);
        target.date_weekb = Utils.findOptionalViewAsType(source, R.id.date_week2, "field 'date_weekb'", TextView .class);
        target.date_timeb = Utils.findOptionalViewAsType(source, R.id.date_time2, "field 'date_timeb'", TextView.class);
        // The image_holder id fills movie_banner_sticker, another place where id and field name
        // differ.
        target.movie_banner_sticker = Utils.findOptionalViewAsType(source, R.id.image_holder, "field 'movie_banner_sticker'", ImageView.class);
        target.movie_title = Utils.findOptionalViewAsType(source, R.id.movie_title, "field 'movie_title'", TextView.class);
        target.cate_movie = Utils.findOptionalViewAsType(source, R.id.cate_movie, "field 'cate_movie'", TextView.class);
        target.ivCatMovie = Utils.findOptionalViewAsType(source, R.id.iv_cate_movie, "field 'ivCatMovie'", ImageView.class);
        target.cinema_name = Utils.findOptionalViewAsType(source, R.id.cinema_name, "field 'cinema_name'", TextView.class);
        target.house_name = Utils.findOptionalViewAsType(source, R.id.house_name, "field 'house_name'", TextView.class);
        target.seat_names = Utils.findOptionalViewAsType(source, R.id.seat_names, "field 'seat_names'", TextView.class);
        target.title_fb = Utils.findOptionalViewAsType(source, R.id.title_fb, "field 'title_fb'", TextView .class);
        target.qr_code_pass_secret = Utils.findOptionalViewAsType(source, R.id.qr_code_pass_secret, "field 'qr_code_pass_secret'", TextView .class);
        target.member_id = Utils.findOptionalViewAsType(source, R.id.member_id, "field 'member_id'", TextView .class);
        target.trans_no = Utils.findOptionalViewAsType(source, R.id.trans_no, "field 'trans_no'", TextView .class);
        target.total_amount = Utils.findOptionalViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView .class);
        target.service_fee = Utils.findOptionalViewAsType(source, R.id.service_fee, "field 'service_fee'", TextView .class);
        target.logo_right = Utils.findOptionalViewAsType(source, R.id.logo_right, "field 'logo_right'", TextView .class);
        // The qr_code id fills ticket_pass_qr.
        target.ticket_pass_qr = Utils.findOptionalViewAsType(source, R.id.qr_code, "field 'ticket_pass_qr'", ImageView.class);
        // Resolved as FlipView, so a view of another class at this id throws instead of yielding
        // null.
        target.flip_layout = Utils.findOptionalViewAsType(source, R.id.flip_layout, "field 'flip_layout'", FlipView.class);

        // Two paired slots: fb_1 goes with grand_qty_1 and fb_2 goes with grand_qty_2.
        target.fb_1 = Utils.findOptionalViewAsType(source, R.id.fb_1, "field 'fb_1'", TextView .class);
        target.grand_qty_1 = Utils.findOptionalViewAsType(source, R.id.grand_qty_1, "field 'grand_qty_1'", TextView .class);
        target.fb_2 = Utils.findOptionalViewAsType(source, R.id.fb_2, "field 'fb_2'", TextView .class);
        target.grand_qty_2 = Utils.findOptionalViewAsType(source, R.id.grand_qty_2, "field 'grand_qty_2'", TextView .class);

        // Required lookups: condition_pass, white_screen, date_redem and later
        // company_logo_icon_back throw IllegalStateException, quoting the field text, when their
        // id is missing. These are exactly the fields without @Nullable in PersonalPass.
        target.condition_pass = Utils.findRequiredViewAsType(source, R.id.condition_pass, "field 'condition_pass'", TextView .class);
        // findRequiredView returns a plain View with no cast, since this field's type is View.
        target.white_screen = Utils.findRequiredView(source, R.id.white_screen, "field 'white_screen'");
        target.date_redem = Utils.findRequiredViewAsType(source, R.id.date_redem, "field 'date_redem'", TextView .class);
        target.terms = Utils.findOptionalViewAsType(source, R.id.terms, "field 'terms'", TextView .class);
        target.terms_condition_x = Utils.findOptionalViewAsType(source, R.id.terms_condition_x, "field 'terms_condition_x'", TextView .class);
        target.detail_here = Utils.findOptionalViewAsType(source, R.id.detail_here, "field 'detail_here'", TextView .class);
        target.right_bd_item_right = Utils.findOptionalViewAsType(source, R.id.right_bd_item_right, "field 'right_bd_item_right'", TextView .class);
        target.code_under = Utils.findOptionalViewAsType(source, R.id.code_under, "field 'code_under'", TextView .class);
        // Containers are cast to LinearLayout or RelativeLayout. A different class at the id
        // throws even though the lookup is optional.
        target.fb_break_down_1 = Utils.findOptionalViewAsType(source, R.id.fb_break_down_1, "field 'fb_break_down_1'", LinearLayout.class);
        target.fb_break_down_2 = Utils.findOptionalViewAsType(source, R.id.fb_break_down_2, "field 'fb_break_down_2'", LinearLayout.class);
        target.ala_food_display = Utils.findOptionalViewAsType(source, R.id.ala_food_display, "field 'ala_food_display'", RelativeLayout.class);
        target.vip_food_display = Utils.findOptionalViewAsType(source, R.id.vip_food_display, "field 'vip_food_display'", RelativeLayout.class);
        target.bacface_la = Utils.findOptionalViewAsType(source, R.id.bacface_la, "field 'bacface_la'", RelativeLayout.class);
        target.fnb_code_box = Utils.findOptionalViewAsType(source, R.id.fnb_code_box, "field 'fnb_code_box'", RelativeLayout.class);
        // Both looked up as optional, so a layout without these ids leaves the fields null.
        target.used_ticket = Utils.findOptionalViewAsType(source, R.id.used_ticket, "field 'used_ticket'", ImageView.class);
        target.ticket_exp = Utils.findOptionalViewAsType(source, R.id.ticket_exp, "field 'ticket_exp'", ImageView.class);
        target.company_logo_icon = Utils.findOptionalViewAsType(source, R.id.company_logo_icon, "field 'company_logo_icon'", ImageView.class);
        // The only required lookup among the image fields.
        target.company_logo_icon_back = Utils.findRequiredViewAsType(source, R.id.company_logo_icon_back, "field 'company_logo_icon_back'", ImageView.class);
        target.iv_header = Utils.findOptionalViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    }

    @Override
    public void unbind() {
        // this.target is read and then cleared before any field is touched, so a second unbind
        // sees null and throws instead of clearing twice.
        PersonalPass target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to its views. Every one of the 43
        // fields set in the constructor is cleared here, in the same order.
        target.date_week = null;
        target.date_time = null;
        target.date_weekb = null;
        target.date_timeb = null;
        target.movie_banner_sticker = null;
        target.movie_title = null;
        target.cate_movie = null;
        target.ivCatMovie = null;
        target.cinema_name = null;
        target.house_name = null;
        target.seat_names = null;
        target.title_fb = null;
        target.qr_code_pass_secret = null;
        target.member_id = null;
        target.trans_no = null;
        target.total_amount = null;
        target.service_fee = null;
        target.logo_right = null;
        target.ticket_pass_qr = null;
        target.flip_layout = null;
        target.fb_1 = null;
        target.grand_qty_1 = null;
        target.fb_2 = null;
        target.grand_qty_2 = null;
        target.condition_pass = null;
        target.white_screen = null;
        target.date_redem = null;
        target.terms = null;
        target.terms_condition_x = null;
        target.detail_here = null;
        target.right_bd_item_right = null;
        target.code_under = null;
        target.fb_break_down_1 = null;
        target.fb_break_down_2 = null;
        target.ala_food_display = null;
        target.vip_food_display = null;
        target.bacface_la = null;
        target.fnb_code_box = null;
        target.used_ticket = null;
        target.ticket_exp = null;
        target.company_logo_icon = null;
        target.company_logo_icon_back = null;
        target.iv_header = null;
    }
}
