/*
 * Epoxy model for a full-width row of genre tags. bind empties the holder's LinearLayout, then
 * inflates one tag view for each string in movieTypes, in list order, and adds it with fixed
 * margins. Each tag shows its string in a Garamond font from assets. The matching binding class
 * fills the holder's container, and Epoxy saves and restores the view's state.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.emperor.cinemas.R;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EpoxyModelClass(layout = R.layout.i_taggings)
public abstract class MovieTypes extends EpoxyModelWithHolder<MovieTypes.Tagging> {

    /**
     * Starts as an empty list, so a model whose tags were never set binds to an empty container.
     */
    @EpoxyAttribute
    List<String> movieTypes = new ArrayList<>();

    @Override
    public void bind(Tagging holder) {
        LinearLayout.LayoutParams tLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the gaps of 5 at the sides and 4 above and below do not
        // scale with screen density.
        tLayoutParams.setMargins(5, 4, 5, 4);
        Iterator<String> iterator = movieTypes.iterator();
        Context context = holder.tag_contain.getContext();
        // Clearing first stops a recycled holder from keeping the tags of the model it showed
        // before.
        holder.tag_contain.removeAllViews();
        while (iterator.hasNext()){
            final String movieType = iterator.next();
            // Inflating with no parent drops the root's own layout params; the params passed to
            // addView below take their place.
            View view = LayoutInflater.from(context).inflate(R.layout.i_tagging_view, null, false);
            final TextView crytxt = (TextView) view.findViewById(R.id.tag_box_title_poop);
            // Only the "&amp;" entity is decoded. For example, "Action &amp; Adventure" becomes
            // "Action & Adventure", and other entities stay as written.
            crytxt.setText(movieType.replace("&amp;","&"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/AGaramondPro-Regular.otf");
            crytxt.setTypeface(tf);
            // For the list "Drama", "Thriller", the container ends up with two tag views, with
            // Drama first.
            holder.tag_contain.addView(view, tLayoutParams);
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected Tagging createNewHolder(ViewParent parent) {
        return new Tagging();
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    static class Tagging extends BaseEpoxyHolder {
        @BindView(R.id.tag_containner)
        LinearLayout tag_contain;
    }

}
