/*
 * Lets a stepper fragment get its saved fields back: restoreStepVariables walks the fields
 * declared by the concrete subclass, fills each one marked @StepVariable from the bundle entry
 * named after the field, and then calls the onStepRestored hook.
 */
package de.tornetra.persistingstepper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;

import de.tornetra.persistingstepper.annotations.StepVariable;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class StepFragment extends Fragment implements Step {
    /**
     * Sets the @StepVariable fields from the values PersistingStepperLayout saved for this step.
     */
    public final void restoreStepVariables(Bundle savedState) {
        // getDeclaredFields covers only the runtime class, so annotated fields inherited from a
        // superclass are not restored.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            StepVariable annotation = field.
                    getAnnotation(StepVariable.class);

            // Fields without a bundle entry keep their current value; savedState must be non-null.
            if (annotation != null && savedState.containsKey(field.getName())) {
                field.setAccessible(true);
                try {
                    if (field.getType() == Date.class) {
                        // A Date is read back from its millisecond long value.
                        field.set(this, new Date(savedState.getLong(field.getName())));
                    } else {
                        field.set(this, savedState.get(field.getName()));
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be set is logged and skipped, and the remaining fields
                    // are still restored.
                    e.printStackTrace();
                }
            }

        }
        // Runs even when no field was restored.
        onStepRestored();
    }

    public void onStepRestored() {
    }

}
