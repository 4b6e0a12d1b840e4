package com.evlelia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, inside App. The README's
 * start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsOptionsFromDataAndDateAWeekAhead() throws Exception {
        Activity activity = launch();

        assertTrue(activity.getApplication() instanceof App);
        assertEquals(Arrays.asList("Seaside", "City", "Mountains"), items(activity.findViewById(R.id.spOption1)));
        assertEquals(Arrays.asList("1 guest", "2 guests", "Family"), items(activity.findViewById(R.id.spOption2)));

        Calendar weekAhead = Calendar.getInstance();
        weekAhead.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(weekAhead.getTime()),
                ((TextView) activity.findViewById(R.id.tvOption3)).getText().toString());
    }

    private static List<Object> items(Spinner spinner) {
        Object[] items = new Object[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = spinner.getAdapter().getItem(i);
        return Arrays.asList(items);
    }
}
