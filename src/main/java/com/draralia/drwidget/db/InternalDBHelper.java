/*
 * Keeps a writable SQLite file, copied once from the app's assets into the app's database folder,
 * and stores favourites grouped into named sections plus a separate list of pinned gids.
 * getInstance builds a single shared helper whose constructor copies the asset when no file exists
 * yet and opens it directly, keeping the handle in the database field that every query method
 * uses. Before touching sections, most methods check that the sections table exists and, if not,
 * rebuild favs with a section_id column. The pinned table is created the first time getPinned or
 * checkIfIsPinned runs.
 */
package com.draralia.drwidget.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.SqlUtils;
import com.weldanor.utils.Utils;
import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.Section;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class InternalDBHelper extends SQLiteOpenHelper {
    // The Android's default system path of your application database.
    private static String DB_PATH;
    /**
     * Handle opened by openDataBase on the copied file; onUpgrade may replace it with the handle
     * the framework passed in. Every query method reads from it.
     */
    private SQLiteDatabase database;
    /**
     * Name of the section with id 1. It is spliced into the migration SQL, so it must be set
     * before any migration runs; the constructor sets it last, and migrations only run from
     * instance methods called later.
     */
    private String defaultSectionName;

    /**
     * Running totals that copyDataBase uses only for its log lines; the constructor resets them to
     * zero before each copy.
     */
    private int bytes_copied = 0;
    private int blocks_copied = 0;

    // Database params
    private static final String DB_NAME = "baza_lekow.db";

    private static final String FAVS_TABLE = "favs";
    private static final String GID = "gid";
    private static final String SECTION_ID = "section_id";
    private static final int DB_VERSION = 2;

    private static final String PINNED_TABLE = "pinned";
    private static final String SECTIONS_TABLE = "sections";
    private static final String NAME = "name";


    // singleton instance
    private static InternalDBHelper sInstance;

    /**
     * Synchronized so two threads can't both find sInstance null and copy the asset twice. If the
     * constructor throws, sInstance stays null and the next call tries again.
     */
    public static synchronized InternalDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InternalDBHelper(context);
        }

        return sInstance;
    }

    private InternalDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // openDataBase opens DB_PATH + DB_NAME, while the copy goes to getDatabasePath(DB_NAME).
        // The two must name the same file, so the folder is taken from getDatabasePath, with the
        // trailing separator.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
        // checkDataBase also creates the database folder when it is missing, so the
        // FileOutputStream in copyDataBase can create the file.
        boolean dbexist = checkDataBase(context);

        if (dbexist) {
            openDataBase();
        } else {
            bytes_copied = 0;
            blocks_copied = 0;
            createDataBase(context);
            openDataBase();
        }
        // Read after the database is open; only the lazy migrations use it, and they never run
        // during construction.
        defaultSectionName = context.getString(R.string.fav);
    }

    /**
     * Wraps the copy so a failure leaves no file behind: a half-written file would make
     * checkDataBase report true on the next launch and the copy would never be retried.
     */
    private void createDataBase(Context context) {
        try {
            // this will copy database if it doesn't exist
            copyDataBase(context);
        } catch (IOException e) {
            File dbFileMaybeDeleted = new File(context.getDatabasePath(DB_NAME).getPath());
            if (dbFileMaybeDeleted.exists())
                dbFileMaybeDeleted.delete();

            e.printStackTrace();
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("ścieżka", dbFileMaybeDeleted.getPath());
            SentryUtils.logSentryDefaultError(context, e, "Baza danych", "Błąd kopiowania bazy", attributes);
            // Throwing makes the constructor fail, so getInstance leaves sInstance null rather
            // than keeping a helper with no usable database.
            throw new RuntimeException("Error copying database (see stack-trace above)");
        }

    }

    // method which checks, if database exist
    private boolean checkDataBase(Context context) {
        // Existence alone decides the result; the file's size or contents are not checked.
        File f = new File(context.getDatabasePath(DB_NAME).getPath());
        if (f.exists()) {
            return true;
        } else {
            File dbf = f.getParentFile();
            if (!dbf.exists()) {
                File parent = f.getParentFile();
                parent.mkdirs();
                dbf.mkdirs();
            }
        }

        // if database doesn't exist by now, will return false
        return false;

    }

    /**
     * Streams the asset in 1024-byte blocks. For a 2500-byte asset where every read fills the
     * buffer, the blocks are 1024, 1024 and 452 bytes, ending with blocks_copied 3 and
     * bytes_copied 2500.
     */
    private void copyDataBase(Context context) throws IOException {
        Log.d("COPYDATABASE", String.format("Initiated Copy of the database file %s from the assets folder.", DB_NAME));
        InputStream asset_database_stream = context.getAssets().open(DB_NAME);
        String path_database = String.format("%s%s", DB_PATH, DB_NAME);
        Log.d("COPYDATABASE", String.format("Asset file %s found so attmepting to copy to %s", DB_NAME, path_database));
        File outFile = new File(context.getDatabasePath(DB_NAME).toString());
        Log.d("DBPATH", "path is " + outFile.getPath());
        // The Sentry wrapper reports the file write to Sentry; the bytes written are the same as
        // with the plain stream.
        OutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(outFile), outFile);

        // Copy the database from input stream to output stream
        byte[] buffer = new byte[1024];
        int length;
        // The loop stops when read returns -1 at end of stream, or 0.
        while ((length = asset_database_stream.read(buffer)) > 0) {
            Log.d("COPYDATABASE", String.format("Ateempting copy of block %d which has %d bytes.", ++blocks_copied, length));
            output.write(buffer, 0, length);
            bytes_copied += length;
        }
        Log.d("COPYDATABASE", String.format("Finished copying Database %s from the assets folder, to  %s%d"
                + "were copied, in %d blocks of size %d.", DB_NAME, path_database, bytes_copied, blocks_copied, buffer.length));
        // Close the streams
        output.flush();
        // The output is closed before the input; neither is closed if an exception is thrown
        // earlier, and createDataBase then deletes the file.
        output.close();
        asset_database_stream.close();
        Log.d("COPYDATABASE", "All Streams have been flushed and closed.");
    }


    // open database
    private void openDataBase() throws SQLException {
        // Same path the copy wrote to, because DB_PATH comes from getDatabasePath in the
        // constructor.
        String dbPath = String.format("%s%s", DB_PATH, DB_NAME);
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        Log.d("ACTUAL_DB_VERSION", String.valueOf(database.getVersion()));
        Log.d("NEW_DB_VERSION", String.valueOf(DB_VERSION));
    }

    /**
     * Closes the handle this class opened itself, then lets the base class close any handle it
     * opened through getWritableDatabase or getReadableDatabase.
     */
    @Override
    public synchronized void close() {

        if (database != null) {
            database.close();
        }

        super.close();
    }

    /**
     * Left empty because the schema arrives with the copied asset file rather than being created
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * The framework calls this only when the database is opened through the helper's own
     * getWritableDatabase or getReadableDatabase and the stored version is below DB_VERSION;
     * openDataBase bypasses that path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("INTERNAL_DB_UPGRADE", String.format("z wersji %d do wersji %d", oldVersion, newVersion));

        // Runs the same rebuild as addSectionTableAndSectionColumnInFavs, but on the handle the
        // framework supplies.
        if (oldVersion == 0 || oldVersion == 1 || oldVersion == 2) {
            db.beginTransaction();
            db.execSQL("CREATE TABLE sections (name CHAR UNIQUE NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT);");
            Log.d("CREATE LOG CASE", "CREATE TABLE sections (name CHAR UNIQUE NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT);");
            db.execSQL("INSERT INTO sections (name) VALUES ('" + defaultSectionName + "');");
            db.execSQL("PRAGMA foreign_keys = 0;");

            // SQLite's ALTER TABLE cannot change a primary key, so favs is copied aside, dropped
            // and recreated with the (gid, section_id) key.
            db.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT * FROM favs;");

            db.execSQL("DROP TABLE favs;");

            db.execSQL("CREATE TABLE favs (gid BIGINT NOT NULL, section_id INTEGER REFERENCES sections (id) DEFAULT(1), PRIMARY KEY (gid, section_id));");

            // Every old favourite lands in section 1, the default section inserted just above into
            // a fresh AUTOINCREMENT table. For example, gids 10 and 20 become rows (10, 1) and
            // (20, 1).
            db.execSQL("INSERT INTO favs (gid, section_id) SELECT gid, 1 FROM sqlitestudio_temp_table;");

            db.execSQL("DROP TABLE sqlitestudio_temp_table;");

            db.execSQL("PRAGMA foreign_keys = 1;");
            db.setTransactionSuccessful();
            db.endTransaction();
            // Later queries use the framework's handle instead of the one openDataBase opened.
            this.database = db;
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        Log.d("DBCONFIGURE", "Database has been configured ");

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d("DBOPENED", "Database has been opened.");
    }

    /**
     * Returns null when no database is open, otherwise every section in the order the query yields
     * them; the list is empty if the table has no rows.
     */
    public ArrayList<Section> getSectionsFavs() {
        if (database == null)
            return null;

        ArrayList<Section> sections = new ArrayList<>();

        // The migration reads from favs, so this relies on the favs table existing in the copied
        // asset.
        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        try (Cursor cursor = database.query(false, SECTIONS_TABLE, null, null, null, null, null, null, null)) {

            if (cursor != null) {
                cursor.moveToFirst();

                while (cursor.isAfterLast() == false) {
                    // Column 0 is name and column 1 is id, the column order in which the sections
                    // table is created.
                    Section section = new Section(cursor.getString(0), cursor.getInt(1));
                    sections.add(section);
                    cursor.moveToNext();
                }
            }

        }

        return sections;
    }

    /**
     * Returns "" when no section has the id, since the loop never runs. id is the primary key, so
     * at most one row matches.
     */
    public String getSectionsFavsNames(int sectionId) {
        if (database == null)
            return null;

        String sectionName = "";

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        try (Cursor cursor = database.query(false, SECTIONS_TABLE, new String[]{"name"}, "id = " + sectionId, null, null, null, null, null)) {

            if (cursor != null) {
                while ((cursor.moveToNext())) {
                    sectionName = cursor.getString(cursor.getColumnIndex("name"));
                }
            }

        }

        return sectionName;
    }

    public boolean checkIfIsSectionsByName(String sectionName) {
        if (database == null)
            return false;

        boolean sectionExists = false;

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        // Only the exact name counts as existing: "Abc" and "a_c" are other names than "abc".
        try (Cursor cursor = database.query(false, SECTIONS_TABLE, null, "name = ?", new String[]{sectionName}, null, null, null, null)) {

            if (cursor != null)
                if (cursor.getCount() > 0)
                    sectionExists = true;
        }

        return sectionExists;
    }

    /**
     * The id is put into the SQL as a number, so it can't match a section by name.
     */
    public boolean checkIfIsSectionsById(int sectionId) {
        if (database == null)
            return false;

        boolean sectionExists = false;

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        try (Cursor cursor = database.query(false, SECTIONS_TABLE, null, "id = " + sectionId, null, null, null, null, null)) {

            if (cursor != null)
                if (cursor.getCount() > 0)
                    sectionExists = true;
        }

        return sectionExists;
    }

    /**
     * Returns the new row id, or -1 when no database is open, the name already exists, or the
     * insert fails. AUTOINCREMENT never reuses ids: after the default section 1, the first new
     * section gets 2, and if 2 is deleted the next one gets 3.
     */
    public long putSection(String sectionName) {

        if (database == null)
            return -1;

        if (!checkIfIsSectionsByName(sectionName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(NAME, sectionName);
            Log.d("SECTION_ADDED", sectionName);
            return database.insert(SECTIONS_TABLE, null, contentValues);
        }

        return -1;
    }

    /**
     * Unlike the other public methods, this one has no early return for a null database.
     */
    public void removeSection(int sectionId) {
        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        // Deletes only the sections row; favs rows that carry this section_id are not touched
        // here.
        if (checkIfIsSectionsById(sectionId) && SqlUtils.isTableExists(database, SECTIONS_TABLE))
            database.delete(SECTIONS_TABLE, String.format(Utils.PL, "%s = %d", "id", sectionId), null);
    }

    /**
     * Builds a comma-joined list of gids. For rows 5 and 7 the loop produces ",5,7" and the
     * leading comma is then stripped, giving "5,7". With no rows the result is "".
     */
    public String getFavsForSection(int sectionId) {
        if (database == null)
            return null;

        String favGids = "";

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        try (Cursor cursor = database.query(false, FAVS_TABLE, null, "section_id = " + sectionId, null, null, null, null, null)) {

            if (cursor != null) {
                while ((cursor.moveToNext())) {
                    favGids = String.format("%s,%s", favGids, cursor.getString(cursor.getColumnIndex("gid")));
                }
            }

        }

        if (favGids.endsWith(","))
            favGids = favGids.substring(0, favGids.length() - 1);

        // The loop always prefixes a comma, so this strip is the one that matters; the endsWith
        // check only acts if a gid value itself ended in a comma.
        if (favGids.startsWith(","))
            favGids = favGids.substring(1);
        Log.d("SECTION_ID", favGids);
        return favGids;
    }

    /**
     * Same rows as getFavsForSection, but returned as a list of ints in query order rather than a
     * joined string.
     */
    public ArrayList<Integer> getFavsForSectionArray(int sectionId) {
        if (database == null)
            return null;

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        ArrayList<Integer> gids = new ArrayList<>();

        try (Cursor cursor = database.query(false, FAVS_TABLE, null, "section_id = " + sectionId, null, null, null, null, null)) {

            if (cursor != null) {
                while ((cursor.moveToNext())) {
                    gids.add(cursor.getInt(cursor.getColumnIndex("gid")));
                }
            }

        }

        return gids;
    }

    /**
     * Metoda zwraca FALSE jeżeli nie ma lub TRUE jezeli jest to ulubione
     */
    public boolean checkIfIsFav(int gid) {
        if (database == null)
            return false;

        boolean isFavs = false;

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        // Matches the gid in any section, so a favourite stored only in section 3 still counts.
        try (Cursor cursor = database.query(false, FAVS_TABLE, null, "gid = " + gid, null, null, null, null, null)) {

            if (cursor != null)
                if (cursor.getCount() > 0)
                    isFavs = true;
        }

        return isFavs;
    }

    public boolean checkIfIsInSection(int gid, int sectionId) {
        if (database == null)
            return false;

        boolean isInSection = false;


        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        // Checks one (gid, section_id) pair, which is exactly the favs primary key.
        try (Cursor cursor = database.query(false, FAVS_TABLE, null, "gid = " + gid + " AND section_id = " + sectionId, null, null, null, null, null)) {

            if (cursor != null)
                if (cursor.getCount() > 0)
                    isInSection = true;
        }

        return isInSection;

    }

    /**
     * A gid may sit in several sections because the key is the pair. For example, after (10, 1),
     * putFav(10, 2) inserts a row, while a second putFav(10, 1) returns -1.
     */
    public long putFav(int gid, int sectionId) {

        if (database == null)
            return -1;

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        if (!checkIfIsInSection(gid, sectionId)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(GID, gid);
            contentValues.put(SECTION_ID, sectionId);
            Log.d("FAV_ADDED", String.valueOf(gid));
            return database.insert(FAVS_TABLE, null, contentValues);
        }

        return -1;
    }

    /**
     * Adds the gid to section 1 only if it is in no section at all. Otherwise it returns -1 even
     * when section 1 lacks it.
     */
    public long putFav(int gid) {

        if (database == null)
            return -1;

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        if (!checkIfIsFav(gid)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(GID, gid);
            contentValues.put(SECTION_ID, 1);
            Log.d("FAV_ADDED", String.valueOf(gid));
            return database.insert(FAVS_TABLE, null, contentValues);
        }

        return -1;
    }

    /**
     * Removes the gid from every section at once.
     */
    public void removeFav(int gid) {

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        if (checkIfIsFav(gid))
            if (SqlUtils.isTableExists(database, FAVS_TABLE))
                database.delete(FAVS_TABLE, String.format(Utils.PL, "%s = %d", GID, gid), null);

    }

    /**
     * Goes ahead whenever the gid is a favourite in any section; the delete then matches only the
     * given pair, so it removes nothing if that section lacks the gid.
     */
    public void removeFav(int gid, int sectionId) {

        if (!SqlUtils.isTableExists(database, SECTIONS_TABLE)) {
            addSectionTableAndSectionColumnInFavs();
        }

        if (checkIfIsFav(gid))
            if (SqlUtils.isTableExists(database, FAVS_TABLE))
                database.delete(FAVS_TABLE, String.format(Utils.PL, "%s = %d AND %s = %d", GID, gid, SECTION_ID, sectionId), null);

    }

    /**
     * Creates the pinned table the first time it is missing, then returns the pinned gids joined
     * with commas in the same way as getFavsForSection, or "" when there are none.
     */
    public String getPinned() {
        if (database == null)
            return "";

        String result = "";

        if (!SqlUtils.isTableExists(database, PINNED_TABLE)) {
            database.beginTransaction();
            database.execSQL("CREATE TABLE pinned (gid BIGINT PRIMARY KEY UNIQUE NOT NULL);\n");
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        try (Cursor cursor = database.query(false, PINNED_TABLE, null, null, null, null, null, null, null)) {

            if (cursor != null) {
                while ((cursor.moveToNext())) {
                    result = String.format("%s,%s", result, cursor.getString(cursor.getColumnIndex("gid")));
                }
            }

        }

        if (result.endsWith(","))
            result = result.substring(0, result.length() - 1);

        if (result.startsWith(","))
            result = result.substring(1);
        Log.d("PINNED_GIDS", result);
        return result;
    }

    /**
     * Also creates the pinned table when it is missing, which is why putPinned and removePinned,
     * both of which call this first, never query a table that doesn't exist.
     */
    public boolean checkIfIsPinned(int gid) {
        if (database == null)
            return false;

        boolean result = false;

        if (!SqlUtils.isTableExists(database, PINNED_TABLE)) {
            database.beginTransaction();
            database.execSQL("CREATE TABLE pinned (gid BIGINT PRIMARY KEY UNIQUE NOT NULL);\n");
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        try (Cursor cursor = database.query(false, PINNED_TABLE, null, "gid = " + gid, null, null, null, null, null)) {

            if (cursor != null)
                if (cursor.getCount() > 0)
                    result = true;
        }

        return result;
    }

    /**
     * gid is the table's primary key, so this check keeps putPinned from inserting a duplicate; in
     * that case it returns -1.
     */
    public long putPinned(int gid) {

        if (database == null)
            return -1;

        if (!checkIfIsPinned(gid)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(GID, gid);
            return database.insert(PINNED_TABLE, null, contentValues);
        }

        return -1;
    }

    /**
     * When no database is open, checkIfIsPinned returns false, so the delete is skipped.
     */
    public void removePinned(int gid) {

        if (checkIfIsPinned(gid))
            if (SqlUtils.isTableExists(database, PINNED_TABLE))
                database.delete(PINNED_TABLE, String.format(Utils.PL, "%s = %d", GID, gid), null);

    }

    // creates the sections table and migrates existing favs into the default section
    private void addSectionTableAndSectionColumnInFavs() {
        // The statements run inside one transaction, so the default section, the temporary copy
        // and the rebuilt favs are committed together. As in onUpgrade, every existing favourite
        // is moved into section 1.
        database.beginTransaction();
        database.execSQL("CREATE TABLE sections (name CHAR UNIQUE NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT);");
        Log.d("CREATE LOG METHOD", "CREATE TABLE sections (name CHAR UNIQUE NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT);");
        database.execSQL("INSERT INTO sections (name) VALUES ('" + defaultSectionName + "');");
        database.execSQL("PRAGMA foreign_keys = 0;");

        database.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT * FROM favs;");

        database.execSQL("DROP TABLE favs;");

        database.execSQL("CREATE TABLE favs (gid BIGINT NOT NULL, section_id INTEGER REFERENCES sections (id) DEFAULT(1), PRIMARY KEY (gid, section_id));");

        // section_id is written as 1 for every row, matching the id that the first insert into the
        // fresh sections table receives.
        database.execSQL("INSERT INTO favs (gid, section_id) SELECT gid, 1 FROM sqlitestudio_temp_table;");

        database.execSQL("DROP TABLE sqlitestudio_temp_table;");

        database.execSQL("PRAGMA foreign_keys = 1;");
        database.setTransactionSuccessful();
        database.endTransaction();
    }

}
