/*
 * Replaces the stock toolbar title with its own centered TextView, styled in the constructor with
 * the accent color, a size from resources, a font loaded from assets and single-line end
 * ellipsizing. setTitle writes the text in upper case and hides the view for an empty title.
 * onLayout re-centers the view over the full toolbar width on every layout pass. getTitleView
 * hands out the view for further styling.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    /**
     * Field initializers run only after the superclass constructor returns, so titleView is null
     * during that constructor.
     */
    private TextView titleView = new TextView(getContext());
    private CharSequence pendingTitle;

    public Toolbar(Context cx) {
        this(cx, null);

    }

    public Toolbar(Context cx, @Nullable AttributeSet attributeSet) {
        this(cx, attributeSet, android.R.attr.toolbarStyle);

    }

    public Toolbar(Context cx, @Nullable AttributeSet attributeSet, int defStyle) {
        super(cx, attributeSet, defStyle);
        titleView.setTextColor(ContextCompat.getColor(cx, R.color.colorAccentBGrand));
        titleView.setGravity(Gravity.CENTER);
        titleView.setAllCaps(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // getDimension already returns pixels, so the size is applied in PX to avoid scaling it
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_size_classic));
        titleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/AGaramondPro-Bold.otf"));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // pendingTitle has no initializer, so a title stored while the superclass constructor ran
        // is still here and is replayed once titleView is attached.
        if (pendingTitle != null) {
            setTitle(pendingTitle);
        }


    }

    public TextView getTitleView() {
        return titleView;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centers against the whole toolbar rather than the space left by navigation icons; e.g.
        // width 1080 and title width 400 give x = 340, with integer division dropping odd halves.
        titleView.setX((getWidth() - titleView.getWidth()) / 2);
    }


    @Override
    public void setTitle(CharSequence title) {
        // The superclass constructor may set the title before titleView exists; keep it until then.
        if (titleView == null) {
            pendingTitle = title;
            return;
        }
        // A null or empty title hides the view with GONE instead of showing blank text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title.toString().toUpperCase());
            titleView.setVisibility(VISIBLE);

        } else {
            titleView.setVisibility(GONE);
        }
    }
}
