package com.weldanor.utils.db;

import android.content.Context;

import com.weldanor.utils.R;
import com.weldanor.utils.SharedPreferencesUtils;
import com.weldanor.utils.updateDbWithReminders.UpdateActivity;

/**
 * Addresses of the content server, all built on R.string.base_url (which ends with '/').
 */
public class UpdateUtils {

    public static class Application {

        /**
         * The descriptions database that the info screen downloads; the test one when
         * UpdateActivity.setDbTestDb chose it.
         */
        public static String getUpdateDescrUrl(Context context) {
            boolean test = SharedPreferencesUtils.getPreferencesBooleanValue(context, UpdateActivity.DESCR_TEST_DB_KEY, false);
            return context.getString(R.string.base_url) + (test ? "db/test/lxdb_widget.db" : "db/lxdb_widget.db");
        }

        /**
         * A JSON array of the drug group's package images, each {"src": base64 image}.
         */
        public static String getImageUrl(Context context, int gid) {
            return String.format("%simages/%d.json", context.getString(R.string.base_url), gid);
        }

        /**
         * The drug group's description as "#z#0#caption#value#x#" lines.
         */
        public static String getDescrFromInternetUrl(Context context, int gid) {
            return String.format("%sdescriptions/%d.txt", context.getString(R.string.base_url), gid);
        }
    }
}
