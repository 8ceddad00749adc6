/*
 * Each method looks up the context's default shared preferences on every call and reads or writes
 * one key; reads give the passed default when the key is absent.
 */
package com.weldanor.utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences, the ones the settings screen uses too.
 */
public class SharedPreferencesUtils {

    public static String getPreferencesStringValue(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPreferencesStringValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after it already
        // sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getPreferencesBooleanValue(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPreferencesBooleanValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
