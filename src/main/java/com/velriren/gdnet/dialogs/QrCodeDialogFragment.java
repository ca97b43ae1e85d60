/*
 * A dialog fragment that shows the given text as a QR code image, with a close icon that dismisses
 * it. newInstance puts the text in the fragment arguments, so it is still there when the fragment
 * is recreated. onCreateView makes the window background transparent and inflates the layout, and
 * onViewCreated draws the QR code and wires the close icon.
 */
package com.velriren.gdnet.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.emperor.cinemas.R;
import com.draribex.sdk.Util;

public class QrCodeDialogFragment extends DialogFragment {

    public static QrCodeDialogFragment newInstance(final String qrCodeText) {
        final QrCodeDialogFragment dialog = new QrCodeDialogFragment();
        final Bundle bundle = new Bundle();

        bundle.putString("qrCode", qrCodeText);

        dialog.setArguments(bundle);

        return dialog;
    }

    private AppCompatImageView closeButton;
    private AppCompatImageView qrImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() is only non-null when the fragment is shown as a dialog, so it must be shown
        // with show() rather than added as a normal fragment.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.dialog_popup_qr_code, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = view.findViewById(R.id.ivClose);

        qrImageView = view.findViewById(R.id.ivQRCode);

        // A missing "qrCode" argument falls back to an empty string rather than null.
        Util.showQrCode(qrImageView, getArguments().getString("qrCode", ""));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
