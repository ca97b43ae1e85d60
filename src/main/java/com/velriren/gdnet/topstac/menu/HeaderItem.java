package com.velriren.gdnet.topstac.menu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import de.calronia.materialnavigationdrawer.menu.item.custom.MaterialItemCustom;

/**
 * A header row of the drawer (the membership bar, the back bar of a sub-menu): a greeting text, a
 * back button and a touch area, each optional in the layout. A tap on the touch area is
 * onHeaderClick; the back button refreshes the header (onHeaderRefresh).
 */
public class HeaderItem extends MaterialItemCustom {

    TextView display_tv;
    ImageView back_button;
    ImageView icon;
    RelativeLayout area_touch;

    public HeaderItem(Context context, @LayoutRes int layoutRes) {
        super(context, layoutRes);
        ButterKnife.bind(this, getView());
        if (area_touch != null) {
            area_touch.setOnClickListener(v -> onHeaderClick());
        }
        if (back_button != null) {
            back_button.setOnClickListener(v -> onHeaderRefresh());
        }
    }

    /** Shows the text in the header, e.g. "Hello, Chan Tai Man". */
    public void setGreeting(String greeting) {
        if (display_tv != null) {
            display_tv.setText(greeting);
        }
    }

    protected void onHeaderClick() {
    }

    protected void onHeaderRefresh() {
    }
}
