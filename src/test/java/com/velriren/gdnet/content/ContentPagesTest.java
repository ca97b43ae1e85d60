/*
 * Drives the drawer's content screens from the inherited home activity against the test server and
 * checks what they show and which activities they start. Lists are read by laying them out in a
 * phone-sized frame and collecting the visible texts. Web pages are read from the last HTML the
 * web view was given. Link handling is checked by calling the web view client's
 * shouldOverrideUrlLoading directly.
 */
package com.velriren.gdnet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.google.android.material.tabs.TabLayout;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.movies.Screens;
import com.velriren.gdnet.topstac.PromotionNews;
import com.velriren.gdnet.tstepsmodules.party.PartyReg0;
import com.velriren.gdnet.ui.eat_drink.EatDrinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The drawer's content pages against the replacement server: promotions, about the cinemas, party, static pages, eat & drink. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest extends Screens {
    @Test
    public void thePromotionsListTheRunningNewsByTabAndOpenTheirPage() {
        tap(home, "Promotions");
        RecyclerView list = home.findViewById(R.id.l_recycler);
        TabLayout tabs = home.findViewById(R.id.promotion_tabs);
        // Only the first load is waited for. The tab changes below are checked after titles idles
        // the main looper, with no further wait.
        Async.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("IMAX week"), titles(list));
        tabs.getTabAt(2).select();
        assertEquals(List.of("Summer promotion"), titles(list));
        tabs.getTabAt(1).select();
        // The tab at index 1 lists both running items, and the ended spring item appears in none
        // of the tabs.
        assertEquals(List.of("Summer promotion", "IMAX week"), titles(list));
        assertFalse(texts(list).contains("Spring double bill (ended)"));

        // Row 0 of this tab is Summer promotion, so its image must start PromotionNews with post
        // id 801.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_holder).performClick();
        Intent page = started(home, PromotionNews.class);
        assertEquals(801, page.getIntExtra("post_id", -1));
        PromotionNews news = Robolectric.buildActivity(PromotionNews.class, page).setup().get();
        TextView topic = news.findViewById(R.id.topic);
        // The topic arrives asynchronously. Once it does, the story must show the promo code text
        // with the HTML paragraph tags gone.
        Async.waitUntil(() -> "Summer promotion".contentEquals(topic.getText()));
        String story = ((TextView) news.findViewById(R.id.story)).getText().toString();
        assertTrue(story, story.contains("SUMMER20") && !story.contains("<p>"));
    }

    @Test
    public void aboutTheCinemasLeadsToACinemaAndOneOfItsHouses() {
        tap(home, "Cinemas");
        tap(home, "About us");
        WebView about = home.findViewById(R.id.wv_content_block);
        Async.waitUntil(() -> loaded(about).contains("Lagoon Square Cinema"));
        // A tel link must start a dial intent with the same URI, and a mailto link a view intent.
        shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "tel:23456789");
        assertEquals(Intent.ACTION_DIAL, started(home, i -> "tel:23456789".equals(i.getDataString())).getAction());
        shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "mailto:info@moviehouse.example");
        assertEquals(Intent.ACTION_VIEW, started(home, i -> "mailto:info@moviehouse.example".equals(i.getDataString())).getAction());

        // The lv2 link carries the cinema code 1 and a URL-encoded name, which becomes the action
        // bar title of the EmpInstruction page it starts.
        shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "empcinema:lv2:1:Harbour%20Point%20Cinema");
        EmpInstruction cinema = Robolectric.buildActivity(EmpInstruction.class, started(home, EmpInstruction.class)).setup().get();
        WebView cinemaPage = cinema.findViewById(R.id.wv_content_block);
        // The cinema page's HTML must filter on cinema code 1 and list that cinema's IMAX House.
        assertTrue(loaded(cinemaPage).contains("c.code != \"1\"") && loaded(cinemaPage).contains("IMAX House"));
        assertEquals("Harbour Point Cinema", ((TextView) cinema.findViewById(R.id.ios_actionbar_title)).getText().toString());

        // The lv3 link joins the cinema and house codes as 1_12, and the house page must filter on
        // house code 12.
        shadowOf(cinemaPage).getWebViewClient().shouldOverrideUrlLoading(cinemaPage, "empcinema:lv3:1_12:IMAX%20House");
        EmpInstruction house = Robolectric.buildActivity(EmpInstruction.class, started(cinema, EmpInstruction.class)).setup().get();
        assertTrue(loaded(house.findViewById(R.id.wv_content_block)).contains("h.code == \"12\""));
    }

    @Test
    public void thePartyPageBookingLinkOpensTheBookingForm() {
        tap(home, "Party");
        WebView party = home.findViewById(R.id.wv_content_block);
        Async.waitUntil(() -> loaded(party).contains("Private parties"));
        // The booking link is the custom empparty:bookingform URI, and it must start PartyReg0.
        shadowOf(party).getWebViewClient().shouldOverrideUrlLoading(party, "empparty:bookingform");
        started(home, PartyReg0.class);
    }

    @Test
    public void aStaticPageLoadsItsPageFromTheServer() throws Exception {
        tap(home, "Others");
        tap(home, "Contact us");
        // The static page URL is the web base with a language and a content key. The test checks
        // that the web view was pointed at it, then fetches it to confirm the server answers 200
        // with the page text.
        String url = server.get().webUrl() + "/template.php?lang=eng&content=contact_us";
        assertEquals(url, shadowOf((WebView) home.findViewById(R.id.wv_content_block)).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Contact us"));
        }
    }

    @Test
    public void eatAndDrinkListsTheServersRestaurantsAndAnItemsDetail() {
        tap(home, "Eat & Drink");
        RecyclerView banners = home.findViewById(R.id.rv_eat_drink);
        Async.waitUntil(() -> banners.getAdapter().getItemCount() == 3);
        assertTrue(texts(banners).containsAll(List.of("Restaurants", "Food and drink", "Movie menu")));

        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The banner tap starts the next screen asynchronously, so the started intent is awaited
        // before it is read.
        Async.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        EatDrinkActivity restaurants = Robolectric.buildActivity(EatDrinkActivity.class, started(home, EatDrinkActivity.class)).setup().get();
        RecyclerView items = restaurants.findViewById(R.id.rv_eat_drink);
        // The list shows the header title and subtitle before the two restaurants.
        assertEquals(List.of("Restaurants", "Dine before the show.", "Harbour Grill", "Noodle Bar"), texts(items));
        // Tapping adapter position 2 must show Noodle Bar's title and subtitle in the same
        // activity once the main looper has idled.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Noodle Bar", ((TextView) restaurants.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Wonton noodles, level 1.", ((TextView) restaurants.findViewById(R.id.tv_subtitle)).getText().toString());
    }

    /**
     * Returns an empty string before any HTML is loaded, so waitUntil's contains checks keep
     * polling instead of failing on null.
     */
    static String loaded(View webView) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) webView).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }

    /** The texts the list shows, once laid out on a phone-sized screen. */
    static List<String> texts(RecyclerView list) {
        // A fixed 480 by 4000 frame lays out every row of these short lists, so each row's views
        // are attached and can pass isShown.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        // Hidden or empty TextViews are left out, so the result holds only text a user would see.
        for (View text : findAll(list, v -> v instanceof TextView && v.isShown() && ((TextView) v).length() > 0)) {
            texts.add(((TextView) text).getText().toString());
        }
        return texts;
    }

    /** The topics of the promotions and news the list shows. */
    private static List<String> titles(RecyclerView list) {
        // Idling first applies the adapter update from a tab change, and the call to texts is made
        // for its layout, so a view holder exists for every position.
        shadowOf(Looper.getMainLooper()).idle();
        texts(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, which
            // the layout above prevents for these lists.
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.topic)).getText().toString());
        }
        return out;
    }
}
