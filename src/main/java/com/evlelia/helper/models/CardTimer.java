/*
 * Countdown for one card that survives restarts by saving its start time in preferences under a
 * key of the DataProvider version plus the card id. The constructor parses the "H:M:S" text into a
 * period and then restores or restarts the countdown from the saved start. onCountDown steps
 * hours, minutes and seconds down by one second and restarts the period once hours go below zero.
 */
package com.evlelia.helper.models;

import com.evlelia.helper.providers.DataProvider;
import com.evlelia.helper.utils.Utils;

public class CardTimer {
    public String id;
    public long initHours, initMinutes, initSeconds;
    public long hours, minutes, seconds;
    public long start, period; //период в милисекундах

    public CardTimer(String id, String timer) {
        this.id = id;
        // The text must have at least three colon-separated parts, or the parts[2] read throws.
        String[] parts = timer.split(":");
        initHours = Utils.parseInt(parts[0], 1);
        initMinutes = Utils.parseInt(parts[1], 1);
        initSeconds = Utils.parseInt(parts[2], 1);
        // Example: "1:30:00" gives (3600 + 1800 + 0) * 1000 = 5,400,000 ms.
        period = (initHours * 60 * 60 + initMinutes * 60 + initSeconds) * 1000;
        timerStartRead();
    }

    public void timerStartRead() {
        String name = DataProvider.getInstance().getVersion() + "-" + id;
        long current = System.currentTimeMillis();
        start = DataProvider.getInstance().getPreferences().getLong(name, -1L);
        // A missing key returns -1, so current - start far exceeds the period and the timer
        // restarts.
        if (current - start > period) {
            resetTimer();
            start = current;
        } else {
            // Example: period 5,400,000 ms with 1,000,000 ms already elapsed leaves 4400 s, which
            // splits into 1 h 13 min 20 s.
            long time = (period + start - current) / 1000;
            hours = time / 3600;
            minutes = (time - hours * 3600) / 60;
            seconds = time - hours * 3600 - minutes * 60;
        }
    }

    public void resetTimer() {
        String name = DataProvider.getInstance().getVersion() + "-" + id;
        start = System.currentTimeMillis();
        DataProvider.getInstance().getPreferences().set(name, start);

        hours = initHours;
        minutes = initMinutes;
        seconds = initSeconds;
    }

    public void onCountDown() {
        seconds--;
        if (seconds < 0) {
            seconds = 59;
            minutes--;
        }
        if (minutes < 0) {
            seconds = 59;
            minutes = 59;
            hours--;
        }
        if (hours < 0) {
            // Restarting saves a new start time, so after a restart the reload resumes from the
            // new period.
            resetTimer();
        }
    }

}
