/*
 * Runs the preference step of the VIP registration flow. It reads the membership data and
 * collected preferences from its extras, fetches the preference items from the member service and
 * puts their labels on the toggles of three multi-select groups. Toggle changes go through
 * onCheckedStateChanged, which defers to the base class and also shows or hides the free-text
 * "others" box. The forward button hands that box to updatePrefFromText and opens the comment step
 * with the same data, so each step passes the whole state on to the next.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.membership.preference_item;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.List;

import org.parceler.Parcels;

public class RegPrefep4 extends RegistrationVip {

    @BindView(R.id.group_choices_channels)
    MultiSelectToggleGroup m_channels;
    @BindView(R.id.group_choices_pmt_type)
    MultiSelectToggleGroup m_pmt_type;
    @BindView(R.id.group_choices_interest)
    MultiSelectToggleGroup m_interest;
    @BindView(R.id.title_top)
    TextView title_top;
    @BindView(R.id.others_input)
    TextInputEditText others_input;

    /**
     * Starts this screen for a result with request code 5017. The comment and SMS launchers write
     * the same "isUpgradeVIP", "dataregistr", "prefdat" and "title" keys, so each screen can be
     * started from the one before with the data it received. Parceler wraps the membership data so
     * it fits in the bundle as a Parcelable.
     */
    public static void startPreferences(Activity activity, membershipVip data, Parcelable prefsParcelable, boolean isUpgradVIP) {
        Intent intent = new Intent(activity, RegPrefep4.class);
        Bundle bundle = new Bundle();
        Parcelable dat = Parcels.wrap(data);
        bundle.putBoolean("isUpgradeVIP", isUpgradVIP);
        bundle.putParcelable("dataregistr", dat);
        bundle.putParcelable("prefdat", prefsParcelable);
        bundle.putString("title", activity.getString(R.string.vipmember_card_label_memtype));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 5017);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_reg_p4;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle(title_top);
        // The spinner stays up until fetchPreferences answers, in either callback.
        showLoading();
        loadVipData();
        loadPrefs();

        // Change listeners are attached only after the items arrive, so q never fires for the
        // groups before labels exist. On error the spinner is hidden and the error shown, but no
        // labels are bound and no listeners are attached.
        memberService.fetchPreferences(new ObjectCallback<List<preference_item>>() {
            @Override
            public void onError(Throwable throwable, int code) {
                hideLoading();
                handleError(code, throwable);
            }

            @Override
            public void onSuccess(List<preference_item> preference_items) {

                setPreferenceItems(preference_items);
                m_channels.setOnCheckedChangeListener(RegPrefep4.this);
                m_pmt_type.setOnCheckedChangeListener(RegPrefep4.this);
                m_interest.setOnCheckedChangeListener(RegPrefep4.this);

                // Each call passes a toggle view id and two numeric codes along with the fetched
                // list. The six ptm toggles share first code 1008, the nine i toggles 1009 and the
                // four chx toggles 1007, and the second code rises by one per toggle.
                bindOptionLabel(R.id.ptm0, 1008, 42, preference_items);
                bindOptionLabel(R.id.ptm1, 1008, 43, preference_items);
                bindOptionLabel(R.id.ptm2, 1008, 44, preference_items);
                bindOptionLabel(R.id.ptm3, 1008, 45, preference_items);
                bindOptionLabel(R.id.ptm4, 1008, 46, preference_items);
                bindOptionLabel(R.id.ptm5, 1008, 47, preference_items);

                bindOptionLabel(R.id.i0, 1009, 48, preference_items);
                bindOptionLabel(R.id.i1, 1009, 49, preference_items);
                bindOptionLabel(R.id.i2, 1009, 50, preference_items);
                bindOptionLabel(R.id.i3, 1009, 51, preference_items);
                bindOptionLabel(R.id.i4, 1009, 52, preference_items);
                bindOptionLabel(R.id.i5, 1009, 53, preference_items);
                bindOptionLabel(R.id.i6, 1009, 54, preference_items);
                bindOptionLabel(R.id.i7, 1009, 55, preference_items);
                bindOptionLabel(R.id.i8, 1009, 56, preference_items);
                bindOptionLabel(R.id.chx0, 1007, 38, preference_items);
                bindOptionLabel(R.id.chx1, 1007, 39, preference_items);
                bindOptionLabel(R.id.chx2, 1007, 40, preference_items);
                bindOptionLabel(R.id.chx3, 1007, 41, preference_items);
                hideLoading();
            }
        });
        // The upgrade flag is read again from the extras, so the activity must have been started
        // with extras such as startPreferences provides; otherwise getExtras() is null.
        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before getPrefsParcelable() is read on the next line, so whatever
                // updatePrefFromText changes is part of what the comment step receives.
                updatePrefFromText(others_input, 1009, 31);
                RegPrefep5Comment.startComment(RegPrefep4.this, getMembershipData(), getPrefsParcelable(), getIntent().getExtras().getBoolean("isUpgradeVIP"));
            }
        });
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        others_input.setVisibility(View.GONE);

    }

    /**
     * Runs for check changes in any of the three groups, with the base handling first. When the
     * changed toggle is i9, the others box follows its checked state. For example, unchecking i9
     * hides the box but leaves its text, which is still passed on the next forward click.
     */
    @Override
    public void onCheckedStateChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
        super.onCheckedStateChanged(group, checkedId, isChecked);
        if (checkedId == R.id.i9) {//other
            others_input.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }


}
