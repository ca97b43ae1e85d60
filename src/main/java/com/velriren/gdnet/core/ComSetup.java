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
                .x(application, "AGaramondPro-Bold.otf")
                .t(R.drawable.ic_logo_emporer_padding)
                .z(R.dimen.tag_home_title)
                .s(R.drawable.toolbar_background)
                .y(R.color.colorAccentBGrand)
                .w(R.layout.p_bs_bar)
                .v(true);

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

        bldr.r(R.drawable.btn_menu);

        bldr.s(R.drawable.trans)
                .u()
                .v(true)
                .B();

        return bldr;
    }

    public static BeastBar.Builder buildBackToolbar(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr.r(R.drawable.emp_arrow_left)
                .v(true);
        return bldr;
    }

    /**
     * Differs from the other back toolbars in passing false to v, the reverse of the base
     * builder's setting.
     */
    public static BeastBar.Builder buildCompactBackToolbar(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .C()
                .A(R.style.actionButtonCompact30)
                .r(R.drawable.emp_arrow_left)
                .v(false);
        return bldr;
    }

    public static BeastBar.Builder buildBackToolbarSimple(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .r(R.drawable.emp_arrow_left)
                .B()
                .v(true);
        return bldr;
    }

    public static BeastBar.Builder buildBackToolbarPlain(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .r(R.drawable.emp_arrow_left)
                .B()
                .v(true);
        return bldr;
    }

    public static BeastBar.Builder buildBackToolbarNoTitle(Application application) {
        BeastBar.Builder bldr = baseToolbarBuilder(application);
        bldr
                .r(R.drawable.emp_arrow_left)
                .C()
                .v(true);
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
