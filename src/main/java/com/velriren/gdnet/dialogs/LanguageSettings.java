/*
 * A dialog that lets the user pick an app language from a scrolling wheel. setupNumberPicker
 * builds one label per supported locale code, in the same order as the codes, and preselects the
 * current language index. onCreateDialog builds the picker first and then places it in an
 * AlertDialog with two buttons; the negative button cancels the dialog.
 */
package com.velriren.gdnet.dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;

import java.util.Locale;

public final class LanguageSettings extends DialogFragment {
	
	public static final String TAG = LanguageSettings.class.getSimpleName();

    /**
     * Rebuilt on every onCreateDialog, so it always reflects the current supported locales and
     * selection.
     */
    private MaterialNumberPicker numberPicker;

    public LanguageSettings () 
	{
		super();
		
		
	}
    
    protected void setupNumberPicker() {
        String[] langSample = LocaleUtils.LocaleDef.SUPPORTED_LOCALES;
        int langLength = langSample.length;
        // Index i holds the label for SUPPORTED_LOCALES[i], so a picker value is also an index
        // into the locale list.
        final String[] choices = new String[langLength];
        for (int mi=0; mi<langSample.length; mi++) {
            Locale tmp = new Locale(langSample[mi]);
            try {
                // The name is given in the device's default locale; for example, "en" is shown as
                // "English" on an English device.
                choices[mi] = tmp.getDisplayName();
            } catch (Exception ce) {
                // If the name cannot be built, "zh" gets the Traditional Chinese name and any
                // other code is shown as it is.
                if (langSample[mi].equalsIgnoreCase("zh")) {
                    choices[mi] = Locale.TRADITIONAL_CHINESE.getDisplayName();
                } else {
                    choices[mi] = langSample[mi];
                }
            }

        }

        // Used as the starting value, so it must fall within 0 to langLength-1.
        int langIndex = LocaleUtils.getLanguageIndex(getActivity());

        numberPicker = new MaterialNumberPicker.Builder(getActivity())
                .minValue(0)
                .maxValue(langLength-1)
                .defaultValue(langIndex)
                .backgroundColor(Color.WHITE)
                .separatorColor(Color.TRANSPARENT)
                .textColor(Color.BLACK)
                .textSize(20.0F)
                .enableFocusability(false)
                .wrapSelectorWheel(true)
                .formatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return choices[value];
                    }
                })
                .build();
    }

	@SuppressLint({ "InflateParams", "HandlerLeak" })
	@Override
	public AlertDialog onCreateDialog(final Bundle savedInstanceState) {

        // Must run before setView below, which places the picker in the dialog.
        setupNumberPicker();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Select Languages");
        builder.setView(numberPicker);
        builder.setPositiveButton(R.string.okay_now, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        builder.setNegativeButton(R.string.yes_save, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                // Cancelling dismisses the dialog and invokes onCancel, so the selection is not
                // acted on.
                dialog.cancel();
                return;
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
        return dialog;

	}

    @Override
    public void onCancel(final DialogInterface dialog)
    {
        return;
    }

}
