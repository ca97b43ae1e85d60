/*
 * Epoxy model for a full-width news banner row. bind loads the item's image with Glide and fills
 * the topic, brief and formatted date. It sends image taps to linkListener together with the
 * layout mode inherited from NewsPromo, and that mode also picks the type icon. BoxHold is the
 * ButterKnife holder whose fields the matching binder fills. unbind removes the click listener so
 * that a recycled view cannot call back into this model.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.bumptech.glide.Glide;
import com.emperor.cinemas.R;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.promotionNewsItem;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.flowepxmodules.callback.promoLinkCall;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;
import com.velriren.gdnet.flowepxmodules.helper.NewsPromo;

@EpoxyModelClass(layout = R.layout.i_news_banner)
public abstract class CNewsBox  extends NewsPromo<CNewsBox.BoxHold> {

    @EpoxyAttribute
    promotionNewsItem newsItem;

    @EpoxyAttribute
    promoLinkCall linkListener;

    @Override
    public void bind(BoxHold holder) {

        // The context is taken from the bound view; Glide, Util.formatDate, cell.applyTextStyle
        // and the drawable lookups all use it.
        Context context = holder.image_holder.getContext();

        Glide.with(context)
                .load(newsItem.imageUrl)
                .into(holder.image_holder);
        holder.topic.setText(newsItem.title);
        holder.brief.setText(newsItem.brief);

        // newsItem.date is parsed with the pattern yyyy-MM-dd HH:mm:ss, and two output patterns
        // are passed with it.
        holder.date.setText(
                Util.formatDate(context,
                        "yyyy-MM-dd HH:mm:ss",
                        newsItem.date,
                        "dd MMM yyyy",
                        "yyyy'年'MM'月'dd'日'"));
        holder.image_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no listener was set on the model.
                if (linkListener == null){
                    return;
                }
                linkListener.onPromoClicked(newsItem.id,
                        newsItem.title,
                        getLayoutMode());
            }
        });
        cell.applyTextStyle(context,holder.topic);

        // Mode two shows the book icon and mode zero shows the loudspeaker. Any other mode leaves
        // the icon view unchanged.
        if (isModeTwo()){
            holder.news_type_ic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_book));
        }
        if (isModeZero()){
            holder.news_type_ic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_loudspeaker));
        }

    }

    @Override
    protected BoxHold createNewHolder() {
        return new BoxHold();
    }

    @Override
    public void unbind(BoxHold holder) {
        super.unbind(holder);
        holder.image_holder.setOnClickListener(null);
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy saves this item's view state under its model id and restores it when the item
        // scrolls back into view.
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a grid of 2 spans this returns 2 and the banner fills a whole
        // row.
        return totalSpanCount;
    }

    /**
     * Holder whose views CNewsBox$BoxHold_ViewBinding fills. The fields are package-private so
     * that binder can assign them.
     */
    static class BoxHold extends BaseEpoxyHolder {

        @BindView(R.id.image_holder)
        ImageView image_holder;

        @BindView(R.id.topic)
        TextView topic;

        @BindView(R.id.brief)
        TextView brief;

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.ic)
        ImageView news_type_ic;
    }
}
