/*
 * Epoxy model for a compact news post that takes a single grid span. bind loads the image with
 * Glide and shows the topic and formatted date. It sets the type icon from the inherited layout
 * mode and passes image taps, with that mode, to linkListener. Unlike CNewsBox it has no brief
 * text. The matching binder fills BoxHold, and unbind removes the tap listener.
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

@EpoxyModelClass(layout = R.layout.i_news_post_rol)
public abstract class CNewsCell extends NewsPromo<CNewsCell.BoxHold> {



    @EpoxyAttribute
    promotionNewsItem newsItem;

    @EpoxyAttribute
    promoLinkCall linkListener;

    @Override
    public void bind(BoxHold holder) {

        // The context comes from the bound image view and is shared by Glide, the date formatting,
        // the text style and the icon lookups.
        Context context = holder.image_holder.getContext();
        Glide.with(context)
                .load(newsItem.imageUrl)
                .into(holder.image_holder);
        holder.topic.setText(newsItem.title);
        // newsItem.date is read as yyyy-MM-dd HH:mm:ss and handed over together with two output
        // patterns.
        holder.date.setText(
                Util.formatDate(context,
                        "yyyy-MM-dd HH:mm:ss",
                        newsItem.date,
                        "dd MMM yyyy",
                        "yyyy'年'MM'月'dd'日'"));
        holder.image_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener on the model, taps on the image are ignored.
                if (linkListener == null){
                    return;
                }
                linkListener.onPromoClicked(newsItem.id,
                        newsItem.title,
                        getLayoutMode());
            }
        });
        cell.applyTextStyle(context,holder.topic);

        // Mode two shows the book icon and mode zero the loudspeaker; other modes leave the icon
        // untouched.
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
        // Removes the tap listener so that a recycled view no longer calls this model.
        holder.image_holder.setOnClickListener(null);
    }

    @Override
    public boolean shouldSaveViewState() {
        // Epoxy keeps this cell's view state by model id across recycling.
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // One span each, so a grid of 3 spans shows 3 cells side by side.
        return 1;
    }

    /**
     * Holder whose package-private fields CNewsCell$BoxHold_ViewBinding assigns.
     */
    static class BoxHold extends BaseEpoxyHolder {
        @BindView(R.id.image_holder)
        ImageView image_holder;

        @BindView(R.id.ic)
        ImageView  news_type_ic;

        @BindView(R.id.topic)
        TextView topic;

        @BindView(R.id.date)
        TextView date;
    }
}
