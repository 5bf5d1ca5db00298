/*
 * Defines the emissions_info table, which records a product's emissions rating, EPA and EUR family
 * names, emissions label part number, and EPA and CARB certificates with their tags, and produces
 * the SQL to create and drop it. Every column of the table is listed once in COLUMNS, which fixes
 * the order for the CREATE statement and for the COLUMN_NAMES array derived from it. A single
 * instance is created on first request and shared. On upgrade the table is dropped and recreated,
 * so stored emissions rows are lost.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class EmissionsInfoTable extends DatabaseTable {

    public static final String TABLENAME = "emissions_info";

    /**
     * _id is the row id column name that Android's CursorAdapter depends on.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",
                                                                   DatabaseColumnType.INTEGER,
                                                                   true);

    /**
     * The link to the owning product, stored as product_rowid.
     */
    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_rowid",
                                                                           DatabaseColumnType.INTEGER);

    /**
     * All eight emissions columns from here on are text, so values such as certificate numbers are
     * stored and compared as strings.
     */
    public static final DatabaseColumn RATING = new DatabaseColumn("rating",
                                                                   DatabaseColumnType.STRING);

    public static final DatabaseColumn EPA_FAMILY = new DatabaseColumn("epa_family",
                                                                   DatabaseColumnType.STRING);

    public static final DatabaseColumn EUR_FAMILY = new DatabaseColumn("eur_family",
                                                                       DatabaseColumnType.STRING);

    public static final DatabaseColumn EMISSIONS_LABEL_PART_NO = new DatabaseColumn("emissions_label_part_no",
                                                                            DatabaseColumnType.STRING);

    /**
     * Certificates and their tags are separate columns for EPA and for CARB, so each pair is read
     * and written independently.
     */
    public static final DatabaseColumn EPA_CERTIFICATE = new DatabaseColumn("epa_certificate",
                                                                            DatabaseColumnType.STRING);

    public static final DatabaseColumn EPA_CERTIFICATE_TAG = new DatabaseColumn("epa_certificate_tag",
                                                                                 DatabaseColumnType.STRING);

    public static final DatabaseColumn CARB_CERTIFICATE = new DatabaseColumn("carb_certificate",
                                                                             DatabaseColumnType.STRING);

    public static final DatabaseColumn CARB_CERTIFICATE_TAG = new DatabaseColumn("carb_certificate_tag",
                                                                                 DatabaseColumnType.STRING);

    /**
     * The list order becomes the column order of the CREATE statement and of COLUMN_NAMES. A
     * column constant left out of this list is neither created nor included in the projection.
     */
    private static final List<DatabaseColumn> COLUMNS;
    static {
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(RATING);
        COLUMNS.add(EPA_FAMILY);
        COLUMNS.add(EUR_FAMILY);
        COLUMNS.add(EMISSIONS_LABEL_PART_NO);
        COLUMNS.add(EPA_CERTIFICATE);
        COLUMNS.add(EPA_CERTIFICATE_TAG);
        COLUMNS.add(CARB_CERTIFICATE);
        COLUMNS.add(CARB_CERTIFICATE_TAG);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
    }

    /**
     * Placed after the COLUMNS block on purpose, since static blocks run top to bottom and this
     * loop would otherwise see a null list.
     */
    private static final String[] COLUMN_NAMES;
    static {
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }

    private static EmissionsInfoTable mInstance = null;

    /**
     * Synchronized lazy creation, so at most one instance is made even when threads race on the
     * first call.
     */
    public synchronized static EmissionsInfoTable getInstance() {
        if (mInstance == null) {
            mInstance = new EmissionsInfoTable();
        }

        return mInstance;
    }

    /**
     * Returns the one shared array, not a copy, so writing into it alters it for every caller.
     */
    @Override
    public String[] getAllColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public String getCreateTableSqlString() {
        return constructCreateTableSqlString(TABLENAME, COLUMNS);
    }

    @Override
    public String getDropTableSqlString() {
        return constructDropTableSqlString(TABLENAME);
    }

    /**
     * oldVersion plays no part: an existing emissions_info table is dropped with all its rows on
     * every upgrade.
     */
    @Override
    public void upgadeDatabase(final SQLiteDatabase database, final int oldVersion) {
        // Check if the table exists
        if (doesTableExist(database, TABLENAME)) {
            // Drop the table to upgrade
            database.execSQL(getDropTableSqlString());
        }
        // Runs after the optional drop, so the table exists after every upgrade.
        database.execSQL(getCreateTableSqlString());
    }
}
