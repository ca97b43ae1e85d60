/*
 * Lists the member's e-tickets with one request when the view is created. The result goes straight
 * to PassAdapter, which also receives the session and the hosting activity. The empty note shows
 * only for an empty result or a failure, and on failure it carries the error's text.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.gdetickets.record_;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.flows.classicadapters.PassAdapter;
import com.velriren.gdnet.tmaterials.fbase.material_base;

import java.util.List;

/**
 * My e-tickets: the member's tickets of the past year as flip cards (QR code, food and drink code,
 * terms), or a note when there are none.
 */
public class personal_eticket extends material_base {

    @Override
    protected int getLayoutId() {
        return R.layout.c_eticket;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        RecyclerView list = view.findViewById(R.id.l_recycler);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        TextView empty = view.findViewById(R.id.empty_xtv);
        // One fetch with fixed arguments; nothing loads more later, so the list holds only what
        // this call returns.
        session.fetchMemberRecords(0, 50, new ObjectCallback<List<record_>>() {
            @Override
            public void onSuccess(List<record_> records) {
                empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                // The cast requires the host activity to be an AppCompatActivity.
                list.setAdapter(new PassAdapter(records, session, (AppCompatActivity) getActivity()));
            }

            @Override
            public void onError(Throwable error, int code) {
                empty.setText(error.getMessage());
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
