package com.evlelia.helper.utils;

/**
 * android.util.Log under one tag for the whole app.
 */
public class Log {
    private static final String TAG = "Helper";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
