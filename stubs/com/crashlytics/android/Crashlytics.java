package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-report service (not the service): start only logs.
 */
public class Crashlytics {

    public static void start(Context context) {
        // No crash handler is installed, unlike the service's start.
        Log.i("Crashlytics", "start " + context.getPackageName());
    }
}
