/*
 * Robolectric tests of MovieDataFactory's schedule and grouping rules, run on model objects built
 * by hand instead of server data. The first test collects show days from a four-show schedule with
 * collectScheduleTimes, then checks which day an after-midnight show falls under with
 * matchesTimeSlot and which days survive the cinema filter in filterTimesByFormat. The second test
 * feeds five films to groupMoviesByGroupId and checks how many cards it makes, the order of their
 * tiles and each tile's position. The show and film helpers set just the ids and the time these
 * tests vary.
 */
package com.velriren.gdnet.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draribex.sdk.model.gdboxoffice.movieHDetail;
import com.draribex.sdk.model.gdboxoffice.movieSchedule;
import com.draribex.sdk.model.gdboxoffice.movieScheduleItem;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.flows.flexitem.SpecialProgramListItem;
import com.velriren.gdnet.flows.modelbind.TimeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the movie pages rest on: show days (overnight shows), the day and cinema filters, special programme cards. */
@RunWith(RobolectricTestRunner.class)
public class MovieDataRulesTest {
    /**
     * The Robolectric application; collectScheduleTimes, filterTimesByFormat and TimeItem all take
     * it, and the day labels asserted below are formatted through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Puts the same number in the hall, location and cinema ids, so the filter results do not
     * depend on which of the three the factory reads.
     */
    private static movieScheduleItem show(int showId, int cinemaId, String when) {
        movieScheduleItem item = new movieScheduleItem();
        item.showId = showId;
        item.hallId = cinemaId;
        item.locationId = cinemaId;
        item.cinemaId = cinemaId;
        // Day-first date and time, as the trace below reads it: "09/03/2030 01:30" is 9 March at
        // 01:30.
        item.showDateTime = when;
        return item;
    }

    /**
     * The second test treats programme 0 as no programme (film 103 gets no card) and version group
     * 0 as no group (films 106 and 107 keep a tile each).
     */
    private static movieHDetail film(int id, int versionGroup, int programme) {
        movieHDetail film = new movieHDetail();
        film.movieID = id;
        film.movieVersionGroupID = versionGroup;
        film.movieGroupID = programme;
        return film;
    }

    @Test
    public void anOvernightShowBelongsToTheDayBefore() {
        // Shows 1 and 3 are on 8 March at cinema 1, show 2 is at 01:30 on 9 March at cinema 1, and
        // show 4 is at 11:00 on 9 March at cinema 2.
        movieSchedule schedule = new movieSchedule();
        schedule.scheduleItems = Arrays.asList(show(1, 1, "08/03/2030 14:00"), show(2, 1, "09/03/2030 01:30"),
                show(3, 1, "08/03/2030 20:00"), show(4, 2, "09/03/2030 11:00"));
        ArrayList<TimeItem> days = new ArrayList<>();
        MovieDataFactory.collectScheduleTimes(context, schedule, days, new ArrayList<>());

        // Only two days appear: 8 March takes shows 1, 3 and the 01:30 show 2, and 9 March exists
        // only because of show 4 at cinema 2.
        assertEquals(2, days.size());
        assertEquals("08 Mar (Fri)", days.get(0).getFormatted());
        assertEquals("09 Mar (Sat)", days.get(1).getFormatted());
        // A time item for show 2, the 01:30 show, built the way the pages build one per show.
        TimeItem afterMidnight = new TimeItem(context, 2, schedule.scheduleItems.get(1));
        assertTrue(MovieDataFactory.matchesTimeSlot(days.get(0), afterMidnight));
        // Its calendar date is 9 March, but it must not match that day, or the show would appear
        // under two days.
        assertFalse(MovieDataFactory.matchesTimeSlot(days.get(1), afterMidnight));
        // An 11:00 show on 9 March is a normal daytime show, so it must not match 8 March.
        assertFalse(MovieDataFactory.matchesTimeSlot(days.get(0), new TimeItem(context, 4, schedule.scheduleItems.get(3))));
        // The after-midnight show is expected to be flagged as visible through isMidVisible.
        assertTrue(afterMidnight.isMidVisible());

        // The days offered for one cinema are those with its shows; -1 is every cinema.
        HashMap<Integer, List<movieScheduleItem>> byMovie = new HashMap<>();
        byMovie.put(101, schedule.scheduleItems);
        // Cinema 2 has only show 4, so 8 March drops out and only 9 March is left.
        assertEquals(Arrays.asList(days.get(1)), MovieDataFactory.filterTimesByFormat(context, byMovie, days, 2, -1));
        // With -1 for both arguments, no day is removed and the list keeps its order.
        assertEquals(days, MovieDataFactory.filterTimesByFormat(context, byMovie, days, -1, -1));
    }

    @Test
    public void specialProgrammesMakeOneCardEachWithOneTilePerVersionGroup() {
        // Each card is keyed by an entry of an integer and one film of its programme, and it maps
        // to that card's tiles.
        HashMap<Map.Entry<Integer, movieHDetail>, ArrayList<SpecialProgramListItem>> cards = new HashMap<>();
        // Films 106 and 107 share programme 301 and have no version group. Films 101 and 102 share
        // programme 302 and version group 201. Film 103 has no programme.
        MovieDataFactory.groupMoviesByGroupId(cards, Arrays.asList(film(106, 0, 301), film(101, 201, 302),
                film(102, 201, 302), film(103, 0, 0), film(107, 0, 301)));

        // Programmes 301 and 302 each make one card, and film 103 makes none.
        assertEquals(2, cards.size());
        for (Map.Entry<Map.Entry<Integer, movieHDetail>, ArrayList<SpecialProgramListItem>> card : cards.entrySet()) {
            List<SpecialProgramListItem> tiles = card.getValue();
            if (card.getKey().getValue().movieGroupID == 301) {
                assertEquals(0, (int) card.getKey().getKey());
                // The tiles keep the input order: 106 comes first, then 107.
                assertEquals(Arrays.asList(106, 107), Arrays.asList(tiles.get(0).getSequence(), tiles.get(1).getSequence()));
                assertEquals(0, tiles.get(0).getPosition());
            } else {
                // Films 101 and 102 share version group 201, so they fold into one tile, and that
                // tile's position is the group id.
                assertEquals(1, tiles.size());
                assertEquals(201, tiles.get(0).getPosition());
            }
        }
    }
}
