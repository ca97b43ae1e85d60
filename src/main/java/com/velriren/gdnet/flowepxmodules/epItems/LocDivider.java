/*
 * Epoxy model for a full-width row that shows a location name in a Garamond font from the app's
 * assets, with the text parsed as HTML. The matching binding class fills its holder's single
 * TextView. The model also asks Epoxy to save and restore the view's state.
 */
package com.velriren.gdnet.flowepxmodules.epItems;

import android.view.ViewParent;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.emperor.cinemas.R;
import com.velriren.gdnet.flowepxmodules.helper.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.i_mv_location_label)
public abstract class LocDivider extends EpoxyModelWithHolder<LocDivider.NameTag> {

    @EpoxyAttribute
    String locationName;

    private boolean allCaps = false;

    @Override
    public void bind(NameTag holder) {
        // The font is loaded from assets on every bind, and createFromAsset throws if the font
        // file is missing.
        Typeface tf = Typeface.createFromAsset(holder.title_main.getContext().getAssets(), "fonts/AGaramondPro-Regular.otf");
        holder.title_main.setTypeface(tf);
        // locationName is read as HTML, so an entity such as "&amp;" is shown as "&".
        holder.title_main.setText(Html.fromHtml(locationName));
        // Applied on every bind so a reused view always matches this model's caps flag.
        holder.title_main.setAllCaps(allCaps);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the label fill a whole grid row.
        return totalSpanCount;
    }

    @Override
    protected NameTag createNewHolder(ViewParent parent) {
        return new NameTag();
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    static class NameTag extends BaseEpoxyHolder {
        @BindView(R.id.title_main)
        TextView title_main;
    }

}
