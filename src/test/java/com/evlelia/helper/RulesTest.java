/*
 * Checks the rules under the screens on the shipped data: how DataProvider.generateList groups,
 * shuffles and saves card orders per option pair, how CardTimer resumes from or restarts on a
 * saved start, how it counts down, and the rating fallback of Card. Before each test the
 * DataProvider singleton is initialised against the Robolectric application and its
 * PreferencesHelper is taken, so tests can plant or read saved values directly.
 */
package com.evlelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlelia.helper.models.Card;
import com.evlelia.helper.models.CardTimer;
import com.evlelia.helper.providers.DataProvider;
import com.evlelia.helper.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules under the jobs: the card order, the card timers and the rating, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private DataProvider data;
    private PreferencesHelper preferences;

    /**
     * Also called mid-test to read the data again, as a fresh start of the app would.
     */
    @Before
    public void readData() {
        data = DataProvider.getInstance();
        data.init(RuntimeEnvironment.getApplication());
        preferences = data.getPreferences();
    }

    /**
     * Keeps the cards' order, so lists of ids can be compared position by position.
     */
    private static List<String> ids(List<Card> cards) {
        List<String> ids = new ArrayList<>();
        for (Card card : cards) ids.add(card.id);
        return ids;
    }

    @Test
    public void generateListShufflesEachGroupInPlaceAndLeavesNegativeOut() {
        Set<String> firsts = new HashSet<>();
        // Each option1 value is a different option pair with its own saved order, so twenty fresh
        // shuffles are made.
        for (int option1 = 0; option1 < 20; option1++) {
            List<String> ids = ids(data.generateList(option1, 0));
            // Only sets are compared because the order inside a group is random; the second set
            // check also rules out any extra card beyond those five.
            assertEquals(new HashSet<>(Arrays.asList("sea", "city")), new HashSet<>(ids.subList(0, 2)));
            assertEquals(new HashSet<>(Arrays.asList("park", "lake", "hills")), new HashSet<>(ids.subList(2, ids.size())));
            firsts.add(ids.get(0));
        }
        // Both cards having led some list shows the first group is really shuffled and not fixed.
        assertEquals(new HashSet<>(Arrays.asList("sea", "city")), firsts);
    }

    @Test
    public void generateListReusesTheOrderSavedForEachOptionPair() {
        List<String> first = ids(data.generateList(1, 2));
        // Keys read as data version, option1, option2: the pair (2, 1) lands in "1-2-1", so the
        // order of the two options matters.
        assertEquals(first, preferences.getStringList("1-1-2"));
        assertEquals(ids(data.generateList(2, 1)), preferences.getStringList("1-2-1"));

        // After reading the data again, the same pair must give back the saved order rather than a
        // new shuffle.
        readData();
        assertEquals(first, ids(data.generateList(1, 2)));
    }

    @Test
    public void timerGoesOnFromSavedStart() {
        // "1-t" is data version 1 plus the timer id; the start is 5.5 s ago. From 1:02:05 = 3725
        // s, 3725 − 5.5 = 3719.5 s, shown as 1:01:59.
        preferences.set("1-t", System.currentTimeMillis() - 5500);
        CardTimer timer = new CardTimer("t", "1:2:5");
        assertEquals(Arrays.asList(1L, 1L, 59L), Arrays.asList(timer.hours, timer.minutes, timer.seconds));
    }

    @Test
    public void timerWhosePeriodPassedStartsAgainFromFullValue() {
        long before = System.currentTimeMillis();
        // 3726000 ms is 3726 s, one second past the 3725 s period of 1:02:05, so the timer starts
        // over at full value.
        preferences.set("1-t", before - 3726000);
        CardTimer timer = new CardTimer("t", "1:2:5");
        assertEquals(Arrays.asList(1L, 2L, 5L), Arrays.asList(timer.hours, timer.minutes, timer.seconds));
        // The restart saves the current time as the new start, so it is no earlier than before.
        assertTrue(preferences.getLong("1-t", 0) >= before);
    }

    @Test
    public void countDownRollsOverSecondsMinutesHoursAndRestartsBelowZero() {
        CardTimer timer = new CardTimer("t", "1:2:5");
        timer.hours = 1;
        timer.minutes = 0;
        timer.seconds = 0;
        // One tick from 1:00:00 borrows through minutes and seconds, giving 0:59:59.
        timer.onCountDown();
        assertEquals(Arrays.asList(0L, 59L, 59L), Arrays.asList(timer.hours, timer.minutes, timer.seconds));

        timer.minutes = 0;
        timer.seconds = 0;
        long before = System.currentTimeMillis();
        // Hours are already 0 from the step before, so 0:00:00 minus a second would go below zero:
        // the timer starts over at 1:02:05 and saves a fresh start.
        timer.onCountDown();
        assertEquals(Arrays.asList(1L, 2L, 5L), Arrays.asList(timer.hours, timer.minutes, timer.seconds));
        assertTrue(preferences.getLong("1-t", 0) >= before);
    }

    @Test
    public void ratingThatIsNotANumberGetsTheDefault() {
        Card card = new Card();
        card.rating = "n/a";
        // "n/a" is not a number, so parsing falls back to the 2.5 default instead of failing.
        card.parseRating();
        assertEquals(2.5f, card.fRating, 0f);
    }
}
