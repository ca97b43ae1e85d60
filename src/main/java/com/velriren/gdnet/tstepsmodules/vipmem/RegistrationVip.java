package com.velriren.gdnet.tstepsmodules.vipmem;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.membership.preference_item;
import com.draribex.sdk.model.parcel.memPref;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.model.parcel.partysubmission;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.models.OnCheckedStateChangeListener;
import com.nex3z.togglebuttongroup.widgets.SimpleLabel;
import com.velriren.gdnet.topstac.base.RegistrationBas;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Base of the VIP registration and party booking screens. Each step gets the data of the steps
 * before it as extras: "dataregistr" (the registration), "datavipdisplay" (its display copy),
 * "prefdat" (the preferences chosen so far), "dataprty" (a party booking), "isUpgradeVIP" and
 * "title". The preference toggles of a step are bound to their items with bindOptionLabel; checking
 * one adds its item to the preferences that the step hands on.
 */
public abstract class RegistrationVip extends RegistrationBas
        implements OnCheckedStateChangeListener, SingleSelectToggleGroup.OnCheckedChangeListener {

    protected Button lreg_button_left;
    protected Button lreg_button_right;
    /** The next button itself, whose colour shows whether it is enabled. */
    protected View next_btn;
    protected Toolbar mtoolbar;

    protected AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
    protected MovieTicketingAPI apiClient;

    /** Display copy of the registration: the texts the user picked, shown on the confirmation. */
    protected membershipVip savedVip;
    protected membershipVip vipDisplay;
    private membershipVip membershipData;
    private partysubmission partySubmission;
    private ArrayList<memPref> prefs = new ArrayList<>();

    private List<preference_item> preferenceItems = new ArrayList<>();
    private final HashMap<Integer, preference_item> optionLabels = new HashMap<>();
    private final List<TextView> optionPickers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ticketingApi;
    }

    /** Layout of a step that names it getLayoutId. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    /* registration data */

    protected void loadVipData() {
        membershipData = Parcels.unwrap(getExtrasBundle().getParcelable("dataregistr"));
        vipDisplay = Parcels.unwrap(getExtrasBundle().getParcelable("datavipdisplay"));
    }

    protected void initViews() {
        loadVipData();
    }

    protected membershipVip getMembershipData() {
        if (membershipData == null) loadVipData();
        return membershipData;
    }

    protected void setMembershipData(membershipVip data) {
        membershipData = data;
    }

    protected membershipVip getRegistrationData() {
        return getMembershipData();
    }

    protected membershipVip getVipDisplay() {
        if (vipDisplay == null) loadVipData();
        return vipDisplay;
    }

    protected partysubmission getPartySubmission() {
        if (partySubmission == null) partySubmission = Parcels.unwrap(getExtrasBundle().getParcelable("dataprty"));
        return partySubmission;
    }

    protected boolean isUpgradeVip() {
        return getExtrasBundle().getBoolean("isUpgradeVIP", false);
    }

    protected boolean isLoggedIn() {
        return memberService.isLoggedIn();
    }

    /** A member upgrades or renews: the e-mail and password stay those of the account. */
    protected boolean isExistingMember() {
        return memberService.isLoggedIn();
    }

    protected boolean isFreeMember() {
        return memberService.isLoggedIn() && !memberService.isVipMember();
    }

    /** The amount is shown unless a promo code made the membership free. */
    protected boolean shouldShowPayment() {
        return getMembershipData() == null || !getMembershipData().isDisconutAll();
    }

    /** The registration is over: the promo code kept for it is dropped. */
    protected void closeRegistration() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("user.promo", "").putString("user.price", "").apply();
    }

    /* preferences */

    protected void loadPrefs() {
        List<memPref> loaded = Parcels.unwrap(getExtrasBundle().getParcelable("prefdat"));
        prefs = loaded == null ? new ArrayList<>() : new ArrayList<>(loaded);
    }

    protected ArrayList<memPref> getPrefs() {
        return prefs;
    }

    /** The preferences chosen so far, with the choices of the option pickers, to hand on. */
    protected Parcelable getPrefsParcelable() {
        for (TextView picker : optionPickers) {
            preference_item item = findItem(getFieldValue(picker));
            if (item == null) continue;
            prefs.removeIf(pref -> pref.groupId == item.groupId);
            putPref(item.groupId, item.id, true, null);
        }
        return Parcels.wrap(prefs);
    }

    protected void setPreferenceItems(List<preference_item> items) {
        preferenceItems = items;
    }

    /** Shows the item's name on the toggle viewId; checking the toggle chooses the item. */
    protected void bindOptionLabel(int viewId, int group, int itemId, List<preference_item> items) {
        for (preference_item item : items) {
            if (item.groupId == group && item.id == itemId) {
                ((SimpleLabel) findViewById(viewId)).setText(labelOf(item));
                optionLabels.put(viewId, item);
            }
        }
    }

    /** The items of a group, as picker entries: name to item id. */
    protected ArrayList<Map.Entry<String, String>> getOptionEntries(int group, List<preference_item> items) {
        ArrayList<Map.Entry<String, String>> entries = new ArrayList<>();
        for (preference_item item : items) {
            if (item.groupId == group) entries.add(new AbstractMap.SimpleEntry<>(labelOf(item), String.valueOf(item.id)));
        }
        return entries;
    }

    /** A picker of preference items (from getOptionEntries): the item picked is one of the preferences. */
    @Override
    protected void setupOptionPicker(RelativeLayout row, TextView view, ArrayList<Map.Entry<String, String>> entries) {
        bindOptionPicker(row, view, entries);
        optionPickers.add(view);
    }

    /** The text typed for an item ("other", comment) goes with it; an empty text adds nothing. */
    protected void saveOtherInput(TextInputEditText input, int group, int itemId) {
        String text = input.getText() == null ? "" : input.getText().toString().trim();
        if (!text.isEmpty()) putPref(group, itemId, true, text);
    }

    protected void updatePrefFromText(TextInputEditText input, int group, int itemId) {
        saveOtherInput(input, group, itemId);
    }

    @Override
    public void onCheckedStateChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
        onCheckedChanged(group, checkedId, isChecked);
    }

    public void onCheckedChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
        preference_item item = optionLabels.get(checkedId);
        if (item != null) putPref(item.groupId, item.id, isChecked, null);
    }

    @Override
    public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
    }

    private void putPref(int group, int itemId, boolean chosen, @Nullable String value) {
        prefs.removeIf(pref -> pref.groupId == group && pref.id == itemId);
        if (!chosen) return;
        memPref pref = new memPref();
        pref.groupId = group;
        pref.id = itemId;
        pref.value = value;
        prefs.add(pref);
    }

    @Nullable
    private preference_item findItem(String id) {
        for (preference_item item : preferenceItems) {
            if (String.valueOf(item.id).equals(id)) return item;
        }
        return null;
    }

    private String labelOf(preference_item item) {
        return LocaleUtils.getLanguageIndex(this) == 0 ? item.nameEn : item.nameZh;
    }

    /* views and pickers */

    /** The step's buttons keep the texts of its layout. */
    @Override
    protected void setupLeftButton(Button button) {
        button.setEnabled(true);
    }

    @Override
    protected void setupRightButton(Button button) {
        button.setEnabled(true);
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null) keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    protected String readConcession(TextView view) {
        return getFieldValue(view);
    }

    /* progress and messages */

    protected void showMessage(String message) {
        showMessageDialog(message);
    }

    protected void showError(String message) {
        showMessageDialog(message);
    }

    protected void showError(int code, Throwable error) {
        showErrorDialog(code, error);
    }

    protected void showApiError(int code, Throwable error) {
        showErrorDialog(code, error);
    }

    protected void handleError(int code, Throwable error) {
        showErrorDialog(code, error);
    }

    protected void handleApiError(int code, Throwable error) {
        showErrorDialog(code, error);
    }

    protected void showServerError(Throwable error) {
        showErrorDialog(500, error);
    }

    protected void handleServerError(Throwable error) {
        showErrorDialog(500, error);
    }

    protected void showSuccessDialog(MaterialDialog.SingleButtonCallback onOk) {
        showThankYouDialog(onOk);
    }

    protected void showMessageOnUiThread(int messageRes) {
        runOnUiThread(() -> showMessageDialog(getString(messageRes)));
    }

    /** A gateway response code below 100 is a payment made, but 4, which is a rejection. */
    protected boolean isErrorCode(int code) {
        return code == 4 || code >= 100;
    }

    /** Tells why the gateway refused the payment; onOk runs when the user has read it. */
    protected void showResultOnUiThread(int code, String txnId, MaterialDialog.SingleButtonCallback onOk) {
        String message = code == 4 ? getString(R.string.transaction_completed_message_rejected).replace("{transaction_no}", "" + txnId)
                : code == 120 ? getString(R.string.transaction_completed_message_wrongcreditcard)
                : code == 3000 ? getString(R.string.transaction_failed_code_3000)
                : getString(R.string.payment_selection_msg_error).replace("[error_code]", String.valueOf(code));
        runOnUiThread(() -> showDialog(getExtrasBundle().getString("title", ""), message, onOk));
    }
}
