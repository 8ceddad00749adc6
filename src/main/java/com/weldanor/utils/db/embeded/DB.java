package com.weldanor.utils.db.embeded;

import android.content.Context;
import android.database.Cursor;

import com.weldanor.utils.db.model.Drug;
import com.weldanor.utils.db.model.DrugVersion;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Queries on the drug database shared by the apps: raw queries, the list of specially placed
 * groups and the barcode lookup. Apps extend it with their own queries.
 */
public class DB {

    private static DB instance;

    protected DataBase db;

    public DB(Context context) {
        db = DataBase.getInstance(context);
    }

    public static synchronized DB getInstance(Context context) {
        if (instance == null) {
            instance = new DB(context);
        }
        return instance;
    }

    public DataBase getDb() {
        return db;
    }

    /**
     * Runs a query; the caller closes the cursor.
     */
    public Cursor execute(Context context, String sql) {
        return db.getDb().rawQuery(sql, null);
    }

    /**
     * The first column of the first row as text, or null when there is no row.
     */
    public String executeForString(Context context, String sql) {
        try (Cursor cursor = execute(context, sql)) {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * The groups listed in table special, which the lists place at their head and highlight.
     */
    public Collection<Integer> getSpecialGids(Context context) {
        Collection<Integer> gids = new ArrayList<>();
        try (Cursor cursor = execute(context, "SELECT gid FROM special")) {
            while (cursor.moveToNext()) {
                gids.add(cursor.getInt(0));
            }
        }
        return gids;
    }

    /**
     * The version whose package carries this EAN code (table e), with its group, or null when no
     * package has it. The version name reads "name dose, box", e.g. "Amlodar 5 mg, 30 tabl.", as
     * the package shows it.
     */
    public DrugVersion findDrugVersionByEan(Context context, String code) {
        String sql = "SELECT v.vid, v.name, v.dose, v.box, g.gid, g.name"
                + " FROM e JOIN v ON v.vid = e.vid JOIN g ON g.gid = v.gid WHERE e.ean = ?";
        try (Cursor cursor = db.getDb().rawQuery(sql, new String[]{code})) {
            if (cursor.moveToFirst()) {
                StringBuilder versionName = new StringBuilder(cursor.getString(1));
                if (StringUtils.isNotBlank(cursor.getString(2))) {
                    versionName.append(' ').append(cursor.getString(2));
                }
                if (StringUtils.isNotBlank(cursor.getString(3))) {
                    versionName.append(", ").append(cursor.getString(3));
                }
                Drug drug = new Drug(cursor.getInt(4), cursor.getString(5));
                return new DrugVersion(cursor.getInt(0), versionName.toString(), drug);
            }
        }
        return null;
    }
}
