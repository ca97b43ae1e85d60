/*
 * Supplies the six fragment steps of a ticketing stepper and keeps one shared Bundle that every
 * step gets as its arguments and that each step result is merged into. createStep builds a step
 * for each position. onStepResult folds a result into the Bundle and, by the step's type and the
 * result code, restores neighbouring steps, refreshes the toolbar, or moves the stepper forward or
 * back. updateToolbarForStep sets the toolbar's action and right button for each step index.
 * setStepperLayout has to run before any result that moves the stepper arrives.
 */
package com.velriren.gdnet.tstepsmodules;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;

import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.hkm.advancedtoolbar.V5.buttonBuilder;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;
import com.velriren.gdnet.dialogs.EmpInfTicketTypList;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_fnb_flow;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_pmt_method;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_pmt_result;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_seatplan;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_ticket_type;
import com.velriren.gdnet.tstepsmodules.boxoffice.Step_transaction;

import de.tornetra.persistingstepper.PersistingStepperLayout;

public class EMPTicketingFlowAdapter extends AbstractFragmentStepAdapter {

    private final StepperTicketingActivity activity;
    private final Bundle arguments;
    private final BeastBar beastBar;
    /**
     * Null until setStepperLayout runs; onStepResult dereferences it whenever it proceeds or goes
     * back.
     */
    private volatile PersistingStepperLayout stepperLayout;
    /**
     * These three flags are private and are never set in this class, so createStep writes false
     * for all of them into the shared arguments when it builds position 0.
     */
    private boolean isImax = false;
    private boolean isVip = false;
    private boolean isMxd = false;
    /**
     * Toolbar action for step 0 and for the default case; activity.finish may first submit an
     * action for a pending order before it closes.
     */
    private BeastBar.onButtonPressListener cancelListener = new BeastBar.onButtonPressListener() {
        @Override
        public boolean onButtonPress(int position) {
            activity.finish();
            return false;
        }

        @Override
        public void onButtonRelease() {

        }
    };

    /**
     * Toolbar action for steps 1 to 3; the activity's onBackPressed moves back one step, or
     * finishes when on step 0.
     */
    private BeastBar.onButtonPressListener backListener = new BeastBar.onButtonPressListener() {
        @Override
        public boolean onButtonPress(int position) {
            activity.onBackPressed();
            return false;
        }

        @Override
        public void onButtonRelease() {

        }
    };

    /**
     * The Bundle is kept as given, so createStep and onStepResult mutate the caller's Bundle.
     */
    public EMPTicketingFlowAdapter(Bundle tsOrderArguments, FragmentManager fm, StepperTicketingActivity activity, BeastBar toolbar) {
        super(fm, activity);
        this.activity = activity;
        this.arguments = tsOrderArguments;
        this.beastBar = toolbar;
    }

    private buttonBuilder buildInfoButton() {
        final buttonBuilder buttonBuilder = new buttonBuilder();

        buttonBuilder.setAction(new Runnable() {
            @Override
            public void run() {
                // Opens the list only when position 0 is a Step_seatplan, which is what createStep
                // builds there; an id missing from the arguments reads as 0 through Bundle.getInt.
                if (findStep(0) instanceof Step_seatplan) {
                    EmpInfTicketTypList.start(activity , getArguments().getInt("ts_int_show_id"), getArguments().getInt("post_id"));
                }
            }
        }, R.drawable.button_info);
        return buttonBuilder;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * Must be called before any step result that moves the stepper, or stepperLayout.onBackClicked()
     * and proceed() throw a null pointer.
     */
    public void setStepperLayout(PersistingStepperLayout stepperLayout) {
        this.stepperLayout = stepperLayout;
    }

    /**
     * Steps 0 to 5 each reset the bar first and then set an action: cancel plus the info button on
     * step 0, back on steps 1 to 3, and no action listener on steps 4 and 5.
     */
    public void updateToolbarForStep(int step) {
        switch (step) {
            case 0:

                beastBar.reset();

                beastBar.setActionListener(cancelListener);
                beastBar.setRightButton(buildInfoButton());
                break;
            case 1:

                beastBar.reset();

                beastBar.setActionListener(backListener);
                beastBar.clearRightButton();
                break;
            case 2:

                beastBar.reset();

                beastBar.setActionListener(backListener);
                beastBar.clearRightButton();

                break;
            case 3:
                //Payment Method

                beastBar.reset();

                beastBar.setActionListener(backListener);
                beastBar.clearRightButton();

                break;
            case 4:
                //Transaction Confirmation

                beastBar.reset();

                beastBar.setActionListener(null);
                beastBar.clearRightButton();

                break;
            case 5:
                //Result

                beastBar.reset();

                beastBar.setActionListener(null);
                beastBar.clearRightButton();
                break;
            default:

                // Other indexes skip reset, so any right button already set stays and only the
                // action becomes cancel.
                beastBar.setActionListener(cancelListener);

                break;

        }
    }

    /**
     * Merges a step result into the shared arguments, then branches on resultCode. A nonzero code
     * restores the state of the step and its neighbours, while zero hands the merged arguments to
     * the step and may advance. Keys from the result overwrite same-named keys already stored.
     */
    @UiThread
    public void onStepResult(int stepIndex, Bundle resultBundle, int resultCode) {

        //Merge the incoming data into the arguments
        arguments.putAll(resultBundle);
        // The shared arguments thus carry the index of the step that reported last.
        arguments.putInt("ts_step", stepIndex); //save current step
        // Every step that createStep builds is a BaseStepper, so this cast holds for positions 0
        // to 5.
        BaseStepper currentStep = (BaseStepper) findStep(stepIndex);

        if (resultCode != 0)
        {
            currentStep.restoreStepState(arguments);

            //After restoring current, restore next
            int nextPosition = stepIndex + 1;
            // The last step has no next step: for stepIndex 5, nextPosition 6 is not below
            // getCount() of 6, so nothing is restored.
            if (nextPosition < getCount()) {
                ((BaseStepper) findStep(nextPosition)).restoreStepState(arguments);
            }

            // RESULT_OK is -1, so it lands in this nonzero branch. With ts_T_404_fnb set, the
            // stepper goes back from Step_fnb_flow, whereas the zero branch moves forward on the
            // same flag.
            if (currentStep instanceof Step_fnb_flow && resultCode == Activity.RESULT_OK) {
                if (arguments.getBoolean("ts_T_404_fnb")) {
                    stepperLayout.onBackClicked();
                }
            } else if (currentStep instanceof Step_pmt_result) {

            } else if (currentStep instanceof Step_transaction) {

            }

            //Restore the previous step as well
            int beforePosition = stepIndex - 1;
            // Step 0 has no previous step, and a Step_seatplan just before the current step is
            // never restored from the arguments.
            if (beforePosition >= 0) {
                BaseStepper prev = (BaseStepper) findStep(beforePosition);
                if (!(prev instanceof Step_seatplan)) {
                    prev.restoreStepState(arguments); //Not for seatplan
                }
            }

            // The toolbar changes only when the step reports the same index that the result was
            // filed under.
            if (currentStep.getStepIndex() == stepIndex) {
                updateToolbarForStep(stepIndex);
            }

        } else {

            // Result code 0: the step takes the merged arguments, and the checks below decide
            // whether to move on.
            currentStep.updateArguments(arguments);

            // Only the transaction's own success (the confirmed payment) moves on from it: events are
            // delivered later, and a late one of the payment method step may arrive here.
            if (currentStep instanceof Step_transaction && resultBundle.getParcelable("ts_paymt_confirm_object") != null) {
                ((Step_transaction) currentStep).resetProceeding();
                stepperLayout.proceed();
            }

            if (currentStep instanceof Step_fnb_flow) {
                if (arguments.getBoolean("ts_T_404_fnb")) {
                    stepperLayout.proceed();
                }
            }

            if (currentStep instanceof Step_pmt_method) {
                // With an approval object present, the step moves on only once ts_bool_read_tnc is
                // true; otherwise the online tnc page opens and the stepper stays on this step.
                if (arguments.getParcelable("ts_proceed_approval_object") != null) {
                    //check if user read tnc

                    if (arguments.getBoolean("ts_bool_read_tnc")) {
                        stepperLayout.proceed();
                    } else {
                        EmpInstruction.openOnlineTncFromStatic(activity);
                    }
                }
            }

        }

    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int type) {
        // Every position gets the same view model, whose end button shows R.string.okay_now; the
        // type argument is not read.
        return new StepViewModel.Builder(super.context).setEndButtonLabel(R.string.okay_now).create();
    }

    @Override
    public Step findStep(@IntRange(from = 0) int position) {
        return super.findStep(position);
    }

    @Override
    public Step createStep(int position) {

        // All steps receive this one Bundle, so a key merged by onStepResult is visible to every
        // step.
        final Bundle arguments = this.arguments;

        BaseStepper instance = null;
        // Positions 0 to 5 map in order to seat plan, Step_fnb_flow, ticket type, payment method,
        // transaction and payment result; any other position gets another Step_pmt_method.
        switch (position) {
            case 0:
                instance = new Step_seatplan();
                //Add additional information here
                arguments.putBoolean("is_imax", isImax);
                arguments.putBoolean("is_vip", isVip);
                arguments.putBoolean("is_mxd", isMxd);
                instance.setArguments(arguments);
                break;
            case 1:
                instance = new Step_fnb_flow();
                instance.setArguments(arguments);
                break;
            case 2:
                instance = new Step_ticket_type();
                instance.setArguments(arguments);
                break;
            case 3:
                instance = new Step_pmt_method();
                instance.setArguments(arguments);
                break;
            case 4:

                instance = new Step_transaction();
                instance.setArguments(arguments);

                break;
            case 5:

                instance = new Step_pmt_result();
                instance.setArguments(arguments);

                break;
            default:

                instance = new Step_pmt_method();
                instance.setArguments(arguments);
                break;
        }


        return instance;
    }

    @Override
    public int getCount() {
        // Six positions, matching cases 0 to 5 in createStep and updateToolbarForStep, and
        // bounding the next-step check in onStepResult.
        return 6;
    }
}
