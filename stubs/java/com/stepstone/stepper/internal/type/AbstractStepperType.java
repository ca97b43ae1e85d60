// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper.internal.type;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.stepstone.stepper.R;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.adapter.StepAdapter;

/**
 * How a {@link StepperLayout} shows which step is shown (for this app: a progress bar at the top).
 */
public abstract class AbstractStepperType {

    protected final StepperLayout stepperLayout;

    public AbstractStepperType(StepperLayout stepperLayout) {
        this.stepperLayout = stepperLayout;
    }

    public abstract void onStepSelected(int newStepPosition, boolean userTriggeredChange);

    public void onNewAdapter(@NonNull StepAdapter stepAdapter) {
    }

    @ColorInt
    protected int getSelectedColor() {
        return ContextCompat.getColor(stepperLayout.getContext(), R.color.ms_selectedColor);
    }

    @ColorInt
    protected int getUnselectedColor() {
        return ContextCompat.getColor(stepperLayout.getContext(), R.color.ms_unselectedColor);
    }
}
