package de.tornetra.persistingstepper;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;

import de.tornetra.persistingstepper.annotations.StepVariable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * A StepperLayout that keeps the @StepVariable fields of its steps when the screen is re-created:
 * they are saved with the layout's state, one Bundle a step, and handed back to each step on restore.
 */
public class PersistingStepperLayout extends StepperLayout {

    private static final String SUPER_STATE = "persisting_stepper_super";
    private static final String STEP_STATE = "persisting_stepper_step_";

    public PersistingStepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        for (int i = 0; i < getAdapter().getCount(); i++) {
            Step step = getAdapter().findStep(i);
            if (step instanceof StepFragment && ((Fragment) step).isAdded()) {
                state.putBundle(STEP_STATE + i, stepVariables(step));
            }
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
        for (int i = 0; i < getAdapter().getCount(); i++) {
            Bundle saved = bundle.getBundle(STEP_STATE + i);
            if (saved != null) {
                ((StepFragment) getAdapter().findStep(i)).restoreStepVariables(saved);
            }
        }
    }

    /**
     * The @StepVariable fields of the step that hold a value, by field name; a Date as its time in
     * milliseconds, as StepFragment reads it back.
     */
    private static Bundle stepVariables(Step step) {
        Bundle values = new Bundle();
        for (Field field : step.getClass().getDeclaredFields()) {
            if (field.getAnnotation(StepVariable.class) == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(step);
                if (value instanceof Date) {
                    values.putLong(field.getName(), ((Date) value).getTime());
                } else if (value instanceof Parcelable) {
                    values.putParcelable(field.getName(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    values.putSerializable(field.getName(), (Serializable) value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return values;
    }
}
