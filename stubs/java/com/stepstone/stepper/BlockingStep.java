// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper;

/**
 * A step that decides when the stepper moves: it calls the callback it is handed once its own work is done.
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
