package com.velriren.gdnet.tstepsmodules.boxoffice;

import androidx.annotation.LayoutRes;

import com.velriren.gdnet.tstepsmodules.BaseStepper;

/**
 * Base of a step that shows a web page (the card payment page): its layout, onStepEnter when it becomes the step
 * shown, and the payment session it keeps open while it is active (the activity is in payment).
 */
public abstract class basicwebviewnormal extends BaseStepper {

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    protected final int getLayoutResId() {
        return getLayoutRes();
    }

    /** The step has become the one shown. */
    protected void onStepEnter() {
    }

    @Override
    protected void onStepActivated() {
        onStepEnter();
    }

    protected void activateStep() {
        getTicketingActivity().setInPayment(true);
    }

    protected void deactivateStep() {
        if (getActivity() != null) getTicketingActivity().setInPayment(false);
    }
}
