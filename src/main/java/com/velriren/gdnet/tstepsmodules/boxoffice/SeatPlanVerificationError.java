/*
 * Wraps an error message in the stepper library's VerificationError type so a step can report it.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import com.stepstone.stepper.VerificationError;

public class SeatPlanVerificationError extends VerificationError {
    public SeatPlanVerificationError(String errorMessage) {
        super(errorMessage);
    }
}
