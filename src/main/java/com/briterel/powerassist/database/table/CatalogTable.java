/*
 * Defines the catalogs table, which keeps per-product catalog entries with a type, a locale, a
 * label and a numeric sort position, and builds its create and drop SQL. COLUMNS fixes the column
 * order used by the CREATE statement, and COLUMN_NAMES is copied from COLUMNS in that same order.
 * One shared instance is created on first request. Every upgrade rebuilds the table empty.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class CatalogTable extends DatabaseTable {

    public static final String TABLENAME = "catalogs";

    /**
     * Named _id, the row id column name that Android's CursorAdapter expects.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",
                                                                   DatabaseColumnType.INTEGER,
                                                                   true);

    /**
     * Stored as product_rowid, the same spelling the other per-product tables use for their link
     * column.
     */
    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_rowid",
                                                                           DatabaseColumnType.INTEGER);

    public static final DatabaseColumn CATALOG_TYPE = new DatabaseColumn("catalog_type",
                                                                     DatabaseColumnType.STRING);

    public static final DatabaseColumn LOCALE = new DatabaseColumn("locale",
                                                                   DatabaseColumnType.STRING);

    public static final DatabaseColumn LABEL = new DatabaseColumn("label",
                                                                  DatabaseColumnType.STRING);

    /**
     * The constant is called ORDER but the stored column is sort_order, so raw SQL and result
     * lookups must use sort_order.
     */
    public static final DatabaseColumn ORDER = new DatabaseColumn("sort_order",
                                                                  DatabaseColumnType.INTEGER);

    /**
     * List position decides where each column appears in the CREATE statement and in COLUMN_NAMES.
     * The cast is valid because an ArrayList is what is created.
     */
    private static final List<DatabaseColumn> COLUMNS;
    static {
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(CATALOG_TYPE);
        COLUMNS.add(LOCALE);
        COLUMNS.add(LABEL);
        COLUMNS.add(ORDER);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
    }

    /**
     * This block depends on COLUMNS already being filled, so it must stay after the block above;
     * Java runs static initializers top to bottom.
     */
    private static final String[] COLUMN_NAMES;
    static {
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }

    private static CatalogTable mInstance = null;

    /**
     * Creates the instance on first call only. The synchronized modifier keeps concurrent first
     * calls from producing two instances.
     */
    public synchronized static CatalogTable getInstance() {
        if (mInstance == null) {
            mInstance = new CatalogTable();
        }

        return mInstance;
    }

    /**
     * Hands out the same array on every call, so writing into it changes it for every user.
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
     * The old version is ignored, so any upgrade drops an existing catalogs table and its rows
     * before recreating it.
     */
    @Override
    public void upgadeDatabase(final SQLiteDatabase database,
                               final int oldVersion) {
        // Check if the table exists
        if (doesTableExist(database, TABLENAME)) {
            // Drop the table to upgrade
            database.execSQL(getDropTableSqlString());
        }
        // Creates the table in every case, including when it did not exist before the upgrade.
        database.execSQL(getCreateTableSqlString());
    }
}
