/*
 * Builds the promotion tabs and a two-column grid, then loads news in two stages. First it fetches
 * the running promotions, then one news list per promotion, storing each answer in its promotion's
 * slot. When no slot is empty, the answers are merged in promotion order into newsItems, with
 * expired items dropped. showTab then filters that list by the selected tab. A tab change only
 * refilters newsItems and fetches nothing.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draribex.sdk.model.gdboxoffice.promotionBanner;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.google.android.material.tabs.TabLayout;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flowepxmodules.callback.promoLinkCall;
import com.velriren.gdnet.flows.epoxadapters.NewsRollDetail;
import com.velriren.gdnet.tmaterials.fbase.material_base;
import com.velriren.gdnet.topstac.PromotionNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The promotions and news page of the drawer: the news of every running promotion (banners/promotions, then each
 * promotion's news), less the expired items, in the tabs promotions (loudspeaker items), all, and news (book items).
 * The first item of a tab is a large box, the others are cells; a tap opens the item's promotion page.
 */
public class new_promotions_bm extends material_base implements promoLinkCall, TabLayout.OnTabSelectedListener {
    /**
     * All unexpired items in promotion order. Every showNews rebuilds it from scratch, and each
     * tab shows a filtered copy.
     */
    private final List<promotionNewsItem> newsItems = new ArrayList<>();
    private NewsRollDetail newsRoll;
    /**
     * The tab key read from the selected tab's tag: 0 loudspeaker items, 1 all, 2 book items. It
     * stays 0 until a selection is reported.
     */
    private int tab;

    @Override
    protected int getLayoutId() {
        return R.layout.c_promotions;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabs = view.findViewById(R.id.promotion_tabs);
        for (Map.Entry<Integer, String> label : MovieDataFactory.buildPromotionTabs(getActivity()).entrySet()) {
            // Each tab's tag is its Integer key from buildPromotionTabs; onTabSelected reads it
            // back into tab.
            tabs.addTab(tabs.newTab().setText(label.getValue()).setTag(label.getKey()));
        }
        tabs.addOnTabSelectedListener(this);
        RecyclerView list = view.findViewById(R.id.l_recycler);
        newsRoll = new NewsRollDetail(this, list.getRecycledViewPool());
        // Span count 2 on both the adapter and the grid keeps the span size lookup in step with
        // the grid's columns.
        newsRoll.setSpanCount(2);
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 2);
        layout.setSpanSizeLookup(newsRoll.getSpanSizeLookup());
        list.setLayoutManager(layout);
        list.setAdapter(newsRoll.getAdapter());
        loadNews();
    }

    /** The news of each running promotion, in the order of the promotions, shown when all have answered. */
    private void loadNews() {
        ticketingApi.fetchPromotionBanners(new ObjectCallback<List<promotionBanner>>() {
            @Override
            public void onSuccess(List<promotionBanner> promotions) {
                List<List<promotionNewsItem>> answers = new ArrayList<>();
                // One null slot per promotion marks a pending answer. Answers fill slots by index,
                // so the merge keeps promotion order whatever order they arrive in; for example,
                // with 3 promotions answering 2, 0, 1, the list shows only after the third answer.
                for (promotionBanner promotion : promotions) answers.add(null);
                for (int i = 0; i < promotions.size(); i++) {
                    final int at = i;
                    ticketingApi.fetchPromotionNews(promotions.get(i).id, new ObjectCallback<List<promotionNewsItem>>() {
                        @Override
                        public void onSuccess(List<promotionNewsItem> news) {
                            answers.set(at, news);
                            // With an empty promotion list no news fetch runs, so showNews is
                            // never reached and the grid stays empty.
                            if (!answers.contains(null)) showNews(answers);
                        }

                        @Override
                        public void onError(Throwable error, int statusCode) {
                            // A failed news fetch counts as an empty answer, so one failure does
                            // not hold back the other promotions.
                            onSuccess(new ArrayList<>());
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error, int statusCode) {
            }
        });
    }

    private void showNews(List<List<promotionNewsItem>> answers) {
        // The answers can arrive after the fragment is removed; then nothing is touched.
        if (!isAdded()) return;
        newsItems.clear();
        for (List<promotionNewsItem> news : answers) {
            for (promotionNewsItem item : news) {
                if (!MovieDataFactory.isExpired(item)) newsItems.add(item);
            }
        }
        showTab();
    }

    private void showTab() {
        List<promotionNewsItem> shown = new ArrayList<>();
        for (promotionNewsItem item : newsItems) {
            // && binds tighter than ||, so this reads: tab 1, or tab 0 with a loudspeaker item, or
            // tab 2 with a book item. Any other key shows nothing.
            if (tab == 1 || tab == 0 && item.isLoudspeaker() || tab == 2 && item.isBook()) shown.add(item);
        }
        newsRoll.updateType(tab);
        newsRoll.setData(shown);
    }

    @Override
    public void onPromoClicked(int id, String title, int mode) {
        PromotionNews.start((AppCompatActivity) getActivity(), id, title, mode);
    }

    @Override
    public void onTabSelected(TabLayout.Tab selected) {
        // The tag must be the Integer set when the tabs were built; unboxing a missing tag throws
        // NullPointerException.
        tab = (Integer) selected.getTag();
        showTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab unselected) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab reselected) {
    }
}
