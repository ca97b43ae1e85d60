// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * The steps of a {@link com.stepstone.stepper.StepperLayout}.
 */
public interface StepAdapter {

    Step createStep(int position);

    /** The step at the position, created on first use. */
    Step findStep(int position);

    int getCount();

    @NonNull
    StepViewModel getViewModel(int position);

    /** Shows the step at the position in the container and hides the others. */
    void showStep(ViewGroup container, int position);
}
