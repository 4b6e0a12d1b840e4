package com.evlelia.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Walks the app's screens as it joins them: the manifest's launcher activity first, then each
 * screen that the one before it started.
 */
public class Screens {

    /** Creates the manifest's content providers, as Android does when it starts the app, then its launcher. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The screen that this one started last, built from the intent that it started it with. */
    public static ActivityController<Activity> follow(Activity from) throws ClassNotFoundException {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** From the launcher: chooses the two options, taps Find and gives the screen that it starts. */
    public static ActivityController<Activity> search(int option1, int option2) throws Exception {
        Activity in = launch().get();
        ((Spinner) in.findViewById(R.id.spOption1)).setSelection(option1);
        ((Spinner) in.findViewById(R.id.spOption2)).setSelection(option2);
        shadowOf(Looper.getMainLooper()).idle();
        in.findViewById(R.id.tvFind).performClick();
        return follow(in);
    }

    /** As search, then waits out the search screen. */
    public static ActivityController<Activity> openResults(int option1, int option2) throws Exception {
        Activity search = search(option1, option2).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return follow(search);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
