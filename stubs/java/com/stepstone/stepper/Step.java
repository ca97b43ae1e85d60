// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One page of a {@link StepperLayout}.
 */
public interface Step {

    /** Checked before the stepper moves on: null lets it move, an error keeps it here. */
    @Nullable
    VerificationError verifyStep();

    /** The step has become the one shown. */
    void onSelected();

    /** verifyStep returned this error. */
    void onError(@NonNull VerificationError error);
}
