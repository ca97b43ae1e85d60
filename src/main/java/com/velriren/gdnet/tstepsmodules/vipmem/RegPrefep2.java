/*
 * Shows one registration step of preference toggle groups, a frequency picker and free-text boxes,
 * filled from the preference list fetched through memberService. start packs the registration
 * data, the display data, a title and an upgrade flag into the intent, and onCreate reads the
 * title and the flag back. The right button copies the free-text entries through saveOtherInput
 * before passing the registration data, display data and preferences parcel to
 * RegPrefepConfirmInfo. Toggle listeners are attached only after the fetch succeeds, so
 * onCheckedChanged, which shows or hides the two optional inputs, reacts only from then on.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.membership.preference_item;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class RegPrefep2 extends RegistrationVip {
	@BindView(R.id.group_choices_langtb) MultiSelectToggleGroup choices_langtb;
	@BindView(R.id.lreg_freqency_area) RelativeLayout lreg_freqency_area;
	@BindView(R.id.lreg_freqency) TextView lreg_freqency;
	@BindView(R.id.group_choices_tmvtype) MultiSelectToggleGroup choices_tmvtype;

	@BindView(R.id.group_choices_weekdays) MultiSelectToggleGroup group_choices_weekdays;
	@BindView(R.id.group_choices_daytime) MultiSelectToggleGroup group_choices_daytime;

	@BindView(R.id.group_locations_hki) MultiSelectToggleGroup group_locations_hki;
	@BindView(R.id.group_locations_kln) MultiSelectToggleGroup group_locations_kln;
	@BindView(R.id.group_locations_nt) MultiSelectToggleGroup group_locations_nt;
	@BindView(R.id.group_locations_macao) MultiSelectToggleGroup group_locations_macao;

	@BindView(R.id.group_choices_channels) MultiSelectToggleGroup m_channels;
	@BindView(R.id.group_choices_pmt_type) MultiSelectToggleGroup m_pmt_type;
	@BindView(R.id.group_choices_interest) MultiSelectToggleGroup m_interest;
	@BindView(R.id.title_top) TextView title_top;

	@BindView(R.id.others_input_p3) TextInputEditText others_input_p3;
	@BindView(R.id.others_input_p4) TextInputEditText others_input_p4;

	@BindView(R.id.comment_box) TextInputEditText comment_box;
	/**
	 * Replaced by a copy of the whole fetched list on each successful fetch.
	 */
	private ArrayList<preference_item> selectedItems = new ArrayList<>();

	/**
	 * Launches the step for a result with request code 5016, which the caller gets back in
	 * onActivityResult. Both membershipVip objects are wrapped with Parcels so they fit in the
	 * Bundle. UpgradeMembership travels as "isUpgradeVIP", and the title is a fixed string
	 * resource.
	 */
	public static void start(Activity caller, membershipVip regDataAll,
							 membershipVip countriesAll, boolean UpgradeMembership) {
		Intent activity = new Intent(caller, RegPrefep2.class);
		Bundle iValues = new Bundle();
		Parcelable mySettings = Parcels.wrap(regDataAll);
		iValues.putBoolean("isUpgradeVIP", UpgradeMembership);
		iValues.putParcelable("dataregistr", mySettings);
		iValues.putParcelable("datavipdisplay", Parcels.wrap(countriesAll));

		iValues.putString("title", caller.getString(R.string.vipmember_card_label_memtype));
		activity.putExtras(iValues);
		caller.startActivityForResult(activity, 5016);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.login_reg_p2;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the extras that start puts in. If the activity is launched without them,
		// getExtras() returns null and this line throws.
		String title = getIntent().getExtras().getString("title");
		setupToolbar(mtoolbar, title);
		setupTitle(title_top);
		this.loadVipData();

		lreg_button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lreg_button_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// saveOtherInput runs for all three boxes before launchConfirm, so whatever it
				// records comes before the getPrefsParcelable call. The isUpgradeVIP flag from
				// start is passed on unchanged.
				saveOtherInput(others_input_p3, 1005, 31);
				saveOtherInput(others_input_p4, 1009, 31);
				saveOtherInput(comment_box, 1010, 58);
				RegPrefepConfirmInfo.launchConfirm(RegPrefep2.this,
						getRegistrationData(), getVipDisplay(), getPrefsParcelable(),
						getIntent().getExtras().getBoolean("isUpgradeVIP"));
			}
		});
		// On failure only handleError runs. No listener is attached and no label is bound, so
		// toggles are never reported to onCheckedChanged.
		memberService.fetchPreferences(new ObjectCallback<List<preference_item>>() {
			@Override
			public void onError(Throwable e, int code) {
				handleError(code, e);
			}

			@Override
			public void onSuccess(List<preference_item> result) {

				//FETCH DATA TO ALL CONTROLS!!!!
				group_choices_daytime.setOnCheckedChangeListener(RegPrefep2.this);
				group_choices_weekdays.setOnCheckedChangeListener(RegPrefep2.this);
				group_locations_hki.setOnCheckedChangeListener(RegPrefep2.this);
				group_locations_kln.setOnCheckedChangeListener(RegPrefep2.this);
				group_locations_nt.setOnCheckedChangeListener(RegPrefep2.this);
				group_locations_macao.setOnCheckedChangeListener(RegPrefep2.this);

				// Listeners for the daytime, weekday and location groups are set before
				// setPreferenceItems, and the ones for the type and language groups after it. Each
				// id pair passed below to bindOptionLabel or getOptionEntries picks entries of
				// result for that view.
				setPreferenceItems(result);
				choices_tmvtype.setOnCheckedChangeListener(RegPrefep2.this);
				choices_langtb.setOnCheckedChangeListener(RegPrefep2.this);
				// The frequency row becomes a picker built from the entries that getOptionEntries
				// picks from result for 1006, shown in lreg_freqency.
				setupOptionPicker(lreg_freqency_area, lreg_freqency, getOptionEntries(1006, result));
				bindOptionLabel(R.id.l0, 1005, 28, result);
				bindOptionLabel(R.id.l1, 1005, 29, result);
				bindOptionLabel(R.id.l2, 1005, 30, result);
				bindOptionLabel(R.id.l3, 1005, 31, result);
				bindOptionLabel(R.id.tp0, 1004, 19, result);
				bindOptionLabel(R.id.tp1, 1004, 20, result);
				bindOptionLabel(R.id.tp2, 1004, 21, result);
				bindOptionLabel(R.id.tp3, 1004, 22, result);
				bindOptionLabel(R.id.tp4, 1004, 23, result);
				bindOptionLabel(R.id.tp5, 1004, 24, result);
				bindOptionLabel(R.id.tp6, 1004, 25, result);
				bindOptionLabel(R.id.tp7, 1004, 26, result);
				bindOptionLabel(R.id.tp8, 1004, 27, result);
				// Clearing before addAll keeps repeated callbacks from piling up duplicate
				// entries.
				selectedItems.clear();
				selectedItems.addAll(result);
				bindOptionLabel(R.id.d0, 1002, 6, result);
				bindOptionLabel(R.id.d1, 1002, 7, result);
				bindOptionLabel(R.id.d2, 1002, 8, result);
				bindOptionLabel(R.id.d3, 1002, 9, result);
				bindOptionLabel(R.id.d4, 1002, 10, result);
				bindOptionLabel(R.id.d5, 1002, 11, result);
				bindOptionLabel(R.id.d6, 1002, 12, result);
				bindOptionLabel(R.id.t0, 1003, 14, result);
				bindOptionLabel(R.id.t1, 1003, 15, result);
				bindOptionLabel(R.id.t2, 1003, 16, result);
				bindOptionLabel(R.id.t3, 1003, 17, result);
				bindOptionLabel(R.id.t4, 1003, 18, result);

				// The location toggles across all four area groups share 1001 and differ only in
				// the second id.
				bindOptionLabel(R.id.n1, 1001, 2004, result);
				bindOptionLabel(R.id.n2, 1001, 2005, result);
				bindOptionLabel(R.id.n3, 1001, 2006, result);
				bindOptionLabel(R.id.n4, 1001, 2007, result);
				bindOptionLabel(R.id.kn1, 1001, 2008, result);
				bindOptionLabel(R.id.kn2, 1001, 2009, result);
				bindOptionLabel(R.id.kn3, 1001, 2010, result);
				bindOptionLabel(R.id.kn4, 1001, 2011, result);
				bindOptionLabel(R.id.kn5, 1001, 2012, result);
				bindOptionLabel(R.id.nt1, 1001, 2013, result);

				bindOptionLabel(R.id.nt2, 1001, 2014, result);
				bindOptionLabel(R.id.nt3, 1001, 2015, result);
				bindOptionLabel(R.id.nt4, 1001, 2016, result);
				bindOptionLabel(R.id.nt5, 1001, 2017, result);
				bindOptionLabel(R.id.nt6, 1001, 2018, result);
				bindOptionLabel(R.id.nt7, 1001, 2019, result);
				bindOptionLabel(R.id.nt8, 1001, 2020, result);
				bindOptionLabel(R.id.nt9, 1001, 2021, result);

				bindOptionLabel(R.id.macao1, 1001, 2023, result);

				// These three groups get their listener after the location labels are bound but
				// before their own labels are.
				m_channels.setOnCheckedChangeListener(RegPrefep2.this);
				m_pmt_type.setOnCheckedChangeListener(RegPrefep2.this);
				m_interest.setOnCheckedChangeListener(RegPrefep2.this);


				bindOptionLabel(R.id.ptm0, 1008, 42, result);
				bindOptionLabel(R.id.ptm1, 1008, 43, result);
				bindOptionLabel(R.id.ptm2, 1008, 44, result);
				bindOptionLabel(R.id.ptm3, 1008, 45, result);
				bindOptionLabel(R.id.ptm4, 1008, 46, result);
				bindOptionLabel(R.id.ptm5, 1008, 47, result);

				bindOptionLabel(R.id.i0, 1009, 48, result);
				bindOptionLabel(R.id.i1, 1009, 49, result);
				bindOptionLabel(R.id.i2, 1009, 50, result);
				bindOptionLabel(R.id.i3, 1009, 51, result);
				bindOptionLabel(R.id.i4, 1009, 52, result);
				bindOptionLabel(R.id.i5, 1009, 53, result);
				bindOptionLabel(R.id.i6, 1009, 54, result);
				bindOptionLabel(R.id.i7, 1009, 55, result);
				bindOptionLabel(R.id.i8, 1009, 56, result);

				bindOptionLabel(R.id.chx0, 1007, 38, result);
				bindOptionLabel(R.id.chx1, 1007, 39, result);
				bindOptionLabel(R.id.chx2, 1007, 40, result);
				bindOptionLabel(R.id.chx3, 1007, 41, result);

			}
		});
		// Both optional inputs start hidden. onCheckedChanged reveals each one when its toggle is
		// checked.
		others_input_p3.setVisibility(View.GONE);
		others_input_p4.setVisibility(View.GONE);
	}

	/**
	 * Called by every group that has this activity as its listener. super runs first, then two ids
	 * drive visibility: checking l3 shows others_input_p3 and unchecking it hides the box again,
	 * and i9 does the same for others_input_p4. Any other id only reaches super.
	 */
	@Override
	public void onCheckedChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
		super.onCheckedChanged(group, checkedId, isChecked);


		if (checkedId == R.id.l3) {
			others_input_p3.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
		if (checkedId == R.id.i9) {
			others_input_p4.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}
}
