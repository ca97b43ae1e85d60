/*
 * Builds a terms-and-conditions AlertDialog from the reg_agreement layout, with its bottom
 * containers hidden and one button that cancels it. onCreateDialog builds the content view first,
 * and that binds the three view fields through ButterKnife before they are used.
 */
package com.velriren.gdnet.dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;

public class AgreemenDialog extends DialogFragment {

    @BindView(R.id.ageement_n_terms)
    TextView onef;

    @BindView(R.id.bottom_space)
    RelativeLayout bottombox;

    @BindView(R.id.bottom_part)
    LinearLayout box;

    boolean accepted = false;

    private View createContentView() {
        // The layout is inflated with a null parent, so the dialog applies its own layout params;
        // the lint warning for this is suppressed on onCreateDialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reg_agreement, null);
        ButterKnife.bind(this, view);

        // Hides both bottom containers so the dialog shows only the terms text and its own button;
        // the fields are bound only after the bind call above.
        box.setVisibility(View.GONE);
        bottombox.setVisibility(View.GONE);

        styleTerms(onef);

        return view;
    }

    private void styleTerms(TextView termsText){
    }


    @Override
    @SuppressLint({"InflateParams", "HandlerLeak"})//prevent inflation warning
    public AlertDialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Terms & Conditions");

       View mcontentView = createContentView();
        builder.setView(mcontentView);

        // "Okay" closes the dialog
        builder.setPositiveButton(R.string.okay_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // cancel() rather than dismiss() also fires any cancel listener on the dialog, and
                // none is set here.
                dialog.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        return dialog;
    }


}
