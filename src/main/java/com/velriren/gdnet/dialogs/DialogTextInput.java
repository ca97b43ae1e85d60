/*
 * Base dialog that collects a primary value and a code from two inputs in a layout the subclass
 * supplies. onCreateDialog inflates that layout, finds both inputs and wires CANCEL and OK through
 * setupButtons. From the moment the dialog is shown, it keeps OK enabled only while both trimmed
 * inputs are non-empty, and rechecks on each edit. On OK the primary value goes to the target
 * fragment when it implements OnEditItemListener, then both values go to the onPrimaryConfirmed
 * and onCodeConfirmed hooks.
 */
package com.velriren.gdnet.dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.emperor.cinemas.R;

public abstract class DialogTextInput  extends DialogFragment {
    public static final String TAG = DialogTextInput.class.getSimpleName();

    /**
     * Receives the trimmed primary value together with targetId when OK is pressed.
     */
    public interface OnEditItemListener {
        void onItemEdited(final long id, final String newValue);
    }

    public DialogTextInput() {
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Receives the saved state if there is one, else the fragment arguments; a null result leaves
     * the primary input empty.
     */
    protected abstract String getDefaultText(final Bundle savedInstanceState);

    protected EditText primaryInput;
    protected EditText codeInput;

    private boolean inputValid = false;
    private long targetId = 0;

    /**
     * Throws a checked Exception when the target fragment is missing or does not implement the
     * listener; setupButtons catches and ignores it, so OK still runs both hooks and closes.
     */
    private OnEditItemListener requireEditListener() throws Exception {
        if (!(getTargetFragment() instanceof OnEditItemListener)) {
            throw new Exception("There is no object with OnEditItemListener");
        }
        return (OnEditItemListener) getTargetFragment();
    }

    /**
     * Whitespace-only text counts as empty. For example, primary "  " and code "A1" trim to
     * lengths 0 and 2, so OK is disabled and only the primary field gets an error. getButton
     * returns null until the dialog is shown, so before that the call does nothing.
     */
    private void updateOkButton(final AlertDialog dialog, final EditText primary, final EditText code) {
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null && primary != null && code!=null) {
            final int length1 = primary.getText().toString().trim().length();
            final int length2 = code.getText().toString().trim().length();
            if (length1 != 0 && length2 != 0) {
                inputValid = true;
                positiveButton.setEnabled(true);
            } else {
                inputValid = false;
                if(length1 == 0){
                    primary.setError("error");
                }
                if(length2 == 0){
                    code.setError("error");
                }
                positiveButton.setEnabled(false);
            }
        }
    }



    protected void setupButtons(final AlertDialog.Builder builder, View cv, final Bundle data) {
        // "Cancel" to close dialog
        builder.setView(cv).setNegativeButton("CANCEL",(dialog, which) -> {
            Utils.hideKeyboard(getActivity(), primaryInput);
            dialog.dismiss();
        }).setPositiveButton("OK",(dialog, which) -> {
            final String name1 = primaryInput.getText().toString().trim();
            final String name2 = codeInput.getText().toString().trim();

            try {
                requireEditListener().onItemEdited(targetId, name1);
            } catch (final Exception ignore) {
            }
            // These hooks run whether or not a listener was found; data is the bundle the dialog
            // was built from.
            onPrimaryConfirmed(data,name1);
            onCodeConfirmed(data,name2);
            Utils.hideKeyboard(getActivity(), primaryInput);
            dialog.dismiss();
        });
    }

    protected void onPrimaryConfirmed(Bundle data, String primaryValue){

    }

    protected void onCodeConfirmed(Bundle data, String code){

    }

    protected String inputText(){
        return primaryInput.getText().toString().trim();
    }


    //create the dialog with its content view
    @Override
    @SuppressLint({"InflateParams", "HandlerLeak"})//prevent inflation warning
    public AlertDialog onCreateDialog(final Bundle savedInstanceState) {
        // Prefers the saved state over the arguments whenever it is non-null, even if nothing was
        // saved into it.
        final Bundle data = savedInstanceState == null ? getArguments() : savedInstanceState;
        final String oldName = getDefaultText(data);

        final View customView = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null);
        primaryInput = customView.findViewById(R.id.dialog_text_edit);
        codeInput = customView.findViewById(R.id.dialog_text_code);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        setupButtons(builder, customView, data);

        final AlertDialog dialog = builder.create();
        // The first check runs here because the positive button exists only once the dialog is
        // shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                updateOkButton(dialog,primaryInput,codeInput);
            }
        });

        primaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                updateOkButton(dialog, primaryInput,codeInput);
            }
        });


        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {

            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                updateOkButton(dialog, primaryInput,codeInput);
            }
        });
        if (primaryInput != null) {
            if (oldName != null) {
                // Setting the text fires the watcher, but before show the button is still null, so
                // that check has no effect; selectAll lets typing replace the old value.
                primaryInput.setText(oldName);
                primaryInput.selectAll();
            }
            primaryInput.requestFocus();
        }

        if (codeInput != null) {
            final String rest_code_saved = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getString("rest_code", "");

            // Prefilled from the rest_code default preference; a missing value gives an empty
            // string, which leaves OK disabled until a code is typed.
            codeInput.setText(rest_code_saved);
        }

        // Opens the soft keyboard with the dialog, so the focused primary field can be typed into
        // at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
