/*
 * Checks that CMS content comes back through both CMS APIs from the replacement server, and that
 * eat and drink banners lead to their sections' pages.
 */
package com.draribex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draribex.sdk.model.eat_drink.EatDrink;
import com.draribex.sdk.model.eat_drink.RestaurantBanner;
import com.draribex.sdk.model.gdstatic.fbObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** CmsAPIJ and CmsAPITX pages on the web base URL, and the eat and drink pages of MovieTicketingAPI. */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest extends ApiTestBase {

    @Test
    public void cmsPagesComeFromTheWebBaseUrl() {
        // Each call gets its own Outcome, since done never resets once a callback has run.
        Outcome<fbObj> facebook = new Outcome<>();
        cinema().getCmsApiJ().getFacebookStatus(facebook);
        assertEquals("true", facebook.value().enabled);
        Outcome<String> instruction = new Outcome<>();
        cinema().getCmsApiJ().getTicketBoxInstruction(instruction);
        assertTrue(instruction.value().contains("\"vip\""));
        Outcome<String> movie = new Outcome<>();
        cinema().getCmsApiJ().fetchMovieDetail(101, movie);
        assertTrue(movie.value().contains("Mara Quell"));
        Outcome<String> party = new Outcome<>();
        cinema().getCmsApiTx().fetchPageContent("chi", 122, party);
        assertTrue(party.value().contains("私人包場"));
        Outcome<String> intro = new Outcome<>();
        cinema().getCmsApiTx().fetchMembershipIntro("eng", "vip", intro);
        assertTrue(intro.value().contains("VIP membership"));
        // Page 999 is absent from the server's data; a 404 in code shows the error arrived through
        // the Throwable form of onError.
        Outcome<String> missing = new Outcome<>();
        cinema().getCmsApiTx().fetchPageContent("eng", 999, missing);
        assertEquals(404, missing.failure().code);
    }

    @Test
    public void eatAndDrinkBannersOpenTheirSections() {
        // A guest session is opened before the MovieTicketingAPI calls.
        guest();
        Outcome<RestaurantBanner> banners = new Outcome<>();
        ticketing().fetchRestaurantBanner("en", banners);
        List<EatDrink> list = banners.value().getBanners();
        assertEquals(3, list.size());
        assertEquals("1", list.get(0).getSection());
        Outcome<EatDrink> restaurants = new Outcome<>();
        // The first banner's section id, asserted as "1" above, is passed back unchanged to fetch
        // that section's list in another language.
        ticketing().fetchEatDrink(list.get(0).getSection(), "zh", restaurants);
        assertEquals("海港扒房", restaurants.value().getItems().get(0).getTitle());
    }
}
