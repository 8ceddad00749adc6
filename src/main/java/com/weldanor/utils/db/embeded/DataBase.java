package com.weldanor.utils.db.embeded;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.weldanor.utils.SentryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The drug database: the asset baza_lekow.db, copied on first use to the app's database folder
 * (the same file InternalDBHelper keeps its favourites in) and opened read-write. One handle is
 * shared by the whole app.
 */
public class DataBase {

    public static final String DB_NAME = "baza_lekow.db";

    private static DataBase instance;

    private final Context context;
    private SQLiteDatabase db;

    private DataBase(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, so a screen's context is not held past its life.
     */
    public static synchronized DataBase getInstance(Context context) {
        if (instance == null) {
            instance = new DataBase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The open database. Callers may close the handle (reading descriptions does), so a closed
     * one is opened again here.
     */
    public synchronized SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            File file = context.getDatabasePath(DB_NAME);
            if (!file.exists()) {
                copyFromAssets(file);
            }
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        return db;
    }

    private void copyFromAssets(File file) {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("ścieżka", file.getPath());
            SentryUtils.logSentryDefaultError(context, e, "Baza danych", "Błąd kopiowania bazy", attributes);
            throw new RuntimeException("Error copying database", e);
        }
    }
}
