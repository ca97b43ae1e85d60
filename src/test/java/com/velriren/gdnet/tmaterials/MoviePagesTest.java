/*
 * Robolectric tests of the drawer's movie pages: now showing, IMAX, coming soon, special
 * programmes and a cinema's timetable. Extending Screens gives each test the server and a home
 * screen opened before it runs. Each test taps drawer rows by their text, takes the fragment in
 * drawer_fragment_container, waits until its movies are in and taps a poster or time. It then
 * checks the intent that started TicketingDetail or the booking steps. detailAndBack hands a
 * result back as the detail screen would, so a test can check that the page comes back in the
 * right style with the right item selected.
 */
package com.velriren.gdnet.tmaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.movies.Screens;
import com.velriren.gdnet.topstac.TicketingDetail;
import com.velriren.gdnet.tstepsmodules.StepperTicketingActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drawer's movie pages against the replacement server: now showing, its filters, coming soon, special programmes, a cinema. */
@RunWith(RobolectricTestRunner.class)
public class MoviePagesTest extends Screens {
    /**
     * Rows are tapped in the order given, so a submenu row is listed after the row that opens it.
     */
    private void open(int... drawerRows) {
        for (int row : drawerRows) tap(home, home.getString(row));
    }

    /**
     * The pages are framework fragments, so they are looked up through getFragmentManager.
     */
    private Fragment shown() {
        return home.getFragmentManager().findFragmentById(R.id.drawer_fragment_container);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        // Requires the exact class, so asking for the ticketing roller fails while the coming-soon
        // roller is shown.
        assertEquals(type, shown().getClass());
        return (T) shown();
    }

    /**
     * Keeps the movies' order, so the assertions also check the order they are shown in.
     */
    private static List<Integer> ids(List<movieHDetail> movies) {
        List<Integer> ids = new ArrayList<>();
        for (movieHDetail movie : movies) ids.add(movie.movieID);
        return ids;
    }

    /** The roller of this page once its movies are in, on the poster it shows. */
    private mv_h_roller_v3_ticketing roller(Class<? extends mv_h_roller_v3_ticketing> type) {
        mv_h_roller_v3_ticketing page = page(type);
        // Waits until the page's shown list has movies.
        Async.waitUntil(() -> !page.shown.isEmpty());
        return page;
    }

    private void tapPoster(mv_h_roller_v3_ticketing roller, int index) {
        // The poster is scrolled into view first, because a holder exists only for a bound
        // position.
        roller.picker_poster.scrollToPosition(index);
        Async.waitUntil(() -> roller.picker_poster.findViewHolderForAdapterPosition(index) != null);
        roller.picker_poster.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.image_hold).performClick();
    }

    /** TicketingDetail as it was opened, handing its extras back to the drawer page (result 3012). */
    private Intent detailAndBack(int style) {
        // started consumes the started intents up to and including the detail one, so a later call
        // sees only newer starts.
        Intent detail = started(home, TicketingDetail.class);
        // The result carries the detail's own extras back, plus the display style to return in.
        Intent back = new Intent().putExtras(detail).putExtra("poster_display_style", style);
        Fragment before = shown();
        shadowOf(home).receiveResult(detail, Activity.RESULT_CANCELED, back);
        // Waits for a new page instance, which shows that the page was replaced.
        Async.waitUntil(() -> shown() != before);
        return detail;
    }

    /** Taps the first poster of a grid or list page, once its movies are in. */
    private void tapFirst(mv_g_ticketing page, int view) {
        // Waits for items in the adapter and for a view with this id.
        Async.waitUntil(() -> page.adapter.getItemCount() > 0 && !findAll(page.getView(), v -> v.getId() == view).isEmpty());
        findAll(page.getView(), v -> v.getId() == view).get(0).performClick();
    }

    @Test
    public void nowShowingAsRollerGridAndListComesBackInItsStyleAndRollIndex() {
        open(R.string.peek_level_btn_movies, R.string.peek_level_btn_ticketing);
        mv_h_roller_v3_ticketing roller = roller(mv_h_roller_v3_ticketing.class);
        // Six movies in order; 105 is missing because it is listed under coming soon.
        assertEquals(Arrays.asList(101, 102, 103, 104, 106, 107), ids(roller.shown));
        tapPoster(roller, 2);
        // Poster 2 is movie 103. The detail gets its roll index and id, and is told the movie has
        // a schedule.
        Intent detail = detailAndBack(2);
        assertEquals(2, detail.getIntExtra("poster_roll_index", -1));
        assertEquals(103, detail.getIntExtra("post_id", 0));
        assertFalse(detail.getBooleanExtra("no_movie_schedule", true));
        mv_h_roller_v3_ticketing back = roller(mv_h_roller_v3_ticketing.class);
        // Coming back in style 2, the roller is again centred on poster 2.
        Async.waitUntil(() -> back.picker_poster.getCurrentItem() == 2);

        // The list-view icon switches the roller to the grid page. As traced here, a detail opened
        // from the grid carries style 0, a result with style 1 returns to the list page, and the
        // list page sends style 1.
        tapIcon(home, R.drawable.btn_listview);
        tapFirst(page(mv_g_ticketing.class), R.id.image_hold);
        assertEquals(0, detailAndBack(1).getIntExtra("poster_display_style", -1));
        tapFirst(page(mv_v_ticketing.class), R.id.stack_touch_area);
        assertEquals(1, started(home, TicketingDetail.class).getIntExtra("poster_display_style", -1));
    }

    @Test
    public void theImaxItemListsOnlyImaxMovies() {
        open(R.string.peek_level_btn_cinemas, R.string.peek_level_btn_imax);
        mv_h_roller_v3_ticketing roller = roller(mv_h_roller_v3_ticketing.class);
        // Only movie 102 is listed, and its detail is opened with is_imax set.
        assertEquals(Arrays.asList(102), ids(roller.shown));
        tapPoster(roller, 0);
        assertTrue(started(home, TicketingDetail.class).getBooleanExtra("is_imax", false));
    }

    @Test
    public void comingSoonHasMonthTabsAndOpensMoviesWithoutShowtimes() {
        open(R.string.peek_level_btn_movies, R.string.peek_level_btn_comingsoon);
        mv_h_roller_coming roller = (mv_h_roller_coming) roller(mv_h_roller_coming.class);
        // The first month tab holds only movie 105.
        assertEquals(Arrays.asList(105), ids(roller.shown));
        DiscreteScrollView months = home.findViewById(R.id.picker_month);
        assertEquals(2, months.getAdapter().getItemCount());
        months.setCurrentPosition(1);
        // The second tab also holds one movie. The test waits for both the new poster count and
        // the tab change.
        Async.waitUntil(() -> roller.picker_poster.getAdapter().getItemCount() == 1 && months.getCurrentItem() == 1);
        tapPoster(roller, 0);
        Intent detail = detailAndBack(2);
        // Coming-soon details are opened without a schedule, and they pass the month tab index.
        assertTrue(detail.getBooleanExtra("no_movie_schedule", false));
        assertEquals(1, detail.getIntExtra("poster_roll_t_index", -1));
        roller(mv_h_roller_coming.class);
        // Coming back, the page returns to month tab 1.
        Async.waitUntil(() -> ((DiscreteScrollView) home.findViewById(R.id.picker_month)).getCurrentItem() == 1);

        tapIcon(home, R.drawable.btn_listview);
        tapFirst(page(mv_g_coming.class), R.id.image_hold);
        assertTrue(detailAndBack(1).getBooleanExtra("no_movie_schedule", false));
        tapFirst(page(mv_v_comingsoon.class), R.id.stack_touch_area);
        // The first movie of the list page is 105.
        assertEquals(105, started(home, TicketingDetail.class).getIntExtra("post_id", 0));
    }

    @Test
    public void aSpecialProgrammeCardOpensItsFilms() {
        open(R.string.peek_level_btn_movies, R.string.peek_level_btn_specialprogram);
        View page = page(mv_special_program.class).getView();
        // Waits for the card title and its two poster tiles.
        Async.waitUntil(() -> texts(page, R.id.title_main).contains("Classic Nights") && findAll(page, v -> v.getId() == R.id.image_poster).size() == 2);
        click(findAll(page, v -> v.getId() == R.id.image_poster).get(1));
        Intent detail = started(home, TicketingDetail.class);
        // The second tile opens film 107 with a request id of 31.
        assertEquals(31, detail.getIntExtra("param_type_request_id", 0));
        assertEquals(107, detail.getIntExtra("post_id", 0));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCinemaListsEachDaysShowsAndATimeOpensThatShowsBooking() {
        open(R.string.peek_level_btn_cinemas);
        tap(home, "Harbour Point Cinema");
        View page = page(mv_cinema_movie_table.class).getView();
        DiscreteScrollView days = page.findViewById(R.id.picker_date);
        // Waits for at least three days, then moves to the last one.
        Async.waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() >= 3);
        days.setCurrentPosition(days.getAdapter().getItemCount() - 1);
        // The nine times shown on the last day, across all of the cinema's movies.
        List<String> times = Arrays.asList("11:00 AM", "04:30 PM", "09:15 PM", "06:45 PM", "11:30 PM", "01:00 PM", "07:45 PM", "02:00 PM", "08:30 PM");
        Async.waitUntil(() -> texts(page, R.id.l_bi_txt).size() == times.size());
        assertTrue(texts(page, R.id.l_bi_txt).containsAll(times));
        assertTrue(texts(page, R.id.title_main).containsAll(Arrays.asList("Harbour Point Cinema", "Starlight Voyage (IMAX)")));
        // The prices shown beside the times.
        assertTrue(texts(page, R.id.l_bi_time).containsAll(Arrays.asList("HK$100", "HK$150", "HK$300")));
        tap(home, "07:45 PM");
        Intent booking = started(home, StepperTicketingActivity.class);
        assertEquals(102, booking.getIntExtra("post_id", 0));
        // Tapping 07:45 PM books show 5131 of movie 102.
        assertEquals(5131, booking.getIntExtra("show_id", 0));
    }
}
