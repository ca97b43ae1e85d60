/*
 * Hosts one fragment in the as_simple_frame layout, chosen by the integer "case" extra. A missing,
 * zero or negative case shows c_membership, case 1012 shows Test_pmt_result, and any other
 * positive case adds nothing. Each add happens only when savedInstanceState is null, because the
 * fragment manager restores fragments after recreation.
 */
package com.velriren.gdnet.topstac;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tmaterials.c_membership;
import com.velriren.gdnet.topstac.base.Mainase;
import com.velriren.gdnet.tstepsmodules.boxoffice.Test_pmt_result;

public class PageMemberShip extends Mainase {
    FragmentTransaction transaction;

    @Override
    protected int getLayoutResId() {
        return R.layout.as_simple_frame;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any positive case returns here, so c_membership is never added alongside
        // Test_pmt_result.
        if (getIntent().getIntExtra("case", 0) > 0) {
            if (getIntent().getIntExtra("case", 0) == 1012 && savedInstanceState == null) {
                transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.actual_frame, new Test_pmt_result()).commit();
            }

            return;
        }
        if (savedInstanceState == null) {
            transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.actual_frame, new c_membership()).commit();
        }


    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {

    }
}
