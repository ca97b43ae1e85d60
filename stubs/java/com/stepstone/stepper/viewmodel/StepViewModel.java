// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * How a step presents itself in the stepper: the label of its end button.
 */
public class StepViewModel {

    private final CharSequence endButtonLabel;

    private StepViewModel(CharSequence endButtonLabel) {
        this.endButtonLabel = endButtonLabel;
    }

    public static class Builder {

        private final Context context;
        private CharSequence endButtonLabel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEndButtonLabel(@StringRes int labelRes) {
            endButtonLabel = context.getString(labelRes);
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(endButtonLabel);
        }
    }
}
