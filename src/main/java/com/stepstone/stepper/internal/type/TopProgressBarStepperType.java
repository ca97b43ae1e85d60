/*
 * Sets up a stepper layout to show progress as a bar along the top, swapping the first bottom
 * navigation bar for the second. The constructor looks up the views and colors the bar once.
 * onNewAdapter then sizes the bar to the step count, and onStepSelected moves it, so progress is
 * always counted out of the adapter's count.
 */
package com.stepstone.stepper.internal.type;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.stepstone.stepper.R;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.adapter.StepAdapter;
import com.stepstone.stepper.internal.widget.ColorableProgressBar;

/**
 * Stepper with top progress bar.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TopProgressBarStepperType extends AbstractStepperType {

    private final ColorableProgressBar progressBar;
    private final RelativeLayout bottomNavigation;
    private final RelativeLayout bottomNavigationType2;
    private final RelativeLayout progressBarContainer;

    public TopProgressBarStepperType(StepperLayout stepperLayout) {
        super(stepperLayout);

        progressBar = (ColorableProgressBar) stepperLayout.findViewById(R.id.ms_stepTopProgressBar);
        bottomNavigation = (RelativeLayout) stepperLayout.findViewById(R.id.ms_bottomNavigation);
        bottomNavigationType2 = (RelativeLayout) stepperLayout.findViewById(R.id.ms_bottomNavigation_type2);
        progressBarContainer = (RelativeLayout) stepperLayout.findViewById(R.id.ms_stepTopProgressBarContainer);
        // Colors come from the base type's getSelectedColor() and getUnselectedColor(), so they
        // must be set after super().
        progressBar.setProgressColor(getSelectedColor());
        progressBar.setProgressBackgroundColor(getUnselectedColor());
        // In the layout editor preview the bar is forced visible at 1 of 3 steps, so it shows up
        // in the design view.
        if (stepperLayout.isInEditMode()) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressCompat(1, false);
            progressBar.setMax(3);
        }
        bottomNavigation.setVisibility(View.GONE);
        bottomNavigationType2.setVisibility(View.VISIBLE);
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewAdapter(@NonNull StepAdapter adapter) {
        super.onNewAdapter(adapter);
        int stepCount = adapter.getCount();
        progressBar.setMax(adapter.getCount());
        // With zero or one step the bar is hidden; with two or more it is shown.
        progressBar.setVisibility(stepCount > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStepSelected(int position, boolean animate) {
        // Positions start at zero and progress counts the selected step itself, so position 0 of 3
        // shows 1/3 and the last position fills the bar.
        progressBar.setProgressCompat(position + 1, animate);
    }
}
