/*
 * Drives the launcher form and the search screen through the Screens helpers. It checks the date
 * picker against the shown date, the warning for a past date, the search screen's two-second wait
 * before it opens ActivityOut with the chosen options, that a pause holds that wait, and that a
 * German device reads German data. Time passes only when a test idles Robolectric's main looper,
 * so every wait here is exact.
 */
package com.evlelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlelia.helper.ui.activity.ActivityOut;
import com.evlelia.helper.ui.activity.ActivitySearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Opens the date dialog from the date field, sets the date (month zero-based, as Calendar),
     * confirms with the positive button, then idles the main looper so work posted by the callback
     * is done before the caller reads the field.
     */
    private static void pickDate(Activity in, int year, int month, int day) {
        in.findViewById(R.id.tvOption3).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datePickerOpensAtShownDateAndShowsThePickedOne() throws Exception {
        Activity in = Screens.launch().get();
        in.findViewById(R.id.tvOption3).performClick();

        // On launch the field shows today plus seven days, and the dialog must open on that date;
        // both sides use zero-based months.
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar weekAhead = Calendar.getInstance();
        weekAhead.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(weekAhead.get(Calendar.YEAR), picker.getYear());
        assertEquals(weekAhead.get(Calendar.MONTH), picker.getMonth());
        assertEquals(weekAhead.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

        pickDate(in, 2031, Calendar.MARCH, 5);
        // Shown as dd.MM.yyyy: Calendar.MARCH is 2 but prints as 03.
        assertEquals("05.03.2031", ((TextView) in.findViewById(R.id.tvOption3)).getText().toString());
    }

    @Test
    public void findWithPastDateWarnsAndStaysPut() throws Exception {
        Activity in = Screens.launch().get();
        // Any date before today; Find must refuse it.
        pickDate(in, 2020, Calendar.JANUARY, 1);

        in.findViewById(R.id.tvFind).performClick();

        assertEquals(in.getString(R.string.act_warn_date), ShadowToast.getTextOfLatestToast());
        // Nothing was started, so Find only warned.
        assertNull(shadowOf(in).getNextStartedActivity());
    }

    /** Taps Find with options 2 and 1 and returns the search screen it starts. */
    private static ActivityController<Activity> search() throws Exception {
        // Option positions 2 and 1 are expected back as the option1 and option2 extras of the
        // results intent.
        ActivityController<Activity> search = Screens.search(2, 1);
        assertEquals(ActivitySearch.class, search.get().getClass());
        return search;
    }

    /**
     * Checks that the search screen handed both options on to ActivityOut and finished itself.
     */
    private static void assertResultsStarted(Activity search) {
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityOut.class.getName(), results.getComponent().getClassName());
        assertEquals(2, results.getIntExtra("option1", -1));
        assertEquals(1, results.getIntExtra("option2", -1));
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchOpensResultsWithChosenOptionsAfterTwoSeconds() throws Exception {
        Activity search = search().get();

        // At 1.9 s the wait has not run out; the next 100 ms reaches exactly 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(search).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertResultsStarted(search);
    }

    @Test
    public void pausedSearchOpensResultsOnlyAfterResume() throws Exception {
        ActivityController<Activity> search = search();
        // One second counts while the screen is resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        search.pause();
        // Five paused seconds must not count, so nothing opens and the screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(search.get()).getNextStartedActivity());
        assertFalse(search.get().isFinishing());

        search.resume();
        // After resume only the second left is needed: 1 + 1 = 2 s in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertResultsStarted(search.get());
    }

    @Test
    @Config(qualifiers = "de")
    public void germanDeviceReadsGermanData() throws Exception {
        // The "de" qualifier selects German resources, so the first option reads "Meer" where the
        // English data has "Seaside".
        Spinner spOption1 = Screens.launch().get().findViewById(R.id.spOption1);
        assertEquals("Meer", spOption1.getAdapter().getItem(0));
    }
}
