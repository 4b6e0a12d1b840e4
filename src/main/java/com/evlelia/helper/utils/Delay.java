package com.evlelia.helper.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs an action once after a delay that counts only while its screen is resumed: a pause stops
 * the count and the next resume goes on with the time that was left.
 */
public class Delay {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable run = this::run;
    private Runnable action;
    private long left;
    private long resumedAt;
    private boolean resumed;

    public void action(long ms, Runnable action) {
        this.action = action;
        this.left = ms;
        if (resumed) start();
    }

    public void onActivityResume() {
        resumed = true;
        if (action != null) start();
    }

    public void onActivityPause() {
        resumed = false;
        handler.removeCallbacks(run);
        if (action != null) left -= SystemClock.uptimeMillis() - resumedAt;
    }

    private void start() {
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(run, Math.max(left, 0));
    }

    private void run() {
        Runnable action = this.action;
        this.action = null;
        action.run();
    }
}
