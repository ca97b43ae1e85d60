// Stand-in of material-stepper (com.stepstone.stepper, not served by any registry): only what this app calls.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.Step;

/**
 * Steps that are fragments. The shown step and its two neighbours are kept added (the others are
 * added once reached), all hidden but the shown one; a fragment restored by the fragment manager
 * is found again by its tag.
 */
public abstract class AbstractFragmentStepAdapter implements StepAdapter {

    private static final String TAG = "ms_step:";

    private final FragmentManager fragmentManager;
    protected final Context context;
    private final SparseArray<Step> steps = new SparseArray<>();

    public AbstractFragmentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Step findStep(int position) {
        Step step = existingStep(position);
        if (step == null) {
            step = createStep(position);
            steps.put(position, step);
        }
        return step;
    }

    private Step existingStep(int position) {
        Fragment restored = fragmentManager.findFragmentByTag(TAG + position);
        return restored != null ? (Step) restored : steps.get(position);
    }

    @Override
    public void showStep(ViewGroup container, int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < getCount(); i++) {
            Fragment step = (Fragment) (Math.abs(i - position) <= 1 ? findStep(i) : existingStep(i));
            if (step == null) {
                continue;
            }
            if (!step.isAdded()) {
                transaction.add(container.getId(), step, TAG + i);
            }
            if (i == position) {
                transaction.show(step);
            } else {
                transaction.hide(step);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
