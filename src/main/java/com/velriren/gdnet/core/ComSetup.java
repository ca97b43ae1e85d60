package com.velriren.gdnet.core;

import android.annotation.SuppressLint;
import android.app.Application;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.velriren.gdnet.modules.IntegerVer;

/**
 * Static factories for toolbar builders and image request options; every toolbar variant starts
 * from the same base builder and then applies its own calls.
 */
public final class ComSetup {
    /**
     * Shared base for every toolbar variant; each public builder overrides parts of it, so a
     * change here reaches all of them.
     */
    private static BeastBar.Builder baseToolbarBuilder(Application application) {
        BeastBar.Builder bldr = new BeastBar.Builder()
                .titleFont(application, "AGaramondPro-Bold.otf")
                .logo(R.drawable.ic_logo_emporer_padding)
                .titleSize(R.dimen.tag_home_title)
                .background(R.drawable.toolbar_background)
                .titleColor(R.color.colorAccentBGrand)
                .layout(R.layout.p_bs_bar)
                .logoShown(true);

        return bldr;
    }

    /**
     * Starting point for every image request in this class; logo options build on top of it.
     */
    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .signature(new IntegerVer());
    }

    public static BeastBar.Builder buildMenuToolbar(Application application) {
        // The background set in the base is replaced here by a transparent drawable, so later
        // calls on the same builder win.
        BeastBar.Builder bldr = baseToolbarBuilder(application);

        bldr.leftIcon(R.drawable.btn_menu);

        bldr.background(R.drawable.trans)
                .flat()
                .logoShown(true)
                .showTitle();

        return bldr;
    }

    public static BeastBar.Builder buildBackToolbar(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr.leftIcon(R.drawable.emp_arrow_left)
                .logoShown(true);
        return bldr;
    }

    /**
     * Differs from the other back toolbars in passing false to logoShown, the reverse of the base
     * builder's setting.
     */
    public static BeastBar.Builder buildCompactBackToolbar(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .hideTitle()
                .buttonStyle(R.style.actionButtonCompact30)
                .leftIcon(R.drawable.emp_arrow_left)
                .logoShown(false);
        return bldr;
    }

    public static BeastBar.Builder buildBackToolbarSimple(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .leftIcon(R.drawable.emp_arrow_left)
                .showTitle()
                .logoShown(true);
        return bldr;
    }

    public static BeastBar.Builder buildBackToolbarPlain(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .leftIcon(R.drawable.emp_arrow_left)
                .showTitle()
                .logoShown(true);
        return bldr;
    }

    public static BeastBar.Builder buildBackToolbarNoTitle(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .leftIcon(R.drawable.emp_arrow_left)
                .hideTitle()
                .logoShown(true);
        return bldr;
    }

    /**
     * Calls centerCrop() on the result of logoRequestOptions, so the logo placeholder is kept.
     */
    public static RequestOptions cachedLogoRequestOptions() {
        RequestOptions req = logoRequestOptions();
        req.centerCrop();
        return req;
    }

    /**
     * CheckResult is suppressed because U is called for its effect on req and its return value is
     * dropped.
     */
    @SuppressLint("CheckResult")
    public static RequestOptions logoRequestOptions() {
        RequestOptions req = defaultRequestOptions();

        req.placeholder(R.drawable.ic_logo_emporer_padding);

        return req;
    }

    /** The bar of a promotion's page: back button and logo, the title hidden by the page. */
    public static BeastBar.Builder promotionBarSetup(Application application) {
        return buildBackToolbarNoTitle(application);
    }

    /** The bar of a special programme's page: back button and title. */
    public static BeastBar.Builder programBarSetup(Application application) {
        return buildBackToolbar(application);
    }

    /** The bar of the ticketing stepper: back button and the step's title. */
    public static BeastBar.Builder getToolbarSetup(Application application) {
        return buildBackToolbarSimple(application);
    }

    /** The bar of the sign-in flows: back button, the title hidden by the page. */
    public static BeastBar.Builder builderFlow(Application application) {
        return buildBackToolbarNoTitle(application);
    }

    /** A wide banner: cropped to its view, the logo while it loads. */
    public static RequestOptions bannerRequestOptions() {
        return cachedLogoRequestOptions();
    }

    /** A poster of a list: the logo while it loads. */
    public static RequestOptions getImageOptions() {
        return logoRequestOptions();
    }
}
