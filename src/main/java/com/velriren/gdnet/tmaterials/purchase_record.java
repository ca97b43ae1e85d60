/*
 * Sends an e-mail record of a ticket purchase from a single form. The address field is prefilled
 * from the session only for a logged-in member and can be changed. The right button sends whatever
 * the field holds, trimmed, through the ticketing API, and the result or error appears in a
 * dialog. The host must be an InitialPage for the left button.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.InitialPage;

/**
 * Purchase record: e-mails the record of the last purchase to the address given (the member's own
 * address to start with); the left button goes back home.
 */
public class purchase_record extends material_base {

    @Override
    protected int getLayoutId() {
        return R.layout.c_purchase_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        TextView email = view.findViewById(R.id.lreg_email);
        // A guest starts with an empty field.
        if (session.isLoggedIn()) email.setText(session.getEncodedEmail());
        view.findViewById(R.id.lreg_button_left).setOnClickListener(v -> ((InitialPage) getActivity()).resetToHome());
        view.findViewById(R.id.lreg_button_right).setOnClickListener(v ->
                Appliance.getCinemaServer().getMovieTicketingApi().sendEmailTicket(email.getText().toString().trim(),
                        new ObjectCallback<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                // The field is read again when the reply arrives, so the message
                                // names its text at that moment rather than what was sent.
                                showMessage(getString(R.string.purchase_record_sent, email.getText().toString().trim()));
                            }

                            @Override
                            public void onError(Throwable error, int code) {
                                showMessage(error.getMessage());
                            }
                        }));
    }

    private void showMessage(String message) {
        new MaterialDialog.Builder(getActivity()).content(message).positiveText(R.string.okay_now).show();
    }
}
