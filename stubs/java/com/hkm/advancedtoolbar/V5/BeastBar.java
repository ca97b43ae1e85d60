/*
 * Stand-in of the hkm advancedtoolbar library (com.hkm.advancedtoolbar), which no registry serves: a helper that fills
 * an androidx Toolbar with a left (back or menu) button, a logo, a title and right buttons, and reports presses of the
 * left button to a listener. Only the members the app calls; their names are taken from what each does (the public
 * names are not known).
 */
package com.hkm.advancedtoolbar.V5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.hkm.advancedtoolbar.R;

public class BeastBar {

    /** Hears the left button of the bar. */
    public interface onButtonPressListener {
        /** The left button was pressed; index 0 is that button. */
        boolean onButtonPress(int index);

        /** The press is over. */
        void onButtonRelease();
    }

    /** What a bar shows and how; the setters return this builder. */
    public static class Builder {
        private Typeface titleFace;
        private int logo, titleSize, background, titleColor, layout, leftIcon, buttonStyle;
        private boolean logoShown, titleShown = true, flat;

        /** Title font: the asset fonts/{@code fontName} of the application. */
        public Builder titleFont(Application application, String fontName) {
            titleFace = Typeface.createFromAsset(application.getAssets(), "fonts/" + fontName);
            return this;
        }

        /** Logo, shown in place of the hidden title. */
        public Builder logo(@DrawableRes int logo) {
            this.logo = logo;
            return this;
        }

        /** Title text size. */
        public Builder titleSize(@DimenRes int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /** Background of the toolbar. */
        public Builder background(@DrawableRes int background) {
            this.background = background;
            return this;
        }

        /** Title colour. */
        public Builder titleColor(@ColorRes int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /** Layout put into the toolbar first; a TextView with the id ios_actionbar_title in it becomes the title. */
        public Builder layout(@LayoutRes int layout) {
            this.layout = layout;
            return this;
        }

        /** Whether the logo shows while the title is hidden. */
        public Builder logoShown(boolean logoShown) {
            this.logoShown = logoShown;
            return this;
        }

        /** Icon of the left button (back or menu); without one the button is hidden. */
        public Builder leftIcon(@DrawableRes int leftIcon) {
            this.leftIcon = leftIcon;
            return this;
        }

        /** Style of the bar's buttons. */
        public Builder buttonStyle(@StyleRes int buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        /** A flat bar: no elevation, for a bar over the page. */
        public Builder flat() {
            flat = true;
            return this;
        }

        /** The title shows from the start. */
        public Builder showTitle() {
            titleShown = true;
            return this;
        }

        /** The title is hidden from the start. */
        public Builder hideTitle() {
            titleShown = false;
            return this;
        }
    }

    private final Toolbar toolbar;
    private final Builder setup;
    private TextView title;
    private ImageView logo;
    private ImageButton left;
    private LinearLayout right;
    private boolean titleShown, logoShown, leftShown;
    @Nullable private onButtonPressListener listener;

    private BeastBar(Toolbar toolbar, Builder setup) {
        this.toolbar = toolbar;
        this.setup = setup;
    }

    /** A bar for the toolbar; it fills the toolbar on {@link #setup()}. */
    public static BeastBar create(Activity activity, Toolbar toolbar, Builder builder) {
        return new BeastBar(toolbar, builder);
    }

    /** A bar that fills the toolbar at once. */
    public static BeastBar withToolbar(Activity activity, Toolbar toolbar, Builder builder) {
        BeastBar bar = create(activity, toolbar, builder);
        bar.setup();
        return bar;
    }

    /** Puts the bar's views into the toolbar and applies the builder. */
    public void setup() {
        Context context = toolbar.getContext();
        toolbar.setContentInsetsAbsolute(0, 0);
        if (setup.background != 0) toolbar.setBackgroundResource(setup.background);
        if (setup.flat) toolbar.setElevation(0);
        ViewGroup parent = toolbar;
        if (setup.layout != 0) {
            View custom = LayoutInflater.from(context).inflate(setup.layout, toolbar, false);
            toolbar.addView(custom);
            title = custom.findViewById(R.id.ios_actionbar_title);
            if (custom instanceof ViewGroup) parent = (ViewGroup) custom;
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        left = newButton(context);
        left.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonPress(0);
                listener.onButtonRelease();
            }
        });
        row.addView(left);
        FrameLayout middle = new FrameLayout(context);
        logo = new ImageView(context);
        middle.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (title == null) {
            title = new TextView(context);
            title.setId(R.id.ios_actionbar_title);
            title.setSingleLine();
            middle.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        right = new LinearLayout(context);
        row.addView(right);
        parent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (setup.titleFace != null) title.setTypeface(setup.titleFace);
        if (setup.titleSize != 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(setup.titleSize));
        }
        if (setup.titleColor != 0) title.setTextColor(ContextCompat.getColor(context, setup.titleColor));
        if (setup.leftIcon != 0) left.setImageResource(setup.leftIcon);
        if (setup.logo != 0) logo.setImageResource(setup.logo);
        reset();
    }

    private ImageButton newButton(Context context) {
        return setup.buttonStyle != 0 ? new ImageButton(context, null, 0, setup.buttonStyle)
                : new ImageButton(context, null, android.R.attr.borderlessButtonStyle);
    }

    private void refresh() {
        title.setVisibility(titleShown ? View.VISIBLE : View.GONE);
        logo.setVisibility(!titleShown && logoShown && setup.logo != 0 ? View.VISIBLE : View.GONE);
        left.setVisibility(leftShown ? View.VISIBLE : View.GONE);
    }

    /** Back to the built state: the builder's title, logo and left button, no right buttons. */
    public void reset() {
        titleShown = setup.titleShown;
        logoShown = setup.logoShown;
        leftShown = setup.leftIcon != 0;
        right.removeAllViews();
        refresh();
    }

    public void resetBar() {
        reset();
    }

    public void showTitle() {
        titleShown = true;
        refresh();
    }

    /** No title: the logo shows in its place. */
    public void hideTitle() {
        titleShown = false;
        refresh();
    }

    /** Shows the title with this text. */
    public void showTitle(String text) {
        title.setText(text);
        showTitle();
    }

    /** Sets the title text; whether it shows stays as it is. */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    /** Shows the logo while the title is hidden. */
    public void showLogo() {
        logoShown = true;
        refresh();
    }

    /** Shows the left button. */
    public void showLeftButton() {
        leftShown = true;
        refresh();
    }

    public void setOnButtonPressListener(@Nullable onButtonPressListener listener) {
        this.listener = listener;
    }

    public void setActionListener(@Nullable onButtonPressListener listener) {
        setOnButtonPressListener(listener);
    }

    /** Replaces the right buttons with those of the builder. */
    public void setRightButtons(buttonBuilder buttons) {
        right.removeAllViews();
        for (int i = 0; i < buttons.actions.size(); i++) {
            ImageButton button = newButton(toolbar.getContext());
            button.setImageResource(buttons.icons.get(i));
            Runnable action = buttons.actions.get(i);
            button.setOnClickListener(v -> action.run());
            right.addView(button);
        }
    }

    public void setRightButton(buttonBuilder buttons) {
        setRightButtons(buttons);
    }

    public void setButtons(buttonBuilder buttons) {
        setRightButtons(buttons);
    }

    public void removeRightButtons() {
        right.removeAllViews();
    }

    public void clearRightButton() {
        removeRightButtons();
    }
}
