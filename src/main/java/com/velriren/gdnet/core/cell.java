package com.velriren.gdnet.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.emperor.cinemas.R;
import com.velriren.gdnet.dialogs.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * Text helpers shared by the screens: prices and tokens, dates of the server's formats in the app
 * language, HTML and link texts, and the text styles of the pickers.
 */
public final class cell {

    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Random RANDOM = new Random();

    // ---- amounts

    /** The amount as the API and the screens take it: no grouping, at most two decimals ("80", "80.5"). */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    /** The amount with the currency label of the region ("HK$" or "MOP$" by the app's strings). */
    public static CharSequence formatAmount(Context context, String region, int amount) {
        return formatPrice(context, region, amount);
    }

    public static String formatPrice(Context context, String region, int amount) {
        return formatPrice(context, region, (float) amount);
    }

    public static String formatPrice(Context context, String region, float amount) {
        return Utils.getPaymentLabel(context, region) + formatAmount(amount);
    }

    /** A price paid in membership tokens. */
    public static String formatTokens(Context context, float tokens) {
        return context.getString(R.string.payment_selection_label_token, formatAmount(tokens));
    }

    // ---- dates

    /** An opening date of the server ("dd/MM/yyyy") in the app language; the value itself when it is of another form. */
    public static CharSequence formatDate(Context context, String value) {
        String text = Util.formatDate(context, "dd/MM/yyyy", value, "dd MMM yyyy", "yyyy'\u5e74'MM'\u6708'dd'\u65e5'");
        return text.isEmpty() ? value : text;
    }

    /** The weekday of a show time ("yyyy-MM-dd HH:mm:ss"), e.g. "Fri". */
    public static CharSequence weekdayLabel(Context context, String showTime) {
        return Util.formatDate(context, SERVER_TIME, showTime, "EEE", "EEEE");
    }

    /** The day of a show time on which its ticket is redeemed, e.g. "05 Mar 2024". */
    public static CharSequence redemptionDateLabel(Context context, String showTime) {
        return Util.formatDate(context, SERVER_TIME, showTime, "dd MMM yyyy", "yyyy'\u5e74'MM'\u6708'dd'\u65e5'");
    }

    /** A day of the day picker in capitals, e.g. "05 MAR". */
    public static String formatDayText(String text) {
        return text == null ? "" : text.toUpperCase(Locale.US);
    }

    // ---- texts

    /** A label of the app's own text: English labels in capitals, as the buttons show them. */
    public static String formatLabel(String text, Application application) {
        return LocaleUtils.getLanguageIndex(application) == 0 ? text.toUpperCase(Locale.US) : text;
    }

    /** Sets an HTML text of the server (titles, stories); a null text clears the view. */
    public static void applyText(TextView view, String html) {
        view.setText(html == null ? "" : Html.fromHtml(html));
    }

    /** Sets an HTML text of the server; links in it open when tapped. */
    public static void setContent(TextView view, String html) {
        applyText(view, html);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Sets the text and returns true, or leaves the view as it is and returns false for a null or empty text. */
    public static boolean setTextIfNotEmpty(TextView view, String text) {
        if (TextUtils.isEmpty(text)) return false;
        view.setText(text);
        return true;
    }

    /** Sets the app's HTML string (a statement with links to the terms) and makes its links work. */
    public static void setLinkedText(Activity activity, TextView view, int htmlRes) {
        setContent(view, activity.getString(htmlRes));
    }

    public static void setClickableText(Activity activity, TextView view, int htmlRes) {
        setLinkedText(activity, view, htmlRes);
    }

    public static void setHtmlText(Activity activity, TextView view, int htmlRes) {
        setLinkedText(activity, view, htmlRes);
    }

    public static void setMessageText(Activity activity, TextView view, int htmlRes) {
        setLinkedText(activity, view, htmlRes);
    }

    /** The notes under the Facebook and Apple buttons: their HTML text with working links. */
    public static void setupFacebookTerms(Activity activity, TextView view) {
        if (view != null) setContent(view, view.getText().toString());
    }

    public static void setupAppleTerms(Activity activity, TextView view) {
        setupFacebookTerms(activity, view);
    }

    /** Three random lower-case letters (the test data of the registration form). */
    public static String randomSuffix() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 3; i++) s.append((char) ('a' + RANDOM.nextInt(26)));
        return s.toString();
    }

    // ---- styles

    /** Underlines the view's text, as a link. */
    public static void styleLink(TextView view) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /** The body font of the app language. */
    public static void applyTextStyle(Context context, TextView view) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(),
                LocaleUtils.getLanguageIndex(context) == 0 ? "fonts/AkkuratStd-Light.otf" : "fonts/DFLiHeiHK-W3.otf"));
    }

    /** The title font of the app language. */
    public static void styleText(Context context, TextView view) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(),
                LocaleUtils.getLanguageIndex(context) == 0 ? "fonts/AGaramondPro-Bold.otf" : "fonts/DFLiHeiHK-W3.otf"));
    }

    public static void styleSelectionText(TextView view) {
        styleText(view.getContext(), view);
    }

    public static void styleTimeText(TextView view) {
        applyTextStyle(view.getContext(), view);
    }

    /** A cinema name in the picker; bold when it is the chosen one. */
    public static void styleCinemaText(TextView view, boolean selected) {
        styleText(view.getContext(), view);
        view.setTypeface(view.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static void styleCinemaSubText(TextView view, boolean selected) {
        applyTextStyle(view.getContext(), view);
        view.setTypeface(view.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
