/*
 * Shared base for registration screens. It binds clickable rows to pickers that write their choice
 * into a TextView, keeping the shown label as the text and the stored value as the view's tag.
 * getFieldValue later turns that tag back into the string to submit. Option lists are built as
 * label-to-value entries and handed to bindOptionPicker or bindAreaPicker, while the date and time
 * binders format their own text and tag. Toolbar, button, title-font, analytics and loading
 * helpers sit alongside, several also reachable under second names that just forward.
 */
package com.velriren.gdnet.topstac.base;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.membership.formdata;
import com.draribex.sdk.model.membership.locationMap;
import com.draribex.sdk.model.membership.optionItem;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.velriren.gdnet.ApplicationConstant;
import com.velriren.gdnet.core.ComSetup;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RegistrationBas extends Mainase {

    /**
     * Counter advanced by generateTestEmail; it is held per activity instance, so each new screen
     * starts again from zero.
     */
    private int emailIndex = 0;

    public static String TAG = "LoginTag";

    /**
     * Set by either setupToolbar overload; it stays null until one of them runs, and each call
     * replaces the previous bar.
     */
    protected BeastBar beastBar;

    /**
     * Opens the platform date dialog preset to today; the listener receives a zero-based month,
     * which setDate turns into a one-based one.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener datePickerListener) {
        // android.icu.util.Calendar exists only from API 24, so older devices read the same three
        // fields from java.util.Calendar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar currentTime = Calendar.getInstance();

            DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener, currentTime.get(android.icu.util.Calendar.YEAR), currentTime.get(android.icu.util.Calendar.MONTH), currentTime.get(android.icu.util.Calendar.DAY_OF_MONTH));
            dialog.show();
        } else {
            java.util.Calendar currentTime = java.util.Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener, currentTime.get(java.util.Calendar.YEAR), currentTime.get(java.util.Calendar.MONTH), currentTime.get(java.util.Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    // Spinner
    private void showSpinnerDatePicker(final com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The spinner dialog opens on the first day of the first month of the current year rather
        // than on today, styled with DatePickerSpinner.
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(onDateSetListener)
                .spinnerTheme(R.style.DatePickerSpinner)
                .defaultYear(com.tsongkha.spinnerdatepicker.DatePickerDialog.thisYear)
                .showTitle(true)
                .defaultMonth(0)
                .defaultDay(1);

        com.tsongkha.spinnerdatepicker.DatePickerDialog dialog = builder.build();

        dialog.show();
    }

    /**
     * Case-insensitive reverse lookup from stored value to display label; the first match wins,
     * and "--" comes back when nothing matches, including for an empty list.
     */
    private String findKeyForValue(String value, ArrayList<Map.Entry<String, String>> options) {
        for (Map.Entry<String, String> o : options) {
            if (o.getValue().equalsIgnoreCase(value))
                return o.getKey();
        }
        return "--";
    }

    /**
     * The clicked view is not read; every click opens a fresh spinner dialog.
     */
    private void onSpinnerDateFieldClick(final com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener datePickerListener, View view) {
        showSpinnerDatePicker(datePickerListener);
    }

    /**
     * Expects a month already made one-based by the caller (bindDatePicker adds 1). For month 3
     * and day 5 the text reads "3/5" and the tag "1904-3-5", with no zero padding.
     */
    private void setSpinnerDate(TextView tagView, int mYear, int mMonth, int mDay) {
        tagView.setText(new StringBuilder().append(mMonth).append("/").append(mDay));

        // year is always stored as 1904
        tagView.setTag(1904 + "-" + mMonth + "-" + mDay);
    }

    /**
     * The text is day/month/year for display while the tag is year-month-day for getFieldValue;
     * month index 0 and day 9 give text starting "9/1/" and a tag ending "-1-9".
     */
    private void setDate(TextView tagView, int mYear, int mMonth, int mDay) {
        tagView.setText(new StringBuilder()
                // Month is 0 based, so you have to add 1
                .append(mDay).append("/")
                .append(mMonth + 1).append("/")
                .append(mYear));
        tagView.setTag(mYear + "-" + (mMonth + 1) + "-" + mDay);
    }

    /**
     * Loads the font from assets on every call; setupHeader, setupTitleView, applyTitleStyle and
     * setTitleText all come through here.
     */
    protected void setupTitle(TextView textView) {
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/AGaramondPro-Bold.otf");
        textView.setTypeface(tf);
    }

    /**
     * Label and value are identical, so the picked code appears both as text and as tag.
     */
    protected ArrayList<Map.Entry<String, String>> getAreaCodeOptions() {
        ArrayList<Map.Entry<String, String>> options = new ArrayList<>();
        options.add(new AbstractMap.SimpleEntry<String, String>("+852", "+852"));
        options.add(new AbstractMap.SimpleEntry<String, String>("+853", "+853"));
        options.add(new AbstractMap.SimpleEntry<String, String>("+86", "+86"));
        return options;
    }

    /* helper */

    protected void setupLeftButton(@Nullable Button button) {
        // A null button is ignored, so layouts without this button can still call the helper.
        if (button == null)
            return;
        button.setText(getString(R.string.freemember_reg_btn_back));
        button.setEnabled(true);
    }

    /**
     * Binds with no default; text and tag keep their laid-out state until the user picks.
     */
    protected void bindOptionPicker(RelativeLayout rowView, TextView textView, ArrayList<Map.Entry<String, String>> entries) {
        bindOptionPickerWithDefault(rowView, textView, entries, null);
    }

    /**
     * Entries map a display label (key) to a stored value (value); the label is shown as text and
     * the value goes into the tag, which getFieldValue later reads.
     */
    protected void bindOptionPickerWithDefault(RelativeLayout rowView, final TextView textView, final ArrayList<Map.Entry<String, String>> entries, String deaultSelection) {

        // Labels are copied once here, while the callback looks entries up by index, so the
        // entries list must keep its order after binding.
        ArrayList<String> options = new ArrayList<>();

        for (Map.Entry<String, String> o : entries) {
            options.add(o.getKey());
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog with the first item marked, not the current
                // choice.
                new MaterialDialog.Builder(RegistrationBas.this)
                        .items(options)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The label becomes the text and the value becomes the tag, which
                                // is what getFieldValue returns.
                                textView.setText(entries.get(which).getKey());
                                textView.setTag(entries.get(which).getValue());
                                return false;
                            }
                        })
                        .show();
            }
        });
        // The default goes into the tag even when no entry holds it; in that case the text shows
        // "--" from findKeyForValue.
        if (deaultSelection != null) {
            textView.setTag(deaultSelection);
            textView.setText(findKeyForValue(deaultSelection, entries));
        }
    }

    /**
     * Two-step picker: a region dialog, then an address dialog for that region; the result is text
     * "region - address" and an optionItem as tag.
     */
    protected void bindAreaPicker(RelativeLayout rowView,
                                        final TextView textView,
                                        HashMap<String, List<optionItem>> locationMap) {

        final List<String> locations = new ArrayList<>();
        final List<String> addresses = new ArrayList<>();
        // The language index is read once at bind time; 0 selects English labels in fillOptions.
        int lang = LocaleUtils.getLanguageIndex(this.getApplicationContext());

        //region Build Location Label
        //Move Macao to the last column
        String macao = getString(R.string.paidmember_reg_btn_macao);
        // HashMap iteration order is unspecified, so only Macao's last position is fixed; it is
        // matched by the same localized label that getAreaOptions uses as key.
        for (Map.Entry<String, List<optionItem>> location : locationMap.entrySet()) {
            final String region = location.getKey();
            if (!region.equals(macao)) {
                locations.add(region);
            }
        }
        // Macao is appended only when it is a key, so a map without it simply has no Macao row.
        if (locationMap.containsKey(macao)) {
            locations.add(macao);
        }
        //endregion Build Location Label

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while isFragmentManagerAlive() returns false.
                if (RegistrationBas.this.isFragmentManagerAlive()) {
                    //Region
                    new MaterialDialog.Builder(RegistrationBas.this)
                            .items(locations)
                            .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    String region = locations.get(which);
                                    // Captured per region choice so the address callback can map
                                    // its index back to the optionItem list, which has the same
                                    // order as addresses.
                                    List<optionItem> optionList = locationMap.get(region);

                                    //Filling addresses
                                    fillOptions(addresses, locationMap.get(region), lang);
                                    //Dismiss region selection
                                    dialog.dismiss();

                                    //Address
                                    new MaterialDialog.Builder(RegistrationBas.this)
                                            .items(addresses)
                                            .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    // For example a region label, " - ", then the chosen
                                                    // address label in the current language.
                                                    StringBuilder builder = new StringBuilder().append(region).append(" - ").append(addresses.get(which));
                                                    textView.setText(builder);
                                                    // The tag is the optionItem itself; getFieldValue
                                                    // reads its value field.
                                                    textView.setTag(optionList.get(which));
                                                    dialog.dismiss();
                                                    return true;
                                                }
                                            })
                                            .show();
                                    return true;
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Row variant using the platform dialog; setDate formats the picked date.
     */
    protected final void bindDatePicker(RelativeLayout rowView, final TextView dateView) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
                setDate(dateView, year, month, day);
            }
        };

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(listener);
            }
        });
    }

    /**
     * Spinner variant for form fields: clicks on parent open the dialog and the date lands in
     * target through setSpinnerDate.
     */
    protected final void bindDatePicker(EditTextWithCustomError parent, final EditTextWithCustomError target) {
        //Hide soft input
        target.setShowSoftInputOnFocus(false);
        final com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener listener = new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(com.tsongkha.spinnerdatepicker.DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The library's month is zero-based, so 1 is added here before setSpinnerDate.
                setSpinnerDate(target, year, monthOfYear + 1, dayOfMonth);
            }
        };

        // Only parent gets the click listener; target just has its soft keyboard suppressed.
        parent.setOnClickListener(view -> onSpinnerDateFieldClick(listener, view));
    }

    protected void setConfirmButton(@Nullable Button button) {
        if (button == null)
            return;
        button.setText(getString(R.string.paidmember_reg_btn_confirm));
        button.setEnabled(true);
    }

    protected void setupRightButton(@Nullable Button button) {
        if (button == null)
            return;
        button.setText(getString(R.string.freemember_reg_bth_continue));
        button.setEnabled(true);
    }

    /**
     * Keys are localized region labels, so they must match the same getString calls used in
     * bindAreaPicker (the Macao key in particular).
     */
    protected HashMap<String, List<optionItem>> getAreaOptions(locationMap locations) {
        // Values are the lists from locations as given; bindAreaPicker reads them as region to
        // address options.
        HashMap<String, List<optionItem>> locationMap = new HashMap<>();
        locationMap.put(getString(R.string.paidmember_reg_btn_hk), locations.hk);
        locationMap.put(getString(R.string.paidmember_reg_btn_kln), locations.kln);
        locationMap.put(getString(R.string.paidmember_reg_btn_nt), locations.nt);
        locationMap.put(getString(R.string.paidmember_reg_btn_macao), locations.macao);
        return locationMap;
    }

    protected void setEditProfileButton(@Nullable Button button) {
        if (button == null)
            return;
        button.setText(getString(R.string.paidmember_reg_btn_editprofile));
        button.setEnabled(true);
    }

    /**
     * Localized label to stored code M or F; list order is the dialog order.
     */
    protected ArrayList<Map.Entry<String, String>> getGenderOptions() {
        ArrayList<Map.Entry<String, String>> options = new ArrayList<>();
        options.add(new AbstractMap.SimpleEntry<String, String>(getString(R.string.paidmember_reg_label_gender_male), "M"));
        options.add(new AbstractMap.SimpleEntry<String, String>(getString(R.string.paidmember_reg_label_gender_female), "F"));
        return options;
    }

    /**
     * Only the tag decides the result: a String tag is returned as is, an optionItem gives its
     * value, and a null or any other tag gives an empty string.
     */
    protected String getFieldValue(TextView textView) {
        String value = textView.getText().toString();
        Object tag = textView.getTag();
        if (tag == null)
            return "";

        if (tag instanceof String) {
            return tag.toString();
        } else if (tag instanceof optionItem) {
            return ((optionItem) tag).value;
        }
        return "";
    }

    /**
     * Increments before indexing, so the first call returns element 1 (element 0 when the array
     * has one entry); with three addresses successive calls give indices 1, 2, 0, 1 and so on.
     */
    protected String generateTestEmail() {
        emailIndex++;
        return ApplicationConstant.emailAddresses[emailIndex % ApplicationConstant.emailAddresses.length];
    }

    /**
     * Localized label to stored code Mr, Ms or Mrs.
     */
    protected ArrayList<Map.Entry<String, String>> getSalutationOptions() {
        ArrayList<Map.Entry<String, String>> options = new ArrayList<>();
        options.add(new AbstractMap.SimpleEntry<String, String>(getString(R.string.freemember_reg_btn_mr), "Mr"));
        options.add(new AbstractMap.SimpleEntry<String, String>(getString(R.string.freemember_reg_btn_ms), "Ms"));
        options.add(new AbstractMap.SimpleEntry<String, String>(getString(R.string.freemember_reg_btn_mrs), "Mrs"));
        return options;
    }

    /**
     * Clears the target list first. Language 0 picks labelEn and any other value picks labelZh; a
     * null optionList throws.
     */
    protected void fillOptions(List<String> optionsLabel, List<optionItem> optionList, int lang) {
        // Clearing first lets bindAreaPicker reuse one addresses list for every region it shows.
        optionsLabel.clear();
        for (optionItem o : optionList) {
            if (lang == 0) {
                optionsLabel.add(o.labelEn);
            } else {
                optionsLabel.add(o.labelZh);
            }
        }
    }

    protected ArrayList<Map.Entry<String, String>> getConcessionOptions() {
        ArrayList<Map.Entry<String, String>> options = new ArrayList<>();
        options.add(new AbstractMap.SimpleEntry<String, String>(
                getString(R.string.party_main_label_yes), "Y"));
        options.add(new AbstractMap.SimpleEntry<String, String>(
                getString(R.string.party_main_label_no), "N"));
        return options;
    }

    /**
     * Chinese is listed first, then English; the stored codes are ZH and EN.
     */
    protected ArrayList<Map.Entry<String, String>> getLanguageOptions() {
        ArrayList<Map.Entry<String, String>> options = new ArrayList<>();
        options.add(new AbstractMap.SimpleEntry<String, String>
                (getString(R.string.paidmember_reg_bth_chi), "ZH"));
        options.add(new AbstractMap.SimpleEntry<String, String>(
                getString(R.string.paidmember_reg_btn_eng), "EN"));
        return options;
    }

    /* beastbar */

    protected void setupToolbar(Toolbar toolbar) {
        // Each call builds a new bar on the given toolbar and replaces beastBar.
        beastBar = BeastBar.withToolbar(this, toolbar, ComSetup.buildBackToolbarNoTitle(getApplication()));
        try {
            // Any failure, such as missing extras or a missing title, falls back to hideTitle() with no
            // title; a null title string is still passed to showTitle().
            String title = getIntent().getExtras().getString("title");
            beastBar.showTitle(title);
        } catch (Exception ex) {
            beastBar.hideTitle();
        }
        // The inherited buttonPressListener handles the bar's buttons.
        beastBar.setOnButtonPressListener(buttonPressListener);
    }

    protected void setupToolbar(Toolbar toolbar, @Nullable String title) {
        beastBar = BeastBar.withToolbar(this, toolbar, ComSetup.buildBackToolbarNoTitle(getApplication()));
        // A null title takes the same no-title path as setupToolbar(Toolbar) when extras are missing.
        if (title == null)
            beastBar.hideTitle();
        else
            beastBar.showTitle(title);
        beastBar.setOnButtonPressListener(buttonPressListener);
    }

    /**
     * Applies the title font first, then sets the localized string.
     */
    protected void setTitleText(TextView textView, final @StringRes int resId) {
        setupTitle(textView);
        textView.setText(getString(resId));
    }

    /**
     * Builds label-to-value entries from form.ageRanges in iteration order; a language index of 0
     * picks English labels and anything else picks Chinese.
     */
    protected ArrayList<Map.Entry<String, String>> getAgeRangeOptions(formdata form) {
        ArrayList<Map.Entry<String, String>> options = new ArrayList<>();
        Iterator it = form.ageRanges.iterator();

        int language = LocaleUtils.getLanguageIndex(getApplicationContext());

        while (it.hasNext()) {
            // The iterator is raw, so each element is cast; an element that is not an optionItem
            // throws ClassCastException.
            optionItem occOpt = (optionItem) it.next();
            if (language == 0) {
                options.add(new AbstractMap.SimpleEntry<String, String>(occOpt.labelEn, occOpt.value));
            } else {
                options.add(new AbstractMap.SimpleEntry<String, String>(occOpt.labelZh, occOpt.value));
            }
        }
        return options;
    }

    protected String generateTestPassword() {
        return "DEFAULT_PASSWORD_PLACEHOLDER";
    }

    /* the same helpers under the other names that the registration screens call */

    protected UserSessionAPI memberService;

    /**
     * Reports the screen to Firebase Analytics under the activity's class name.
     */
    protected final ScreenTracker analyticsHelper = new ScreenTracker();

    protected class ScreenTracker {
        /**
         * The screen name is the runtime subclass's simple name, and null is passed as the screen
         * class override.
         */
        public void trackScreen() {
            FirebaseAnalytics.getInstance(RegistrationBas.this)
                    .setCurrentScreen(RegistrationBas.this, RegistrationBas.this.getClass().getSimpleName(), null);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // memberService aliases the inherited sessionApi and is set only after super.onCreate
        // returns, so code running inside super.onCreate sees it as null.
        memberService = sessionApi;
    }

    protected void showLoading() {
        // Forwards to the inherited progress display; hideLoading forwards to the matching
        // dismiss.
        showProgress();
    }

    protected void hideLoading() {
        dismissProgress();
    }

    protected void setupHeader(TextView textView) {
        setupTitle(textView);
    }

    protected void setupTitleView(TextView textView) {
        setupTitle(textView);
    }

    protected void applyTitleStyle(TextView textView) {
        setupTitle(textView);
    }

    protected void setupToolbarWithTitle(Toolbar toolbar, @Nullable String title) {
        setupToolbar(toolbar, title);
    }

    protected String getSelectedValue(TextView textView) {
        return getFieldValue(textView);
    }

    protected void setupOptionPicker(RelativeLayout rowView, TextView textView, ArrayList<Map.Entry<String, String>> entries) {
        bindOptionPicker(rowView, textView, entries);
    }

    protected void bindListPicker(RelativeLayout rowView, TextView textView, ArrayList<Map.Entry<String, String>> entries) {
        bindOptionPicker(rowView, textView, entries);
    }

    protected void setupConcessionPicker(RelativeLayout rowView, TextView textView, ArrayList<Map.Entry<String, String>> entries) {
        bindOptionPicker(rowView, textView, entries);
    }

    protected ArrayList<Map.Entry<String, String>> getSalutations() {
        return getSalutationOptions();
    }

    protected ArrayList<Map.Entry<String, String>> getAreaCodes() {
        return getAreaCodeOptions();
    }

    /**
     * Opens a time picker on the current time; the text shows and the tag holds "HH:mm".
     */
    protected final void bindTimePicker(RelativeLayout rowView, final TextView timeView) {
        // The current time is read on each click, so the dialog opens on now, not on the last
        // pick.
        rowView.setOnClickListener(v -> {
            java.util.Calendar now = java.util.Calendar.getInstance();
            new TimePickerDialog(this, (picker, hour, minute) -> {
                // Locale.US keeps ASCII digits; hour 9 and minute 5 give "09:05", in 24-hour form
                // because the dialog is created with true.
                String time = String.format(java.util.Locale.US, "%02d:%02d", hour, minute);
                timeView.setText(time);
                timeView.setTag(time);
            }, now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.MINUTE), true).show();
        });
    }
}
