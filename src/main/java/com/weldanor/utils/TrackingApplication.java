/*
 * Stand-in for the analytics service: screens and events are written to the log instead of being
 * sent anywhere.
 */
package com.weldanor.utils;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class TrackingApplication {

    private static final String TAG = "TRACKING";

    /**
     * The log line names the fragment's class, so fragment must not be null; a HomeFragment named
     * "start" logs "screen HomeFragment: start".
     */
    public static void trackScreen(Activity activity, Fragment fragment, String name) {
        Log.d(TAG, String.format("screen %s: %s", fragment.getClass().getSimpleName(), name));
    }

    /**
     * Missing parts become empty strings, so trackerEvent("search") logs "event search /  / ".
     */
    public static void trackerEvent(String category) {
        trackerEvent(category, "", "");
    }

    public static void trackerEvent(String category, String action) {
        trackerEvent(category, action, "");
    }

    public static void trackerEvent(String category, String action, String label) {
        Log.d(TAG, String.format("event %s / %s / %s", category, action, label));
    }

    public static void trackerEvent(String category, String action, String label, long value) {
        // %d prints value in full, so 42 ends the line with " / 42".
        Log.d(TAG, String.format("event %s / %s / %s / %d", category, action, label, value));
    }
}
