/*
 * Stores and reads per-gid description rows in table z of an SQLite file on external storage, and
 * fetches descriptions as text over HTTPS. putDescr and getDescr first call setAvailability, which
 * refreshes the static flags and file path that the rest of each call reads, so those static
 * fields are shared by all callers. putDescr replaces the rows of one gid, creating the table and
 * its (gid, ix) index on first use. getDescr prefers the app's DB when it reports a description
 * and otherwise falls back to the external file, formatting rows through getDescrFromDevice.
 * onResult finishes a download by renaming or deleting a temp file beside that database.
 */
package com.draralia.drwidget.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.SqlUtils;
import com.weldanor.utils.db.UpdateUtils;
import com.draralia.drwidget.db.DB;
import com.draralia.drwidget.entity.Description;
import com.draralia.drwidget.entity.Descriptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class DescrUtil implements HttpFileProc {

    /**
     * Both names must stay equal: setAvailability builds the path read and written here from
     * DESCRIPTIONS_DB_NAME, while onResult renames a finished download onto DATABASE_NAME.
     */
    private static final String DESCRIPTIONS_DB_NAME = "lxdb_widget";
    private static final String DATABASE_NAME = "lxdb_widget";

    /**
     * Only onResult uses this instance context; every other method is static and takes its own
     * context.
     */
    private Context context;

    public DescrUtil(Context context){
        this.context = context;
    }

    /**
     * Static state shared by all callers and rewritten by each setAvailability call; putDescr and
     * getDescr read these flags only after refreshing them.
     */
    private static boolean mExternalStorageAvailable = false;
    private static boolean mExternalStorageWriteable = false;
    /**
     * Holds the last path built by setAvailability; when storage is neither mounted nor read-only
     * it keeps its earlier value, possibly null.
     */
    private static String databaseFilePath;

    /**
     * Maps the storage state to the two flags: mounted with more than 53 MB free sets both true,
     * mounted read-only sets readable only, and any other state sets neither.
     */
    private static void setAvailability(Context ctx) {

        String state = Environment.getExternalStorageState();

        Log.i("DESCRIPTIONS_INFO STATE", state);

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            if(isEnoughSpace(ctx)) {
                mExternalStorageAvailable = mExternalStorageWriteable = true;
            } else {
                // Mounted but short of space clears only the writeable flag; the available flag
                // keeps whatever an earlier call set.
                mExternalStorageWriteable = false;
            }
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
            return;
        }
        // The path is the external files directory plus a separator plus the database name, for
        // example <files dir>/lxdb_widget; only the two mounted states reach this line.
        databaseFilePath = String.format("%s%s%s", ctx.getExternalFilesDir(null).toString(), File.separator, DESCRIPTIONS_DB_NAME);
    }

    /**
     * Free bytes are available blocks times block size, divided by 1024 twice: 20,000 blocks of
     * 4096 bytes give 81,920,000 bytes, about 78.1 MB, which passes the above-53 check.
     */
    private static boolean isEnoughSpace(Context ctx)
    {
        // A null context counts as enough space.
        if (ctx == null) return true;

        StatFs stat = new StatFs(ctx.getExternalFilesDir(null).getPath());
        // Calculate the available space in megabytes
        double availableSpace = (double)stat.getAvailableBlocksLong() * (double)stat.getBlockSizeLong();

        availableSpace = availableSpace / 1024 / 1024;

        Log.i("STORAGE_INFO", String.format("There is %s MB available", availableSpace));

        return availableSpace > 53;
    }

    /**
     * Replaces all rows of one gid with the given descriptions; it does nothing when storage is
     * not writeable, and it reports SQLite failures to Sentry instead of throwing.
     */
    public static void putDescr(Context context, int gid, Descriptions descriptions) {
        SQLiteDatabase database = null;
        // Last statement tried, reported with the error
        String lastSql = null;
        Log.i("DESCRIPTIONS_INFO", String.format("putDescr(%d)", gid));
        setAvailability(context);

        Log.i("DESCRIPTIONS_INFO", context.getExternalFilesDir(null).toString());

        if (mExternalStorageWriteable) {
            try {
                File mFile = new File(databaseFilePath);

                // For an existing file, the old rows of the gid are deleted, or table z is created
                // when missing, before inserting.
                if (mFile.exists()) {
                    Log.i("DESCRIPTIONS_INFO", "file EXIST");

                    database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE);

                    String sql;
                    if (SqlUtils.isTableExists(database, "z")) {
                        sql = String.format(com.weldanor.utils.Utils.PL, "DELETE FROM z WHERE gid=%d", gid);
                    } else {
                        // When the table is missing, sql is set to the index statement, so the
                        // shared execSQL below builds the index instead of running a delete on an
                        // empty table.
                        lastSql = "CREATE TABLE z (gid, caption, value, ix)";
                        database.execSQL("CREATE TABLE z (gid, caption, value, ix)");
                        sql = "CREATE INDEX z_gid_ix_ix ON z(gid, ix)";
                    }

                    // lastSql is updated before each schema or delete statement so the error
                    // report can name it; inserts in saveData do not update it, so an insert
                    // failure reports the statement run before them.
                    lastSql = sql;
                    database.execSQL(sql);

                    saveData(database, gid, descriptions);
                }
                else {
                    Log.i("DESCRIPTIONS_INFO", "file NOT EXIST");

                    // CREATE_IF_NECESSARY creates the file, so the schema is then built from
                    // scratch.
                    database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);

                    lastSql = "CREATE TABLE z (gid, caption, value, ix)";
                    database.execSQL("CREATE TABLE z (gid, caption, value, ix)");

                    lastSql = "CREATE INDEX z_gid_ix_ix ON z(gid, ix)";
                    database.execSQL("CREATE INDEX z_gid_ix_ix ON z(gid, ix)");

                    saveData(database, gid, descriptions);
                }
            } catch (SQLiteException e) {
                Log.e("Hello", "error -- " + e.getMessage(), e);

                HashMap<String, String> params = new HashMap<>();
                params.put("gid", String.valueOf(gid));
                if(lastSql != null)
                    params.put("sql", lastSql);
                SentryUtils.logSentryDefaultError(context, e, "Pobieranie opisów", "Błąd pobierania opisów leków z bazy.", params);
            } finally {
                // The database is closed on every path, including after an exception, once the
                // open has succeeded.
                if(database != null && database.isOpen())
                    database.close();
            }
        }
    }

    /**
     * Inserts one row per description in list order, with bound arguments so captions and values
     * need no escaping; it removes no earlier rows, so callers must delete first.
     */
    private static void saveData(SQLiteDatabase database, int gid, Descriptions descriptions) {
        Log.i("DESCRIPTIONS_INFO", String.format("saveData(%d)", gid));
        for (int dscIx = 0; dscIx < descriptions.Size(); dscIx++) {
            Description description = descriptions.Get(dscIx);

            database.execSQL("INSERT INTO z (gid, caption, value, ix) VALUES (?,?,?,?)", new Object[]{gid, description.getCaption(), description.getValue(), description.getIx()});
        }
    }

    /**
     * Returns the formatted rows for gid, trying the app's DB first and the external file second;
     * it yields an empty string when neither applies, and null when the chosen database lacks
     * table z.
     */
    public static String getDescr(Context context, int gid) {

        Log.i("DESCRIPTIONS_INFO", String.format("getDescr(%d)", gid));
        setAvailability(context);

        DB db = DB.getInstance(context);
        // The app's DB is used only when it reports a description for this gid and gives a
        // non-null handle; getDescrFromDevice will close that handle.
        if (db != null && db.hasDrugDescription(context, gid)) {

            SQLiteDatabase database = DB.getInstance( context ).getDb().getDb();
            if (database != null) {
                return getDescrFromDevice(context, gid, database);
            }
        }

        // Falls back to the external file only when storage is readable and the file already
        // exists, so no empty database is created here.
        if (mExternalStorageAvailable) {
            File mFile = new File(databaseFilePath);

            if (mFile.exists()) {
                SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilePath, null);

                return getDescrFromDevice(context, gid, database);
            }
        }

        return "";
    }

    /**
     * Formats all rows of gid ordered by ix, and closes the given database before returning
     * whether or not table z exists.
     */
    private static String getDescrFromDevice(Context context, int gid, SQLiteDatabase database) {
        setAvailability(context);
        // gid is an int, so concatenating it puts only digits into the SQL.
        String query = "SELECT caption, value, ix FROM z WHERE gid=" + gid + " ORDER BY ix";

        StringBuilder strValue = new StringBuilder();

        if(SqlUtils.isTableExists(database, "z")) {
            try (Cursor curs = database.rawQuery(query, null)) {
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop is skipped and an empty string is returned.
                curs.moveToFirst();

                while (!curs.isAfterLast()) {
                    // Each row becomes #z#0#caption#value#x# followed by a newline; caption Dose
                    // and value 1 tab give #z#0#Dose#1 tab#x#.
                    strValue.append("#z#0#").append(curs.getString(0)).append("#")
                            .append(curs.getString(1)).append("#x#\n");
                    curs.moveToNext();
                }
            } finally {
                database.close();
            }

            return strValue.toString();
        } else {
            database.close();
            return null;
        }
    }

    /**
     * Fetches a description by HTTPS GET and returns the trimmed body on status 200; any other
     * status, no network, or an IOException gives an empty string, and an IOException is also
     * reported to Sentry with gid and url.
     */
    public static String getDescrFromInternet(Context context, int gid) {

        String url = UpdateUtils.Application.getDescrFromInternetUrl(context, gid);
        Log.d("DRUG_DESCR", url);

        HttpsURLConnection urlConnection = null;

        try {
            if (com.weldanor.utils.Utils.isNetworkAvailable(context)) {
                StringBuilder sb = new StringBuilder();

                urlConnection = (HttpsURLConnection) new URL(url).openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                StringBuilder result = new StringBuilder();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));

                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line).append("\n");
                    }

                    bufferedReader.close();

                    // sb is still empty, so this returns the body with its lines joined by
                    // newlines and leading and trailing whitespace trimmed.
                    return sb.append(result.toString()).toString().trim();
                }
            }
        } catch (IOException e) {
            Log.e("DescrError", e.getMessage(), e);

            HashMap<String, String> params = new HashMap<>();
            params.put("gid", String.valueOf(gid));
            params.put("url", url);
            SentryUtils.logSentryHttpError(context, e, "Pobieranie opisów", "Błąd pobierania opisów leków z internetu.", params);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return "";
    }

    /**
     * Completes a download of the description database: on success the temp file replaces the
     * database file, otherwise the temp file is deleted; the outcome of either step is only
     * logged.
     */
    @Override
    public void onResult(boolean bResultOk) {

        File lCurrentFile = new File(context.getExternalFilesDir(null), "lxdb_widget_temp");
        Log.i("FILE_DESCR_INFO", lCurrentFile.exists() + "");

        if (bResultOk) {
            boolean lIsRenamed = lCurrentFile.renameTo(new File(context.getExternalFilesDir(null), DATABASE_NAME));
            Log.d("RENAME_SUCCESS", lIsRenamed + "");
        } else {
            boolean lIsDeleted = lCurrentFile.delete();
            Log.d("DELETE_SUCCESS", lIsDeleted + "");
        }
    }
}
