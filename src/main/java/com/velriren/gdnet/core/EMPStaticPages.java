/*
 * Builds the URLs of the app's web pages from one base address and a language code. The language
 * is read once, in the constructor that create calls. Each URL method then fills a format string
 * with the base, that code and a page key or a numeric id. A language change after creation is
 * only picked up by a new instance.
 */
package com.velriren.gdnet.core;

import android.app.Application;

import com.draribex.sdk.LocaleUtils;

public final class EMPStaticPages {
    private final String langCode;

    private EMPStaticPages(Application application) {
        // Language index 0 maps to "eng" and every other index maps to "chi".
        this.langCode = (LocaleUtils.getLanguageIndex(application) == 0) ? "eng" : "chi";
    }

    public static EMPStaticPages create(Application application) {
        return new EMPStaticPages(application);
    }

    /**
     * The slots take the base, the language code and the content key, in that order; for example,
     * termsUrl with "eng" gives the base followed by
     * "/template.php?lang=eng&content=general_t_and_c".
     */
    private static final String format = "%s/template.php?lang=%s&content=%s";

    /** The web pages' base URL; the system property cinema.web.url points it at another server. */
    private final String webBase = System.getProperty("cinema.web.url", "https://www.moviehouse.example/webview/");

    public final String contactUsUrl() {
        return String.format(format, webBase, langCode, "contact_us");
    }

    public final String disclaimerUrl() {
        return String.format(format, webBase, langCode, "disclaimer");
    }

    public final String faqUrl() {
        return String.format(format, webBase, langCode, "faq");
    }

    public final String termsUrl() {
        return String.format(format, webBase, langCode, "general_t_and_c");
    }

    /**
     * Unlike the template pages, this URL carries no language code; %d writes showid as a plain
     * decimal.
     */
    public final String seatPlanUrl(int showid) {
        return String.format("%s/seatPlan.php?showid=%d", webBase, showid);
    }

    public final String cinemaHouseStatusUrl(int cinemaId) {
        return String.format("%s/mobile/cinemas/cinema_house_status.php?lang=%s&cinema_id=%d",
                webBase, this.langCode, cinemaId);
    }

    public final String privacyUrl() {
        return String.format(format, webBase, langCode, "privacy");
    }
}
