package com.weldanor.utils.updateDbWithReminders;

import android.content.Context;

import com.weldanor.utils.SharedPreferencesUtils;

/**
 * Keeps the choice between the test and the production descriptions database, which
 * UpdateUtils.Application.getUpdateDescrUrl reads.
 */
public class UpdateActivity {

    /**
     * Default-preferences key of the choice; true picks the test database.
     */
    public static final String DESCR_TEST_DB_KEY = "DESCR_TEST_DB";

    /**
     * Stores the choice for the following downloads. The callers pass an empty string as the last
     * argument, and nothing reads it.
     */
    public static void setDbTestDb(Context context, boolean test, String unused) {
        SharedPreferencesUtils.setPreferencesBooleanValue(context, DESCR_TEST_DB_KEY, test);
    }
}
