/*
 * Builds a reminder page for a screening from boolean intent extras and shows it in the web view
 * inherited from dialogBase, with JavaScript off. Each set flag adds one item, or four for VIPHse,
 * made by filling the reminderitem raw template with an icon file name, a title and a description.
 * buildPageHtml then places the joined items, or the "regionMsg" text when reqCode is 333, into
 * the reminder template with a language code and an upper-cased heading. Rendering goes through
 * the Fx9C builder with a CSS resource.
 */
package com.velriren.gdnet.dialogs;

import android.os.Bundle;

import com.emperor.cinemas.R;
import com.hkm.ezwebview.Util.Fx9C;
import com.hkm.ezwebview.Util.In32;
import com.draribex.sdk.LocaleUtils;

import java.util.HashMap;

public final class EmpHumanReminder extends dialogBase {

    /**
     * The keys must match the placeholders in the reminderitem template; applyTemplate is
     * inherited. A new map is built for each item, so no value carries over from one item to the
     * next.
     */
    private String buildItemHtml(final String iconName, final String title, final String descr) {
        HashMap<String, String> sp = new HashMap<>();
        sp.put("warning-icon", iconName);
        sp.put("warning-title", title);
        sp.put("warning-content",descr);
        // The template is read again for each item.
        String pageText = In32.readRaw(this, R.raw.reminderitem);
        return applyTemplate(pageText, sp);
    }

    @Override
    protected boolean allowsJavaScript() {
        return false;
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        dialogBase.CartPaymentWebiViewClient webViewClient = new dialogBase.CartPaymentWebiViewClient(contentWebView);

        final Bundle extras = getIntent().getExtras();

        final StringBuilder sbAll = new StringBuilder();
        boolean show4D;

        // A missing key reads as false, so only flags the caller sets add items, and items appear
        // in the order of these checks.
        if (extras.getBoolean("isFBReminder")) {
            sbAll.append(buildItemHtml("ic_exclamation_mark.svg", getString(R.string.reminder_label_fnb_not_allowed), getString(R.string.reminder_message_fnb_not_allowed)));
        }

        if(extras.getBoolean("isIII")){
            sbAll.append(buildItemHtml("icon-category3.svg", getString(R.string.reminder_lable_catthree), getString(R.string.reminder_message_catthree_descr)));
        }

        if(extras.getBoolean("isC")){
            sbAll.append(buildItemHtml("ic_category_c.svg", getString(R.string.reminder_label_c), getString(R.string.reminder_adult_c_message_mo)));
        }

        if(extras.getBoolean("isD")){
            sbAll.append(buildItemHtml("ic_category_d.svg", getString(R.string.reminder_label_d), getString(R.string.reminder_adult_d_message_mo)));
        }

        if (extras.getBoolean("is3D")) {
            sbAll.append(buildItemHtml("icon-grass.svg", getString(R.string.reminder_label_threed), getString(R.string.reminder_message_threed_descr)));
        }

        if(extras.getBoolean("isLaser3D")){
            sbAll.append(buildItemHtml("icon-grass.svg", getString(R.string.reminder_label_threed_imax),  getString(R.string.reminder_3d_atmos)));
        }

        show4D = extras.getBoolean("is4D");

        if (show4D) {
            // show4D is already true here, so only cinemaId picks the icon: any id other than "6"
            // (compared ignoring case) uses icon-4d.svg, and "6" uses icon-4d-new.svg, with the
            // same texts. cinemaId must be present whenever is4D is set, since a null string
            // throws on equalsIgnoreCase.
            if(show4D && !extras.getString("cinemaId").equalsIgnoreCase("6")){
                sbAll.append(buildItemHtml("icon-4d.svg", getString(R.string.reminder_label_fourd), getString(R.string.reminder_message_fourd_descr)));
            }else{
                sbAll.append(buildItemHtml("icon-4d-new.svg", getString(R.string.reminder_label_fourd), getString(R.string.reminder_message_fourd_descr)));
            }
        }

        if (extras.getBoolean("isDbox")) {
            sbAll.append(buildItemHtml("icon-d-box.svg", getString(R.string.reminder_label_dbox), getString(R.string.reminder_message_dbox_descr)));
        }

        if (extras.getBoolean("isWheelChair")) {
            sbAll.append(buildItemHtml("icon-grass.svg", getString(R.string.reminder_label_vibrate_chair), getString(R.string.reminder_message_vibrate_chair_descr)));
        }

        if(extras.getBoolean("isFreeSeating")){
            sbAll.append(buildItemHtml("icon-free-seating.svg", getString(R.string.reminder_label_free_seating), getString(R.string.reminder_message_free_seating_descr)));
        }

        if(extras.getBoolean("isMemberOnly")){
            sbAll.append(buildItemHtml("icon-meet-greet.svg", getString(R.string.reminder_label_member_only), getString(R.string.reminder_message_member_only_descr)));
        }

        if(extras.getBoolean("isMeetGreet")){
            sbAll.append(buildItemHtml("icon-meet-greet.svg", getString(R.string.reminder_label_meet_greet), getString(R.string.reminder_message_meet_greet_descr)));
        }

        if(extras.getBoolean("isPreviewScreening")){
            // Both the title and the description use the preview-screen description string.
            sbAll.append(buildItemHtml("icon-meet-greet.svg", getString(R.string.reminder_message_preview_screen_descr), getString(R.string.reminder_message_preview_screen_descr)));
        }

        if(extras.getBoolean("ismx4d")){
            sbAll.append(buildItemHtml("ic_mx4d.svg", getString(R.string.reminder_label_mx4d), getString(R.string.reminder_message_mx4d_descr)));
        }

        if(extras.getBoolean("isLong")){
            sbAll.append(buildItemHtml("icon-long-running-time.svg", getString(R.string.reminder_label_long_duration), getString(R.string.reminder_message_long_duration_descr)));
        }

        // This one flag adds four items, in this fixed order.
        if(extras.getBoolean("VIPHse")){
            sbAll.append(buildItemHtml("icon-delicate-treat.svg", getString(R.string.reminder_message_vip_treat), getString(R.string.reminder_message_vip_treat_descr)));
            sbAll.append(buildItemHtml("icon-direct-admission.svg", getString(R.string.reminder_message_vip_admission), getString(R.string.reminder_message_vip_admission_descr)));
            sbAll.append(buildItemHtml("icon-standby-service.svg", getString(R.string.reminder_label_vip_standby), getString(R.string.reminder_message_vip_show_descr)));
            sbAll.append(buildItemHtml("icon-grass.svg", getString(R.string.reminder_message_vip_3dglass), getString(R.string.reminder_message_vip_3dglass_descr)));


        }

        try {
            // With reqCode 333 the items built above are dropped, and the regionMsg extra is used
            // as the item HTML instead; getInt gives 0 when reqCode is absent, which takes the
            // other branch.
            if(extras.getInt("reqCode")==333){
                Fx9C.create()
                        .setWebView(contentWebView)
                        .setWebClient(webViewClient)
                        .setFrame(pageFrame)
                        .setProgressBar(loadingCircle)
                        .setAnimationDuration(600l)
                        .loadHtml(buildPageHtml(extras.getString("regionMsg")),R.raw.emp_mobile_css);
            }else{
                Fx9C.create()
                        .setWebView(contentWebView)
                        .setWebClient(webViewClient)
                        .setFrame(pageFrame)
                        .setProgressBar(loadingCircle)
                        .setAnimationDuration(600l)
                        .loadHtml(buildPageHtml(sbAll.toString()),R.raw.emp_mobile_css);
            }


        } catch (Exception e) {
            // Any exception from building or loading the page is printed and otherwise ignored.
            e.printStackTrace();
        }
    }



    /**
     * Fills the reminder raw template; html-lang is "en" for language index 0 and "zh" for any
     * other index, so index 1 and above all give "zh".
     */
    private String buildPageHtml(final String itemHtml) {
        final HashMap<String, String> p = In32.newTemplateValues();
        p.put("html-lang", LocaleUtils.getLanguageIndex(this) == 0 ? "en" : "zh");
        p.put( "x_item_warning_list", itemHtml );
        // toUpperCase() uses the default locale.
        p.put( "reminder_label_reminder", getString(R.string.reminder_label_reminder).toUpperCase() );
        return applyTemplate( In32.readRaw(this,R.raw.reminder), p );
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies slide_up to this activity's entry and slide_down to the activity it covers.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
