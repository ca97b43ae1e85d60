/*
 * Shows a shorter preference step with type and language toggle groups, a frequency picker and one
 * optional text box. onCreate shows a loading state and fetches preferences. On success it binds
 * labels and listeners, and it hides the loading state on either outcome. The right button saves
 * the text box through saveOtherInput, then opens RegPrefep4 with the registration data, the
 * preferences parcel and the isUpgradeVIP flag read from the intent.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.membership.preference_item;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.List;

public class RegPrefep3 extends RegistrationVip {
	@BindView(R.id.group_choices_langtb) MultiSelectToggleGroup choices_langtb;
	@BindView(R.id.lreg_freqency_area) RelativeLayout lreg_freqency_area;
	@BindView(R.id.lreg_freqency) TextView lreg_freqency;
	@BindView(R.id.group_choices_tmvtype) MultiSelectToggleGroup choices_tmvtype;
	@BindView(R.id.others_input) TextInputEditText others_input;
	@BindView(R.id.title_top) TextView title_top;

	@Override
	protected int getLayoutResId() {
		return R.layout.login_reg_p3;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitle(title_top);
		// Both branches of the fetch callback below call hideLoading. On success this happens only
		// after every label is bound.
		showLoading();
		this.loadVipData();
		this.loadPrefs();

		memberService.fetchPreferences(new ObjectCallback<List<preference_item>>() {
			@Override
			public void onError(Throwable e, int code) {
				hideLoading();
				handleError(code, e);
			}

			@Override
			public void onSuccess(List<preference_item> result) {
				setPreferenceItems(result);
				// Listeners are attached only after a successful fetch, so onCheckedChanged sees
				// no toggles before then.
				choices_tmvtype.setOnCheckedChangeListener(RegPrefep3.this);
				choices_langtb.setOnCheckedChangeListener(RegPrefep3.this);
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
				hideLoading();
			}
		});
		lreg_button_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs intent extras that hold isUpgradeVIP. Without extras, getExtras() returns
				// null and the tap throws.
				saveOtherInput(others_input, 1005, 31);
				RegPrefep4.startPreferences(RegPrefep3.this, getRegistrationData(), getPrefsParcelable(), getIntent().getExtras().getBoolean("isUpgradeVIP"));
			}
		});

		lreg_button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Hidden at start. onCheckedChanged shows it while l3 is checked.
		others_input.setVisibility(View.GONE);
	}

	/**
	 * super handles the toggle first. Checking l3 then shows others_input and unchecking it hides
	 * the box, while any other id only reaches super.
	 */
	@Override
	public void onCheckedChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
		super.onCheckedChanged(group, checkedId, isChecked);
		if (checkedId == R.id.l3) {
			others_input.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}
}
