/*
 * Popup activity that shows the coming-soon label from string resources in the empty-items layout.
 * The view is added through EmpPopup's addContentView after that class's onCreate has run.
 */
package com.velriren.gdnet.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.emperor.cinemas.R;

public final class EmpComingSoon extends EmpPopup {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View contentView = LayoutInflater.from(this).inflate(R.layout.p_empty_items, null, false);

        ((TextView) contentView.findViewById(R.id.empty_xtv)).setText(getString(R.string.paidmember_reg_label_comingsoon));
        ((TextView) contentView.findViewById(R.id.empty_xtv)).setVisibility(View.VISIBLE);

        addContentView(contentView);
    }
}
