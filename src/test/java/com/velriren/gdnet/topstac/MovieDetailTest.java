/*
 * Tests movie and programme screens reached from the home screen, using the home field and the
 * view and intent helpers it inherits from Screens. A test starts a screen through its static
 * start method, opens the intent the app started with open, waits on Async until asynchronously
 * loaded data shows in views or adapters, then acts and checks the next started intent's extras or
 * a WebView's loaded HTML. The showtime test depends on order: choosing a cinema replaces the day
 * adapter before a day can be picked, and the looper must be advanced before a time box takes
 * taps. Each test builds its own activities and does not rely on another test's state.
 */
package com.velriren.gdnet.topstac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.draribex.sdk.model.gdboxoffice.movieOBase;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.dialogs.EmpHumanReminder;
import com.velriren.gdnet.dialogs.EmpInfTicketTypList;
import com.velriren.gdnet.dialogs.EmpMovieDetail;
import com.velriren.gdnet.flows.selectionadapters.RollerDayAdapter;
import com.velriren.gdnet.movies.Screens;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** A movie's details and showtimes, its trailer, sharing, its full info page, a special programme, and the booking popups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MovieDetailTest extends Screens {
    /** The screen that the home page started, opened with its intent. */
    private <T extends Activity> T open(Class<T> screen) {
        // Builds and sets up the activity with the intent that home started for that class, so
        // extras such as post_id reach it as they would in the app.
        return Robolectric.buildActivity(screen, started(home, screen)).setup().get();
    }

    /**
     * HTML loaded through loadDataWithBaseURL arrives asynchronously, so this waits until the
     * shadow WebView has recorded a load and then returns its data.
     */
    private static String page(WebView view) {
        Async.waitUntil(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pickingACinemaAndADayShowsItsTimesAndATimeOpensThatShow() {
        TicketingDetail.startMovieById(home, 101, false, false, false);
        TicketingDetail detail = open(TicketingDetail.class);
        DiscreteScrollView cinemas = detail.findViewById(R.id.picker_location);
        DiscreteScrollView days = detail.findViewById(R.id.picker_date);
        // Both the cinema adapter and the first showtimes have to be present before the pickers
        // can be moved.
        Async.waitUntil(() -> cinemas.getAdapter() != null && !texts(detail.l_recycler, R.id.l_bi_txt).isEmpty());
        assertEquals(Arrays.asList("All cinemas", "Harbour Point Cinema", "Lagoon Square Cinema"), texts(cinemas, R.id.gd_disbox));

        RollerDayAdapter allDays = detail.dayAdapter;
        // Choosing a cinema replaces dayAdapter with a new instance, so the test waits for the
        // reference to change before picking a day.
        cinemas.setCurrentPosition(2);
        Async.waitUntil(() -> detail.dayAdapter != allDays);
        // The last day is at getItemCount() minus 1, as counted in the new adapter.
        days.setCurrentPosition(detail.dayAdapter.getItemCount() - 1);
        // Sets are compared so the order of the times does not matter; Lagoon Square's last day
        // has these two shows.
        Async.waitUntil(() -> new HashSet<>(texts(detail.l_recycler, R.id.l_bi_txt)).equals(new HashSet<>(Arrays.asList("12:15 PM", "06:00 PM"))));

        RollerDayAdapter lagoonDays = detail.dayAdapter;
        cinemas.setCurrentPosition(0);
        Async.waitUntil(() -> detail.dayAdapter != lagoonDays);
        days.setCurrentPosition(detail.dayAdapter.getItemCount() - 1);
        // With all cinemas chosen, the last day lists 7 times across both cinemas, each listed
        // under its cinema title.
        Async.waitUntil(() -> texts(detail.l_recycler, R.id.l_bi_txt).size() == 7);
        assertTrue(texts(detail.l_recycler, R.id.title_main).containsAll(Arrays.asList("Harbour Point Cinema", "Lagoon Square Cinema")));
        // A time box takes taps from 3 s after the screen's clock starts (no double booking).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(detail, "07:45 PM");
        Intent booking = started(detail, StepperTicketingActivity.class);
        // The tapped show belongs to movie version 102, not the 101 that was opened, and the
        // booking intent carries that version's id, show and title.
        assertEquals(102, booking.getIntExtra("post_id", 0));
        assertEquals(5131, booking.getIntExtra("show_id", 0));
        assertEquals("Starlight Voyage (IMAX)", booking.getStringExtra("title"));
    }

    @Test
    public void aMovieWithNoShowsOfTheChosenKindLeavesTheDetailsEmpty() {
        // Movie 103 started with the first flag set has no matching shows; the test waits for a
        // log under the tag step and then finds movieDetail still null.
        TicketingDetail.startMovieById(home, 103, true, false, false);
        TicketingDetail detail = open(TicketingDetail.class);
        Async.waitUntil(() -> ShadowLog.getLogsForTag("step").size() > 0);
        assertNull(detail.movieDetail);
    }

    @Test
    public void theTrailerSlidePlaysTheVideo() {
        TicketingDetail.startMovieById(home, 103, false, false, false);
        TicketingDetail detail = open(TicketingDetail.class);
        // The play button inside the slide layout appears only after the slides load.
        Async.waitUntil(() -> !findAll(detail.lslidelayout, v -> v.getId() == R.id.play_button && v.isShown()).isEmpty());
        click(findAll(detail.lslidelayout, v -> v.getId() == R.id.play_button).get(0));
        YoutubeVid player = Robolectric.buildActivity(YoutubeVid.class, started(detail, YoutubeVid.class)).setup().get();
        // The player loads the embed URL with autoplay set to 1, read back from the WebView's last
        // loaded URL.
        assertEquals("https://www.youtube.com/embed/Or4nchArd01?autoplay=1",
                shadowOf((WebView) findAll(player.getWindow().getDecorView(), v -> v instanceof WebView).get(0)).getLastLoadedUrl());
    }

    @Test
    public void aMovieIsSharedByItsLinkAndItsInfoButtonOpensTheFullInfoPage() {
        TicketingDetail.startMovieById(home, 103, false, false, false);
        TicketingDetail detail = open(TicketingDetail.class);
        Async.waitUntil(() -> detail.movieDetail != null);
        // The category field joins the two regions' ratings into one string.
        assertEquals("IIB (HK), C (Macau)", detail.category_fd.getText().toString());
        tapIcon(detail, R.drawable.button_share);
        // Sharing goes through a chooser whose wrapped intent holds the movie's link as
        // EXTRA_TEXT.
        Intent share = started(detail, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("https://www.ticketing.example/en/ticketing/movie_detail/showing/103"));

        tapIcon(detail, R.drawable.button_info);
        EmpMovieDetail info = Robolectric.buildActivity(EmpMovieDetail.class, started(detail, EmpMovieDetail.class)).setup().get();
        assertTrue(page(info.findViewById(R.id.wv_content_block)).contains("<h2>The Last Orchard</h2>"));

        // a version group without a schedule (coming soon) shows its name, shares its first film and opens its info
        movieOBase group = new movieOBase();
        // A version group with only an id and no schedule goes through startNoSchedule, and the
        // screen fills in the rest from the server.
        group.movieVersionGroupID = 201;
        TicketingDetail.startNoSchedule(home, group, -1, false, false, false);
        TicketingDetail soon = open(TicketingDetail.class);
        Async.waitUntil(() -> soon.movieDetail != null);
        assertEquals("Starlight Voyage", ((TextView) soon.findViewById(R.id.ios_actionbar_title)).getText().toString());
        tapIcon(soon, R.drawable.button_share);
        // The trailing space after 101 checks that the link ends at id 101 and that more text
        // follows it.
        assertTrue(started(soon, i -> Intent.ACTION_CHOOSER.equals(i.getAction())).<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).startsWith("https://www.ticketing.example/en/ticketing/movie_detail/showing/101 "));
        tapIcon(soon, R.drawable.button_info);
        started(soon, EmpMovieDetail.class);
    }

    @Test
    public void aSpecialProgrammeListsItsFilmsAndAFilmOpensItsShowtimes() {
        SpecialProgramDetail.start(home, 301);
        SpecialProgramDetail programme = open(SpecialProgramDetail.class);
        // Waits until both of the programme's films have loaded their poster views.
        Async.waitUntil(() -> findAll(programme.mRev, v -> v.getId() == R.id.image_poster).size() == 2);
        assertTrue(programme.extra_description.getText().toString().startsWith("Restored classics"));
        click(findAll(programme.mRev, v -> v.getId() == R.id.image_poster).get(0));
        Intent film = started(programme, TicketingDetail.class);
        // The film intent carries request type 31 together with the film's post_id 106.
        assertEquals(31, film.getIntExtra("param_type_request_id", 0));
        assertEquals(106, film.getIntExtra("post_id", 0));
    }

    @Test
    public void theRemindersShowEachFlaggedItemInOrder() {
        // The extras set 3D, VIP and D-Box together, so all three reminder texts appear on one
        // page.
        Intent intent = new Intent(home, EmpHumanReminder.class).putExtra("is3D", true).putExtra("VIPHse", true).putExtra("isDbox", true);
        EmpHumanReminder reminder = Robolectric.buildActivity(EmpHumanReminder.class, intent).setup().get();
        String page = page(reminder.findViewById(R.id.wv_content_block));
        int threeD = page.indexOf(home.getString(R.string.reminder_message_threed_descr));
        int dbox = page.indexOf(home.getString(R.string.reminder_message_dbox_descr));
        int vip = page.indexOf(home.getString(R.string.reminder_message_vip_treat_descr));
        // The page lists 3D, then D-Box, then VIP, an order that differs from the order the extras
        // were added in; threeD above 0 also rules out a missing text, which gives minus 1.
        assertTrue(threeD > 0 && dbox > threeD && vip > dbox);
        assertTrue(page.contains("REMINDER"));
    }

    @Test
    public void theTicketTypesOfAShowAreListed() {
        // Show 5131 of movie 102 is the same show that the booking test opens.
        EmpInfTicketTypList.start(home, 5131, 102);
        EmpInfTicketTypList types = open(EmpInfTicketTypList.class);
        // Ticket types load asynchronously, so the test waits for the first type_info text before
        // reading the adult price.
        Async.waitUntil(() -> !texts(types.getWindow().getDecorView(), R.id.type_info).isEmpty());
        assertTrue(texts(types.getWindow().getDecorView(), R.id.type_info).get(0).startsWith("Adult: HKD 150"));
    }
}
