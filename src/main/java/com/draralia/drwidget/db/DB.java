/*
 * Reads drug catalogue data from the embedded SQLite database with SQL built as strings and run
 * through the inherited execute method, turning cursor rows into DrugVersion and DrugGroup
 * entities. Version loads share one pipeline: a joined query builds each version row by row,
 * fillInn then attaches active-substance details in a second query keyed by the collected vids,
 * and getFullPrices parses each version's pipe-delimited price string and resolves its ids through
 * three batch lookups. Group lists come from three queries that share createDrugGroupFromCursor,
 * which flags adjacent same-name groups and puts special copies first. One shared instance is kept
 * by getInstance, which also runs the g(name) index statement on every call.
 */
package com.draralia.drwidget.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;

import com.weldanor.utils.SentryUtils;
import com.weldanor.utils.SqlUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.db.embeded.DataBase;
import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.DetailedFilter;
import com.draralia.drwidget.entity.DrugGroup;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.entity.GifDecisions;
import com.draralia.drwidget.entity.Indication;
import com.draralia.drwidget.entity.InnDetails;
import com.draralia.drwidget.entity.Price;
import com.draralia.drwidget.entity.Prices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DB extends com.weldanor.utils.db.embeded.DB {

    /**
     * The first entry is the xs name given to a price whose xs id is -1; the second replaces it
     * when a drug's d names mark only program-type entries and no other d name.
     */
    public static final String[] FULL_PRICES = {"100%", "CHB"};
    /**
     * Set once by getInstance and read directly by createIndex, so createIndex relies on
     * getInstance having assigned it first.
     */
    private static DB instance = null;

    public DB(Context context) {
        super(context);
    }

    /**
     * Builds the instance only on the first call with a non-null context; later calls return that
     * same object whatever context they pass. createIndex runs on every call, not only at
     * creation, and IF NOT EXISTS keeps the repeats harmless.
     */
    public static DB getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DB(context);
        }
        createIndex(context);
        return instance;
    }

    /**
     * Runs only while the underlying database is open; a failing CREATE INDEX is printed and
     * reported through SentryUtils instead of thrown, so getInstance still returns the instance.
     */
    private static void createIndex(Context context) {
        String query = "CREATE INDEX IF NOT EXISTS IND_MYCOLUMN ON g(name);";
        Log.d("CREATE_INDEX", query);
        if (instance.db.getDb() != null && instance.db.getDb().isOpen()) {
            try {
                instance.db.getDb().execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
                SentryUtils.logSentryDefaultError(context, e, "błąd tworzenia indexu", query);
            }
        }
    }

    /**
     * Checked on each version load to decide whether the SELECT names the leaflet column, so the
     * same query runs on databases with and without it.
     */
    public boolean hasLeafletsColumnInDB(Context context) {
        DataBase db = DataBase.getInstance(context);
        return SqlUtils.isColumnExist(db, "v", "leaflet");
    }

    /**
     * True only when both vg and gk exist, the two tables loadGifDecisions reads together.
     */
    public boolean hasGifTableInDB(Context context) {
        DataBase db = DataBase.getInstance(context);
        return SqlUtils.isTableExists(db, "vg") && SqlUtils.isTableExists(db, "gk");
    }

    /**
     * Loads every version in group gid, or only version vid inside it when vid is non-null. Rows
     * are read by position: createIndication uses 11, 12 and 19 and createDrugVersion uses 0 to 18
     * and 20, so adding a column before the leaflet shifts every later read.
     */
    public ArrayList<DrugVersion> loadDrugs(Context context, int gid, Integer vid) {
        ArrayList<DrugVersion> drugs = new ArrayList<DrugVersion>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT v.vid, v.name, g.name, v.dose, v.box, v.kind, g.inn, v.company, v.prices, IFNULL(i.descr, ''), ");
        sb.append("g.atc, IFNULL(xp.name, ''), IFNULL(xp.descr, ''), ");
        sb.append("a.descr, v.warns, r.name, vd.dosage_short, vd.dosage_long, GROUP_CONCAT(w.name) as 'warnings', xp.id ");

        if (hasLeafletsColumnInDB(context)) {
            sb.append(", leaflet ");
        }

        sb.append(" FROM v AS v LEFT JOIN g as g on v.gid = g.gid ");
        sb.append("LEFT JOIN r ON r.id = v.rid ");
        sb.append("LEFT JOIN i as i on i.id = v.iid ");
        sb.append("LEFT JOIN xp as xp on xp.id = v.pid ");
        sb.append("LEFT JOIN a as a on g.atc = replace(a.code, ' ', '') ");
        sb.append("LEFT JOIN vd as vd ON vd.vid = v.vid ");
        // Every w row joins when warns is null or empty, so GROUP_CONCAT then lists all warning
        // names; otherwise a w row joins when its id is one of the comma-separated warns ids.
        sb.append("LEFT JOIN w as w ON ((','||v.warns||',' LIKE '%,'||w.id||',%' or v.warns is null or v.warns LIKE '')) ");

        // gid is an int, appended straight into the SQL text.
        sb.append(" WHERE g.gid = ").append(gid);
        if (vid != null) {
            sb.append(" AND v.vid=").append(vid);
        }
        // GROUP BY v.vid folds the one-row-per-matching-warning join back to one row per version,
        // with GROUP_CONCAT gathering the warning names.
        sb.append(" GROUP BY v.vid ").append(" ORDER BY UPPER(v.name)");

        // Collects each row's vid followed by a comma, for example "12,15,", later trimmed to
        // "12,15" for the IN list in fillInn.
        StringBuilder vids = new StringBuilder();
        String query = sb.toString();
        Log.i("LOAD_DRUGS", query);
        // try-with-resources closes the cursor even when building a row throws; on an empty result
        // isAfterLast is already true, so the loop is skipped.
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Indication indication = createIndication(cursor);
                vids.append(cursor.getString(0)).append(",");
                DrugVersion drug = createDrugVersionFromGid(context, cursor, indication, gid);
                drugs.add(drug);
                cursor.moveToNext();
            }
        }
        // Skips fillInn when no rows were read, so it never runs with an empty IN list.
        if (vids.length() > 1) {
            vids.deleteCharAt(vids.length() - 1);
            fillInn(context, drugs, vids);
        }
        // Replaces the empty Prices set in createDrugVersion with the parsed ones.
        return getFullPrices(context, drugs);
    }

    /**
     * Same SELECT as loadDrugs but filtered only by vid, with v.gid appended so the group can be
     * read from the row. With a null vid there is no WHERE clause, and every version in v is
     * loaded.
     */
    public ArrayList<DrugVersion> loadDrugVersion(Context context, Integer vid) {
        ArrayList<DrugVersion> drugs = new ArrayList<DrugVersion>();
        StringBuilder sb = new StringBuilder();
        // As in loadDrugs, column 0 is v.vid; the group id is the last column, after the leaflet.
        sb.append("SELECT v.vid, v.name, g.name, v.dose, v.box, v.kind, g.inn, v.company, v.prices, IFNULL(i.descr, ''), ");
        sb.append("g.atc, IFNULL(xp.name, ''), IFNULL(xp.descr, ''), ");
        sb.append("a.descr, v.warns, r.name, vd.dosage_short, vd.dosage_long, GROUP_CONCAT(w.name) as 'warnings', xp.id ");

        if (hasLeafletsColumnInDB(context)) {
            sb.append(", leaflet ");
        }
        // Must stay the final column, since createDrugVersionFromVid reads the gid at
        // getColumnCount() - 1.
        sb.append(", v.gid ");

        sb.append(" FROM v AS v LEFT JOIN g as g on v.gid = g.gid ");
        sb.append("LEFT JOIN r ON r.id = v.rid ");
        sb.append("LEFT JOIN i as i on i.id = v.iid ");
        sb.append("LEFT JOIN xp as xp on xp.id = v.pid ");
        sb.append("LEFT JOIN a as a on g.atc = replace(a.code, ' ', '') ");
        sb.append("LEFT JOIN vd as vd ON vd.vid = v.vid ");
        sb.append("LEFT JOIN w as w ON ((','||v.warns||',' LIKE '%,'||w.id||',%' or v.warns is null or v.warns LIKE '')) ");

        if (vid != null) {
            sb.append(" WHERE v.vid=").append(vid);
        }

        sb.append(" GROUP BY v.vid ").append(" ORDER BY UPPER(v.name)");

        StringBuilder vids = new StringBuilder();
        String query = sb.toString();
        Log.i("LOAD_DRUG_VERSION", query);
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Indication indication = createIndication(cursor);
                vids.append(cursor.getString(0)).append(",");
                DrugVersion drug = createDrugVersionFromVid(context, cursor, indication);
                drugs.add(drug);
                cursor.moveToNext();
            }
        }
        if (vids.length() > 1) {
            vids.deleteCharAt(vids.length() - 1);
            fillInn(context, drugs, vids);
        }
        return getFullPrices(context, drugs);
    }

    /**
     * Lists the decisions for version vid, newest date first; each vg row is paired with the gk
     * name whose id matches its kind_id. Both tables must exist, which hasGifTableInDB checks.
     */
    public ArrayList<GifDecisions> loadGifDecisions(Context context, int vid) {
        ArrayList<GifDecisions> decisions = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT v.date, v.path, k.name FROM vg as v, gk as k ");
        sb.append("WHERE v.version_id=").append(vid);
        sb.append(" AND v.kind_id=k.id ");
        sb.append("ORDER BY v.date DESC");
        try (Cursor cursor = execute(context, sb.toString())) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GifDecisions decision = new GifDecisions(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2));
                decisions.add(decision);
                cursor.moveToNext();
            }
        }
        return decisions;
    }

    /**
     * Loads each group that has at least one v row and a g_search row, one row per gid ordered by
     * ix, with special copies moved to the front.
     */
    public ArrayList<DrugGroup> loadAllDrugsWithPositioning(Context context, Set<Integer> specialGids) {
        ArrayList<DrugGroup> drugGroups = new ArrayList<DrugGroup>();
        ArrayList<DrugGroup> specialDrugGroups = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        String query = "SELECT g.gid, g.name, g.inn, g.atc, g.company, v.kind, availibility, refund, recipe, preg FROM g as g JOIN v as v USING (gid) ";
        sb.append(query);
        sb.append(" JOIN g_search as g_search USING (gid) ");
        // Grouping by gid leaves one row per group, so v.kind comes from one of that group's
        // version rows.
        sb.append("GROUP BY gid ");
        sb.append(" ORDER BY ix");
        query = sb.toString();
        Log.i("LOAD_ALL_DRUGS", query);
        createDrugGroupFromCursor(context, specialGids, drugGroups, specialDrugGroups, query);
        return drugGroups;
    }

    /**
     * The %s in the IN list is filled with the gid text InternalDBHelper returns for section fav,
     * spliced into the SQL as it is.
     */
    public ArrayList<DrugGroup> loadAllFavoritesDrugsWithPositioning(Context context, Set<Integer> specialGids, int fav) {
        ArrayList<DrugGroup> drugGroups = new ArrayList<DrugGroup>();
        ArrayList<DrugGroup> specialDrugGroups = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT g.gid, g.name, g.inn, g.atc, g.company, v.kind, availibility, refund, recipe, preg FROM g as g JOIN v as v USING (gid)");
        sb.append(" JOIN g_search as g_search USING (gid)");
        sb.append(" WHERE gid IN(%s)");
        sb.append(" GROUP BY gid");
        sb.append(" ORDER BY ix");

        String arrayOfGids = InternalDBHelper.getInstance(context).getFavsForSection(fav);
        String query = String.format(sb.toString(), arrayOfGids);
        Log.i("LOAD_FAV_DRUGS", query);
        createDrugGroupFromCursor(context, specialGids, drugGroups, specialDrugGroups, query);

        return drugGroups;
    }

    /**
     * Formats a millisecond timestamp as the seven-character yyyy-MM text that the
     * registration-date filter compares against.
     */
    private String createYearMonthDbString(long newRegistrationDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Utils.PL);
        return format.format(newRegistrationDate);
    }

    public ArrayList<DrugGroup> loadAllNewRegistrationDrugsWithPositioning(Context context, Set<Integer> specialGids, long newRegistrationDate) {
        ArrayList<DrugGroup> drugGroups = new ArrayList<DrugGroup>();
        ArrayList<DrugGroup> specialDrugGroups = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT g.gid, g.name, g.inn, g.atc, g.company, v.kind, availibility, refund, recipe, preg FROM g as g JOIN v as v USING (gid)");
        sb.append(" JOIN g_search as g_search USING (gid)");
        sb.append(" WHERE %s");
        sb.append(" GROUP BY gid");
        sb.append(" ORDER BY ix");

        // In SQLite substr with start 0 and length 8 yields the first seven characters of
        // register_date, the same width as the yyyy-MM string it is compared with.
        String condition = String.format("substr(register_date, 0, 8) = '%s'", createYearMonthDbString(newRegistrationDate));
        String query = String.format(sb.toString(), condition);
        Log.i("LOAD_NEW_REG_DRUGS", query);
        createDrugGroupFromCursor(context, specialGids, drugGroups, specialDrugGroups, query);

        return drugGroups;
    }

    /**
     * Fills drugGroups and specialDrugGroups from the rows of query, comparing each row's name
     * with the row before it; because rows come ordered by ix, only consecutive equal names are
     * marked. Example: rows named A, A, B give both A entries withKind true while B stays false.
     */
    private void createDrugGroupFromCursor(Context context, Set<Integer> specialGids, ArrayList<DrugGroup> drugGroups, ArrayList<DrugGroup> specialDrugGroups, String query) {
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            String previousName = "";

            while (!cursor.isAfterLast()) {
                int gid = cursor.getInt(0);
                DrugGroup drugGroup = createDrugGroup(cursor, gid);

                boolean isSameName = previousName.equals(drugGroup.getName());
                if (isSameName) {
                    drugGroup.setWithKind(true);
                    // Also marks the previous regular entry, so both members of a same-name pair
                    // carry withKind.
                    drugGroups.get(drugGroups.size() - 1).setWithKind(true);
                }
                drugGroups.add(drugGroup);

                // Gids in specialGids get a second, separate DrugGroup flagged special; these
                // copies are put in front of the list, so such groups appear twice.
                if (specialGids.contains(gid)) {
                    // Builds a separate object from the same row rather than reusing drugGroup, so
                    // the special flag stays off the regular entry.
                    DrugGroup dGroup = createDrugGroup(cursor, gid);
                    dGroup.setSpecial(true);
                    if (isSameName) {
                        dGroup.setWithKind(isSameName);
                        // Marks the most recent special entry when it is the previous group,
                        // matching how the previous regular entry is marked.
                        if (specialGids.contains(drugGroups.get(drugGroups.size() - 2).getId())) {
                            specialDrugGroups.get(specialDrugGroups.size() - 1).setWithKind(isSameName);
                        }
                    }
                    specialDrugGroups.add(dGroup);
                }
                previousName = drugGroup.getName();
                cursor.moveToNext();
            }
        }
        // The special entries go to index 0 in their own order, ahead of every regular entry.
        drugGroups.addAll(0, specialDrugGroups);
    }

    /**
     * Reads columns 1 to 9 by position, matching the three group SELECTs; a null inn, atc or kind
     * becomes "", while company is set as read. The preg text is split one category per character,
     * so "CD" gives ["C", "D"] and an empty string gives an empty list.
     */
    private DrugGroup createDrugGroup(Cursor cursor, int gid) {
        DrugGroup drugGroup = new DrugGroup(gid, cursor.getString(1));
        String inn = cursor.getString(2);
        if (inn != null) {
            drugGroup.setInn(inn);
        } else drugGroup.setInn("");

        String atc = cursor.getString(3);
        if (atc != null) {
            drugGroup.setAtc(atc);
        } else drugGroup.setAtc("");

        drugGroup.setCompany(cursor.getString(4));

        String kind = cursor.getString(5);
        if (kind != null) {
            drugGroup.setKind(kind);
        } else drugGroup.setKind("");

        drugGroup.setAvailability(DetailedFilter.State.fromDbValue(cursor.getInt(6)));
        drugGroup.setRefund(DetailedFilter.State.fromDbValue(cursor.getInt(7)));
        drugGroup.setRecipe(DetailedFilter.State.fromDbValue(cursor.getInt(8)));

        String pregnantCategories = cursor.getString(9);
        if (pregnantCategories.length() > 0) {
            ArrayList<String> pregnantCategoriesList = new ArrayList<>();
            for (char character :
                    pregnantCategories.toCharArray()) {
                pregnantCategoriesList.add(String.valueOf(character));
            }
            drugGroup.setPregnantCategories(pregnantCategoriesList);
        } else drugGroup.setPregnantCategories(new ArrayList<>());
        return drugGroup;
    }

    /**
     * Positions 19, 11 and 12 are xp.id, xp.name and xp.descr in both version SELECTs; the IFNULLs
     * make name and description "" when no xp row joined.
     */
    private Indication createIndication(Cursor cursor) {
        int indicationId = 19;
        int indName = 11;
        int indDescr = 12;
        return new Indication(cursor.getInt(indicationId), cursor.getString(indName), cursor.getString(indDescr));
    }

    private DrugVersion createDrugVersionFromGid(Context context, Cursor cursor, Indication indication,
                                                 final int gid) {
        DrugVersion drugVersion = new DrugVersion(cursor.getInt(0), cursor.getString(1));
        drugVersion.setGid(gid);
        createDrugVersion(context, cursor, indication, drugVersion);
        return drugVersion;
    }

    private DrugVersion createDrugVersionFromVid(Context context, Cursor cursor, Indication indication) {
        DrugVersion drugVersion = new DrugVersion(cursor.getInt(0), cursor.getString(1));
        // The last column holds v.gid only in loadDrugVersion's query, so this path serves that
        // method alone.
        drugVersion.setGid(cursor.getInt(cursor.getColumnCount() - 1));
        createDrugVersion(context, cursor, indication, drugVersion);
        return drugVersion;
    }

    /**
     * Fills the version from positions 2 to 18 shared by both version SELECTs. Prices set here are
     * empty and are overwritten by getFullPrices. The ATC description is the joined a.descr when
     * present, else a lookup for combined codes containing "+", else "".
     */
    private void createDrugVersion(Context context, Cursor cursor, Indication indication, DrugVersion drugVersion) {
        drugVersion.setGroupName(cursor.getString(2));
        drugVersion.setDose(cursor.getString(3));
        drugVersion.setBox(cursor.getString(4));
        drugVersion.setKind(cursor.getString(5));
        drugVersion.setInn(cursor.getString(6));
        drugVersion.setCompany(cursor.getString(7));
        drugVersion.setPriceString(cursor.getString(8));
        Prices prices = new Prices();
        drugVersion.setPrices(prices);
        drugVersion.setPricesList(Prices.convert(prices));
        drugVersion.setDescription(cursor.getString(9));
        String atc = StringUtils.defaultString(cursor.getString(10));
        drugVersion.setAtc(atc);
        String descr = cursor.getString(13);
        // Treats the literal text "null" the same as a missing value, so it never reaches the
        // description.
        if (descr != null && !descr.equals("null")) {
            drugVersion.setAtcDescr(descr);
        } else if (atc.contains("+")) {
            String descriptionForTwoAtc = createAtcDescriptionForAtcWithPlus(context, atc);
            drugVersion.setAtcDescr(descriptionForTwoAtc);
        } else drugVersion.setAtcDescr("");
        if (indication != null) {
            drugVersion.setIndication(indication);
        }
        drugVersion.setWarnsIds(cursor.getString(14));
        drugVersion.setRoad(cursor.getString(15));
        drugVersion.setShortDosage(cursor.getString(16));
        drugVersion.setLongDosage(cursor.getString(17));
        drugVersion.setWarns(cursor.getString(18));
        // the leaflet column is only selected when the database has it
        if (cursor.getColumnIndex("leaflet") == 20) {
            drugVersion.setLeaflet(cursor.getString(20));
        }
    }

    /**
     * Splits the code at its first "+" and skips one more character after it, so "A01 + B02" gives
     * "A01" (plusIndex 4, trimmed) and "B02" (from index 6). Both codes are uppercased and matched
     * with spaces removed from a.code; descriptions are joined with " + " in cursor order, and no
     * match leaves "".
     */
    private String createAtcDescriptionForAtcWithPlus(Context context, String atc) {
        int plusIndex = atc.indexOf("+");
        String firstAtc = atc.substring(0, plusIndex).trim();
        String secondAtc = atc.substring(plusIndex + 2).trim();
        String query = String.format("SELECT a.descr FROM a as a WHERE replace(a.code, ' ', '') LIKE '%s' or replace(a.code, ' ', '') LIKE '%s'", firstAtc.toUpperCase(), secondAtc.toUpperCase());
        Log.d("ATCDescr", query);
        String atcDescription = "";
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (atcDescription.isEmpty()) {
                    atcDescription = cursor.getString(0);
                } else {
                    atcDescription = String.format("%s + %s", atcDescription, cursor.getString(0));
                }
                cursor.moveToNext();
            }
        }
        return atcDescription;
    }

    /**
     * Runs one query for all vids and accumulates every row for a vid into a single InnDetails
     * through append, in cursor order. A drug with no matching rows gets null, since
     * SparseArray.get returns null for a missing key.
     */
    private void fillInn(Context context, List<DrugVersion> drugs, CharSequence vids) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT vm.vid, m.name, m.name_pl, m.name_latin, m.synonym");
        sb.append(" FROM vm, m WHERE");
        sb.append(" m.id=vm.mid AND vm.vid IN (");
        sb.append(vids);
        sb.append(")");
        String query = sb.toString();
        Log.d("FILL_INN", query);
        SparseArray<InnDetails> map = new SparseArray<>();
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int vid = cursor.getInt(0);
                // The first row seen for a vid creates its InnDetails; later rows for the same vid
                // append to it.
                if (map.get(vid) == null) {
                    map.put(vid, new InnDetails());
                }
                InnDetails innDetails = map.get(vid);
                innDetails.append(cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4));
                cursor.moveToNext();
            }
        }
        for (DrugVersion drug : drugs) {
            drug.setInnDetails(map.get(drug.getId()));
        }
    }

    /**
     * Each price string holds groups of four pipe-separated fields: xs id, code, d id, x id, with
     * -1 meaning no entry for that id. Example: "3|ABC|7|-1" gives one Price with xs 3's name and
     * description, code ABC, d 7's name and d 7's description. If the field count is not a
     * multiple of four, the drug gets an empty Prices.
     */
    private ArrayList<DrugVersion> getFullPrices(final Context context, final ArrayList<DrugVersion> drugs) {
        for (final DrugVersion drug : drugs) {
            boolean chb = false;
            boolean drugPrograms = false;

            Prices prices = new Prices();

            final String priceString = drug.getPriceString();
            // split with no limit drops trailing empty fields, so "1|A|2|" yields three parts,
            // fails the multiple-of-four test and produces no prices.
            String[] split = priceString.split("\\|");
            ArrayList<Integer> xsIds = new ArrayList<>();
            ArrayList<String> codes = new ArrayList<>();
            ArrayList<Integer> dIds = new ArrayList<>();
            ArrayList<Integer> xIds = new ArrayList<>();
            if (split.length % 4 == 0) {
                int elementsCount = split.length / 4;
                for (int i = 0; i < elementsCount; i++) {
                    int head = i * 4;
                    xsIds.add(Integer.valueOf(split[head]));
                    codes.add(split[head + 1]);
                    dIds.add(Integer.valueOf(split[head + 2]));
                    xIds.add(Integer.valueOf(split[head + 3]));
                }
                // Each table is queried once per drug with all of its ids, rather than once per
                // price entry.
                SparseArray<DBKeyValueHelper> xsPrices = getXsPricesInfo(context, xsIds);
                SparseArray<DBKeyValueHelper> dPrices = getDPricesInfo(context, dIds);
                SparseArray<String> xPrices = getXPricesInfo(context, xIds);
                for (int i = 0; i < xsIds.size(); i++) {
                    // holds the d description, replaced by the x description when there is one
                    String description = null;
                    String xsName = null;
                    String xsDescr = null;
                    // An xs id of -1 gives the "100%" name and leaves the xs description null.
                    if (xsIds.get(i) == -1) {
                        xsName = FULL_PRICES[0];
                    } else {
                        DBKeyValueHelper xsHelper = xsPrices.get(xsIds.get(i));
                        xsName = xsHelper.getName();
                        xsDescr = xsHelper.getDescription();
                    }
                    String dName = null;
                    if (dIds.get(i) != -1) {
                        DBKeyValueHelper dHelper = dPrices.get(dIds.get(i));
                        dName = dHelper.getName();
                        description = dHelper.getDescription();
                    }
                    if (xIds.get(i) != -1) {
                        description = xPrices.get(xIds.get(i));
                    }
                    if (StringUtils.isBlank(description)) {
                        description = "";
                    }
                    // The flags carry across a drug's entries: a d name starting with the
                    // drugProgramm or chemiotherapyText string sets drugPrograms, any other
                    // non-blank d name sets chb for good, and a blank d name clears drugPrograms.
                    // So [program, blank] ends with drugPrograms false and no relabelling.
                    if (StringUtils.isNotBlank(dName) && (
                            StringUtils.startsWith(dName, context.getString(R.string.drugProgramm)) ||
                                    StringUtils.startsWith(dName, context.getString(R.string.chemiotherapyText)))
                            ) {
                        drugPrograms = true;
                    } else if (StringUtils.isNotBlank(dName)) {
                        chb = true;
                    } else {
                        drugPrograms = false;
                    }
                    prices.Insert(new Price(xsName, xsDescr, codes.get(i), dName, description));
                }
            }
            // Only when program flags remain and no other d name was seen, every Price named
            // FULL_PRICES[0] is renamed to FULL_PRICES[1].
            if (drugPrograms && !chb) {
                for (int i = 0; i < prices.Size(); i++) {
                    if (prices.Get(i) != null && FULL_PRICES[0].equals(prices.Get(i).getXsName())) {
                        prices.Get(i).setXsName(FULL_PRICES[1]);
                    }
                }
            }
            drug.setPrices(prices);
            drug.setPricesList(Prices.convert(prices));
        }
        return drugs;
    }

    /**
     * Arrays.toString turns [1, 2] into "[1, 2]" and removeBrackets leaves "1, 2" for the IN list;
     * the result maps each found id to its descr.
     */
    private SparseArray<String> getXPricesInfo(Context context, ArrayList<Integer> xPriceIds) {
        String query = String.format("SELECT id, descr FROM x WHERE id IN (%s)", removeBrackets(Arrays.toString(xPriceIds.toArray())));
        Log.d("getXPricesInfo", query);
        SparseArray<String> priceDescription = new SparseArray<>();
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                priceDescription.put(cursor.getInt(0), cursor.getString(1));
                cursor.moveToNext();
            }
        }
        return priceDescription;
    }

    /**
     * Same batch pattern as getXPricesInfo, but keeps both name and descr for each d id found.
     */
    private SparseArray<DBKeyValueHelper> getDPricesInfo(Context context, ArrayList<Integer> dIds) {
        String query = String.format("SELECT id, name, descr FROM d WHERE id IN (%s)", removeBrackets(Arrays.toString(dIds.toArray())));
        Log.d("getDPricesInfo", query);
        SparseArray<DBKeyValueHelper> prices = new SparseArray<>();
        try (Cursor cursor = execute(context, query)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int index = 0;
                int id = cursor.getInt(index);
                index += 1;
                String name = cursor.getString(index);
                index += 1;
                String desc = cursor.getString(index);
                prices.put(id, new DBKeyValueHelper(name, desc));
                cursor.moveToNext();
            }
        }
        return prices;
    }

    /**
     * Same batch pattern for xs ids, mapping each found id to its name and descr.
     */
    private SparseArray<DBKeyValueHelper> getXsPricesInfo(Context context, ArrayList<Integer> xsIds) {
        String query = String.format("SELECT id, name, descr FROM xs WHERE id IN (%s)", removeBrackets(Arrays.toString(xsIds.toArray())));
        Log.d("getXsPricesInfo", query);
        SparseArray<DBKeyValueHelper> xsPrices;
        try (Cursor cursor = execute(context, query)) {
            xsPrices = new SparseArray<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int index = 0;
                int id = cursor.getInt(index);
                index += 1;
                String name = cursor.getString(index);
                index += 1;
                String descr = cursor.getString(index);
                xsPrices.put(id, new DBKeyValueHelper(name, descr));
                cursor.moveToNext();
            }
        }
        return xsPrices;
    }

    /**
     * Drops the first and last character, so "[4, -1]" becomes "4, -1" and "[]" becomes "".
     */
    private String removeBrackets(String source) {
        int headBracket = 1;
        return source.substring(headBracket, source.length() - headBracket);
    }

    /**
     * Counts z rows for gid, using gid.toString() spliced into the SQL. A result that is null or
     * not all digits gives false, since StringUtils.isNumeric rejects both.
     */
    public boolean hasDrugDescription(Context context, Object gid) {
        String query = "SELECT COUNT(ix) FROM z WHERE gid=" + gid.toString();
        Log.d("DRUG_DESCR", query);
        String result = executeForString(context, query);
        return StringUtils.isNumeric(result) && Integer.parseInt(result) > 0;
    }


    /**
     * Calls the parent class's static getInstance by its full name, so the lookup runs on the
     * library's instance rather than on this class's shared one.
     */
    public com.weldanor.utils.db.model.DrugVersion getDrugVersionByEan(Context context, String code) {
        return com.weldanor.utils.db.embeded.DB.getInstance(context).findDrugVersionByEan(context, code);
    }

}
