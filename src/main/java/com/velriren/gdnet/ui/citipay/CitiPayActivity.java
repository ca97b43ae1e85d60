/*
 * Hosts the Citi pay flow and turns the shared view model's state into the matching step fragment.
 * start packs the token, amount and email into the intent. onCreate copies values into the
 * activity-scoped view model and observes its state, so any fragment that sets a new state swaps
 * the screen. The hardware back key does nothing, and onBack gives fragments an explicit way back.
 */
package com.velriren.gdnet.ui.citipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.emperor.cinemas.R;
import com.velriren.gdnet.ui.BaseActivity;
import com.velriren.gdnet.ui.citipay.viewmodel.CitiPayViewModel;
import com.velriren.gdnet.ui.enums.CitiState;
import com.velriren.gdnet.ui.enums.Extra;

public class CitiPayActivity extends BaseActivity {


    /**
     * The token travels under REFER. The amount is only read later, when the redemption step is
     * built.
     */
    public static void start(Activity context, String token, int amount, String email) {
        Intent intent = new Intent(context, CitiPayActivity.class);
        intent.putExtra(Extra.AMOUNT.name(), amount);
        intent.putExtra(Extra.REFER.name(), token);
        intent.putExtra(Extra.EMAIL.name(), email);
        context.startActivity(intent);
    }

    // The system back button is ignored; onBack() is used for explicit navigation
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The same instance the fragments get in BaseCitiFragment.onCreate, since both are scoped
        // to this activity.
        CitiPayViewModel model = ViewModelProviders.of(this).get(CitiPayViewModel.class);
        model.setToken(getIntent().getStringExtra(Extra.REFER.name()));
        model.setPin(getIntent().getStringExtra(Extra.EMAIL.name()));
        // The observer is tied to this activity's lifecycle, so each state a fragment sets leads
        // to showStateFragment while the activity is active.
        model.getState().observe(this, this::showStateFragment);
    }

    private void showStateFragment(CitiState state) {
        Fragment fragment;
        switch (state) {
            case ENROLL:
                fragment = new EnrollFragment();
                showFragment(fragment, null, true, false);
                break;
            case ACTIVATION:
                fragment = new ActivationFragment();
                showFragment(fragment, null, true, true);
                break;
            case REDEMPTION:
                // Defaults to 0 when the intent carries no amount.
                int amount = getIntent().getIntExtra(Extra.AMOUNT.name(), 0);
                fragment = RedemptionFragment.newInstance(amount);
                showFragment(fragment, null, true, true);
            default:
                return;
        }
    }

    public void onBack() {
        // Runs the framework back behaviour directly, bypassing the empty onBackPressed override
        // above.
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citi_pay;
    }
}
