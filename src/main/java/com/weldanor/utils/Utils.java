/*
 * Static helpers for screens: network and screen-size checks, showing and hiding the soft
 * keyboard, an SDK version test, and a shortcut tip dialog whose "don't show again" choice is
 * stored through SharedPreferencesUtils. Most methods treat a null context as a reason to return
 * false or do nothing.
 */
package com.weldanor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    public static final Locale PL = new Locale("pl", "PL");

    /**
     * Date and time as the servers take them, e.g. "2024-03-05 14:07:09".
     */
    public static final SimpleDateFormat STANDARD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", PL);

    private static final String DONT_SHOW_SHORTCUT_TIP = "DONT_SHOW_SHORTCUT_TIP";

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // The size constants rise from small to extra-large, so "at least LARGE" covers both
        // tablet sizes.
        return context != null && screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True for large screens only, the seven-inch tablets.
     */
    public static boolean isSmallTablet(Context context) {
        return context != null && screenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static int screenSize(Context context) {
        // The mask keeps only the size bits of screenLayout and drops its other flags, such as
        // long or layout direction.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED toggles the keyboard for the whole window, so view only guards against a
            // null call and is not passed on.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static boolean isAndroidVersionOrHigher(int versionCode) {
        // For example, Build.VERSION_CODES.O gives true on Android 8.0 and later.
        return Build.VERSION.SDK_INT >= versionCode;
    }

    /**
     * Explains where a new shortcut is found, with a button that stops the tip from showing again.
     */
    public static void showShortcutTip(Context context) {
        // Both buttons close the dialog, but only the negative one stores the choice under
        // DONT_SHOW_SHORTCUT_TIP.
        new AlertDialog.Builder(context)
                .setMessage(R.string.shortcutTipInfo)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(R.string.dontShowItAgain, (dialog, which) ->
                        SharedPreferencesUtils.setPreferencesBooleanValue(context, DONT_SHOW_SHORTCUT_TIP, true))
                .show();
    }
}
