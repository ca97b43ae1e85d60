// Stand-in of AwesomeValidation (com.basgeekball.awesomevalidation): no registry serves it.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Validates the text of form fields against the rules added, in the order they were added. A field that fails a
 * pattern or confirmation rule gets the rule's message as its error; a failed custom rule runs its callback.
 */
public class AwesomeValidation {
    private final List<ValidationHolder> holders = new ArrayList<>();

    /** BASIC, the one style, puts the error on the field itself. */
    public AwesomeValidation(ValidationStyle style) {
    }

    /** The whole text of the field must match the regular expression. */
    public void addValidation(Activity activity, int viewId, String regex, int errMsgRes) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgRes);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgRes) {
        ValidationHolder holder = new ValidationHolder(activity, viewId, errMsgRes);
        holder.pattern = pattern;
        holders.add(holder);
    }

    /** The field must hold the same text as the field confirmationViewId. */
    public void addValidation(Activity activity, int viewId, int confirmationViewId, int errMsgRes) {
        ValidationHolder holder = new ValidationHolder(activity, viewId, errMsgRes);
        holder.confirmationViewId = confirmationViewId;
        holders.add(holder);
    }

    public void addValidation(Activity activity, int viewId, CustomValidation validation,
                              CustomValidationCallback callback, CustomErrorReset reset, int errMsgRes) {
        ValidationHolder holder = new ValidationHolder(activity, viewId, errMsgRes);
        holder.customValidation = validation;
        holder.customCallback = callback;
        holder.customReset = reset;
        holders.add(holder);
    }

    /** Checks every rule, clearing each field's earlier error first; true when all pass. */
    public boolean validate() {
        boolean valid = true;
        for (ValidationHolder holder : holders) {
            clear(holder);
            if (holder.customValidation != null) {
                if (!holder.customValidation.compare(holder)) {
                    holder.customCallback.execute(holder);
                    valid = false;
                }
                continue;
            }
            String text = textOf(holder.getView());
            boolean passed = holder.pattern != null ? holder.pattern.matcher(text).matches()
                    : text.equals(textOf(holder.activity.findViewById(holder.confirmationViewId)));
            if (!passed) {
                showError(holder.getView(), holder.errMsg);
                valid = false;
            }
        }
        return valid;
    }

    /** Takes the errors off every field. */
    public void clear() {
        for (ValidationHolder holder : holders) clear(holder);
    }

    private void clear(ValidationHolder holder) {
        if (holder.customReset != null) holder.customReset.reset(holder);
        else if (holder.customValidation == null) showError(holder.getView(), null);
    }

    private static String textOf(View view) {
        if (view instanceof TextInputLayout) view = ((TextInputLayout) view).getEditText();
        return ((TextView) view).getText().toString();
    }

    private static void showError(View view, String error) {
        if (view instanceof TextInputLayout) ((TextInputLayout) view).setError(error);
        else ((TextView) view).setError(error);
    }
}
