/*
 * Funnels every public overload into report, with the kind "default" or "http". Overloads that
 * take a Throwable send it as an exception. Overloads that take error text send that text as an
 * ERROR-level message. Each report also goes to the log, together with the category, the message
 * and the extras.
 */
package com.weldanor.utils;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

/**
 * Reports errors to Sentry, tagged with a category and a message, and to the log. Until Sentry is
 * initialised with a DSN, its reports go nowhere.
 */
public class SentryUtils {

    private static final String TAG = "SENTRY";

    public static void logSentryDefaultError(Context context, Throwable throwable, String category, String message) {
        // An empty map makes report's extras loop run zero times.
        logSentryDefaultError(context, throwable, category, message, Collections.emptyMap());
    }

    public static void logSentryDefaultError(Context context, Throwable throwable, String category, String message, Map<String, String> extras) {
        report(throwable, null, "default", category, message, extras);
    }

    public static void logSentryDefaultError(Context context, String error, String category, String message, Map<String, String> extras) {
        report(null, error, "default", category, message, extras);
    }

    public static void logSentryHttpError(Context context, Throwable throwable, String category, String message, Map<String, String> extras) {
        report(throwable, null, "http", category, message, extras);
    }

    public static void logSentryHttpError(Context context, String error, String category, String message, Map<String, String> extras) {
        report(null, error, "http", category, message, extras);
    }

    private static void report(Throwable throwable, String error, String kind, String category, String message, Map<String, String> extras) {
        // With category "db", message "open", no error text and no extras, this logs "db: open
        // {}", with two spaces because the missing error becomes "".
        Log.e(TAG, String.format("%s: %s %s %s", category, message, error == null ? "" : error, extras), throwable);
        // The tags and extras are set on a scope that applies to this one event only.
        Sentry.withScope(scope -> {
            scope.setTag("kind", kind);
            scope.setTag("category", category);
            scope.setExtra("message", message);
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                // String.valueOf turns a null extra value into "null" instead of failing.
                scope.setExtra(extra.getKey(), String.valueOf(extra.getValue()));
            }
            if (throwable != null) {
                Sentry.captureException(throwable);
            } else {
                // With no throwable and no error text, the message itself becomes the event's
                // text.
                Sentry.captureMessage(error == null ? message : error, SentryLevel.ERROR);
            }
        });
    }
}
