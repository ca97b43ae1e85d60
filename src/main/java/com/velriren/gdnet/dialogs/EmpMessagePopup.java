/*
 * Shows the "msg" extra as text in a popup. It inflates p_empty_items, fills and reveals the
 * description view, and adds it through addContentView, which fades out the loader and makes the
 * popup closable.
 */
package com.velriren.gdnet.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.emperor.cinemas.R;

public final class EmpMessagePopup extends EmpPopup {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        String preset = b.getString("msg");

        View inflate = LayoutInflater.from(this).inflate(R.layout.p_empty_items, null, false);
        TextView xtv_descr = (TextView) inflate.findViewById(R.id.empty_xtv_descr);

        xtv_descr.setText(preset);
        xtv_descr.setVisibility(View.VISIBLE);
        addContentView(
                inflate
        );
    }
}
