/*
 * Checks the launcher screen's first state: the application object is App, both spinners list the
 * English option labels in data order, the date field shows today plus seven days as dd.MM.yyyy,
 * and Find shows the bold font that the date field does not.
 */
package com.evlelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlelia.helper.utils.Typefaces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Starts the app as a launcher would (see Screens.launch). The README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsOptionsFromDataAndDateAWeekAhead() throws Exception {
        Activity activity = Screens.launch().get();

        assertTrue(activity.getApplication() instanceof App);
        assertEquals(Arrays.asList("Seaside", "City", "Mountains"), items(activity.findViewById(R.id.spOption1)));
        assertEquals(Arrays.asList("1 guest", "2 guests", "Family"), items(activity.findViewById(R.id.spOption2)));

        Calendar weekAhead = Calendar.getInstance();
        // Calendar.add rolls month and year over, e.g. 28 December plus 7 days gives 04.01 of the
        // next year.
        weekAhead.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(weekAhead.getTime()),
                ((TextView) activity.findViewById(R.id.tvOption3)).getText().toString());
    }

    @Test
    public void fontViewShowsFontNamedInLayoutOrKeepsDefault() throws Exception {
        Activity activity = Screens.launch().get();
        // Typefaces keeps one object per path, so a view given this font through Typefaces holds
        // this very object; assertSame checks identity, not equal fonts.
        Typeface named = Typefaces.get(activity, "fonts/DejaVuSans-Bold.ttf");

        assertSame(named, ((TextView) activity.findViewById(R.id.tvFind)).getTypeface());
        // The date field keeps some other typeface.
        assertNotSame(named, ((TextView) activity.findViewById(R.id.tvOption3)).getTypeface());
    }

    /**
     * Reads the items through the adapter in position order, since Spinner has no list of its own
     * to compare.
     */
    private static List<Object> items(Spinner spinner) {
        Object[] items = new Object[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = spinner.getAdapter().getItem(i);
        return Arrays.asList(items);
    }
}
