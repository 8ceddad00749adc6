package com.weldanor.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldanor.utils.db.embeded.DataBase;

/**
 * Schema checks, for databases that may come from an older release without some tables or
 * columns.
 */
public class SqlUtils {

    public static boolean isTableExists(SQLiteDatabase database, String tableName) {
        try (Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    public static boolean isTableExists(DataBase dataBase, String tableName) {
        return isTableExists(dataBase.getDb(), tableName);
    }

    /**
     * A PRAGMA takes no bound arguments, so the table name (an identifier from the code, not a
     * value) goes into the statement and the column name is compared here. The pragma_table_info
     * function would take both as arguments but is missing from the SQLite of older devices.
     */
    public static boolean isColumnExist(DataBase dataBase, String tableName, String columnName) {
        try (Cursor cursor = dataBase.getDb().rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (columnName.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
        }
        return false;
    }
}
