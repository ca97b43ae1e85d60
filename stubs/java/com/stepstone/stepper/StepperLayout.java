// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.stepstone.stepper.adapter.StepAdapter;
import com.stepstone.stepper.internal.type.AbstractStepperType;
import com.stepstone.stepper.internal.type.TopProgressBarStepperType;

/**
 * Shows one step of its adapter at a time under a progress bar. {@link #proceed()} verifies the
 * shown step before it moves on; the step ({@link BlockingStep}) then moves the stepper through the
 * callback it is handed.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {

        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {

        public void goToNextStep() {
            showStep(currentStepPosition + 1);
        }
    }

    public class OnBackClickedCallback {

        public void goToPrevStep() {
            if (currentStepPosition > 0) {
                showStep(currentStepPosition - 1);
            } else if (listener != null) {
                listener.onReturn();
            }
        }
    }

    public class OnCompleteClickedCallback {

        public void complete() {
            if (listener != null) {
                listener.onCompleted(StepperLayout.this);
            }
        }
    }

    private final ViewGroup stepContainer;
    private final AbstractStepperType stepperType;
    private StepAdapter adapter;
    private StepperListener listener;
    private int currentStepPosition;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.stepper_layout, this);
        stepContainer = findViewById(R.id.ms_stepPager);
        stepperType = new TopProgressBarStepperType(this);
    }

    public void setAdapter(StepAdapter stepAdapter, int currentStepPosition) {
        adapter = stepAdapter;
        stepperType.onNewAdapter(stepAdapter);
        showStep(currentStepPosition);
    }

    public StepAdapter getAdapter() {
        return adapter;
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    /** Next (Complete on the last step): the shown step is verified first and kept on an error. */
    public void proceed() {
        Step step = adapter.findStep(currentStepPosition);
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            if (listener != null) {
                listener.onError(error);
            }
            return;
        }
        if (currentStepPosition == adapter.getCount() - 1) {
            ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
        } else {
            ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
        }
    }

    /** Back: the shown step goes back through its callback. */
    public void onBackClicked() {
        ((BlockingStep) adapter.findStep(currentStepPosition)).onBackClicked(new OnBackClickedCallback());
    }

    private void showStep(int position) {
        currentStepPosition = position;
        adapter.showStep(stepContainer, position);
        stepperType.onStepSelected(position, true);
        adapter.findStep(position).onSelected();
        if (listener != null) {
            listener.onStepSelected(position);
        }
    }
}
