/*
 * Checks that PersistingStepperLayout keeps a step whose verification fails and moves on once it
 * passes. A two-step adapter supplies TestStep fragments whose verifyStep result the test sets.
 * proceed() with an error leaves the stepper on step 0 and hands the error to the step's onError.
 * With null it moves to step 1, where the first fragment is hidden and the second is added and
 * shown.
 */
package de.tornetra.persistingstepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersistingStepperLayoutTest {

    /**
     * Its navigation callbacks go on at once, so only verifyStep decides whether the stepper
     * moves.
     */
    public static class TestStep extends StepFragment implements BlockingStep {
        /**
         * Returned by verifyStep; null lets the step be left.
         */
        VerificationError error;
        /**
         * Set by onError, so the test can see which error the stepper handed back.
         */
        VerificationError shownError;

        @Override
        public VerificationError verifyStep() {
            return error;
        }

        @Override
        public void onSelected() {
        }

        @Override
        public void onError(@NonNull VerificationError error) {
            shownError = error;
        }

        @Override
        public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
            callback.goToNextStep();
        }

        @Override
        public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
            callback.complete();
        }

        @Override
        public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
            callback.goToPrevStep();
        }
    }

    @Test
    public void aStepThatFailsItsCheckIsNotLeft() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersistingStepperLayout stepper = new PersistingStepperLayout(activity, null);
        activity.setContentView(stepper);
        // Each position gets a new TestStep, and the stepper starts at position 0.
        stepper.setAdapter(new AbstractFragmentStepAdapter(activity.getSupportFragmentManager(), activity) {
            @Override
            public Step createStep(int position) {
                return new TestStep();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public StepViewModel getViewModel(int position) {
                return new StepViewModel.Builder(activity).create();
            }
        }, 0);
        // The step created for position 0; its error is set before the first proceed().
        TestStep first = (TestStep) stepper.getAdapter().findStep(0);
        first.error = new VerificationError("select a seat");

        stepper.proceed();

        // The failed check keeps the stepper on step 0.
        assertEquals(0, stepper.getCurrentStepPosition());
        assertEquals("select a seat", first.shownError.getErrorMessage());

        first.error = null;
        stepper.proceed();

        assertEquals(1, stepper.getCurrentStepPosition());
        Fragment second = (Fragment) stepper.getAdapter().findStep(1);
        // The first fragment is hidden rather than required to be removed, and the second is added
        // and visible.
        assertTrue(first.isHidden() && second.isAdded() && !second.isHidden());
    }
}
