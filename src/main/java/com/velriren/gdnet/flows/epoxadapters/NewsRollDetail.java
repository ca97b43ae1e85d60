/*
 * Shows a news list whose first item becomes a header box and every later item a cell. Each is
 * tied to the promo link listener and tagged with the current news type.
 */
package com.velriren.gdnet.flows.epoxadapters;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.TypedEpoxyController;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.velriren.gdnet.flowepxmodules.callback.promoLinkCall;
import com.velriren.gdnet.flowepxmodules.epItems.CNewsBox_;
import com.velriren.gdnet.flowepxmodules.epItems.CNewsCell_;

import java.util.List;

public class NewsRollDetail extends TypedEpoxyController<List<promotionNewsItem>> {
    private int nType;
    promoLinkCall mLit;
    public NewsRollDetail(promoLinkCall lit, RecyclerView.RecycledViewPool recycledViewPool) {
        this.mLit = lit;
    }

    private void addCellBox(promotionNewsItem ntItem) {
        CNewsCell_ cBox = new CNewsCell_();
        // The id is the news id, so one item keeps the same id across builds.
        cBox.setNewsItem(ntItem);
        cBox.setLinkListener(mLit);
        cBox.id(ntItem.newsId).setNewsType(nType).addTo(this);
    }


    private void addHeaderBox(promotionNewsItem ntItem) {
        CNewsBox_ cBox = new CNewsBox_();
        cBox.setNewsItem(ntItem);
        // Uses the same id scheme as the cells, keyed on the news id.
        cBox.id(ntItem.newsId).setNewsType(nType).setLinkListener(mLit).addTo(this);
    }

    /**
     * Only stores the type; models built after this call carry it, and models already built keep
     * the old value.
     */
    public void updateType(int type) {
        nType = type;
    }

    @Override
    protected void buildModels(List<promotionNewsItem> newsItems) {
        int counter = 0;
        for (promotionNewsItem corn : newsItems) {
            // E.g. three items give header, cell, cell; an empty list builds nothing.
            if (counter == 0) addHeaderBox(corn);
            else  addCellBox(corn);
            counter++;

        }
    }
}
