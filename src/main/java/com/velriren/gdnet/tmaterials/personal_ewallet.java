/*
 * Pages the member's coupons into one EwalletAdapter. loadPage asks the coupon API for a page by
 * number and appends it. When the page came back full, it also adds a blank CouponItem as the
 * loading row. The adapter calls onLoadMore from that row, which drops the row and asks for the
 * next page. So the adapter's item count, without the loading row, fixes the next page number.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.draribex.sdk.model.gdboxoffice.CouponWrap;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.flows.classicadapters.EwalletAdapter;
import com.velriren.gdnet.tmaterials.fbase.material_base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My e-coupons, 40 a page. A full page ends with a "show more" row (the adapter's loading item),
 * which loads the next page.
 */
public class personal_ewallet extends material_base implements EwalletAdapter.EWalletListener {
    /**
     * Used both as the request length and as the test for a full page, so the two always stay
     * equal.
     */
    public static final int PAGE_SIZE = 40;

    private EwalletAdapter adapter;
    private TextView empty;

    @Override
    protected int getLayoutId() {
        return R.layout.c_eticket;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.l_recycler);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        empty = view.findViewById(R.id.empty_xtv);
        adapter = new EwalletAdapter(new ArrayList<>(), Appliance.getCinemaServer().getUserSessionApi(),
                (AppCompatActivity) getActivity(), this);
        list.setAdapter(adapter);
        // Pages are numbered from 0.
        loadPage(0);
    }

    @Override
    public void onLoadMore() {
        adapter.removeLoadingItem();
        // Every page before the last is full, so the count divides evenly. After one full page, 41
        // items become 40 and 40 / 40 asks for page 1; after two pages, 80 / 40 asks for page 2.
        loadPage(adapter.getItemCount() / PAGE_SIZE);
    }

    private void loadPage(int page) {
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        HashMap<String, String> params = new HashMap<>();
        params.put("memberID", session.getMemberId());
        params.put("page", String.valueOf(page));
        params.put("length", String.valueOf(PAGE_SIZE));
        Appliance.getCinemaServer().getCouponApi().getCoupons(params, new ObjectCallback<CouponWrap>() {
            @Override
            public void onSuccess(CouponWrap wrap) {
                // Copied so the placeholder can be added without touching the response's own list.
                List<CouponItem> coupons = new ArrayList<>(wrap.coupons);
                // Only a full page can have more; the loading item ends the list.
                adapter.allLoaded = coupons.size() < PAGE_SIZE;
                if (!adapter.allLoaded) coupons.add(new CouponItem());
                adapter.addCoupons(coupons);
                // After a full page the loading row keeps the count above zero, so the note shows
                // only when the first page comes back empty.
                empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable error, int code) {
                empty.setText(error.getMessage());
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
