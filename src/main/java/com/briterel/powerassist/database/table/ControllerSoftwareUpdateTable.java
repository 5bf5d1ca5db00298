/*
 * Defines the controller_software_update table, which links a remote-certified flag, an installed
 * software version and an available version to a product row id, and produces its create and drop
 * SQL. The static COLUMNS list sets the column order, and COLUMN_NAMES mirrors it for use as a
 * projection. Callers share one lazily built instance. Any upgrade drops the table and recreates
 * it empty.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class ControllerSoftwareUpdateTable extends DatabaseTable {

    public static final String TABLENAME = "controller_software_update";

    /**
     * _id is the row id column name that Android's CursorAdapter looks up.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",
                                                                   DatabaseColumnType.INTEGER,
                                                                   true);

    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_rowid",
                                                                           DatabaseColumnType.INTEGER);

    /**
     * Kept as text, like both version columns below, so comparisons on these columns in SQL are
     * string comparisons.
     */
    public static final DatabaseColumn REMOTE_CERTIFIED = new DatabaseColumn("remote_certified",
                                                                        DatabaseColumnType.STRING);

    public static final DatabaseColumn SOFTWARE_VERSION = new DatabaseColumn("software_version",
                                                                        DatabaseColumnType.STRING);

    public static final DatabaseColumn AVAILABLE_VERSION = new DatabaseColumn("available_version",
                                                                              DatabaseColumnType.STRING);

    /**
     * The add order becomes the column order of both the CREATE statement and COLUMN_NAMES. The
     * ArrayList cast matches the type actually created.
     */
    private static final List<DatabaseColumn> COLUMNS;
    static {
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(REMOTE_CERTIFIED);
        COLUMNS.add(SOFTWARE_VERSION);
        COLUMNS.add(AVAILABLE_VERSION);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
    }

    /**
     * Must stay textually after the COLUMNS block, because static blocks run in source order and
     * this one reads COLUMNS.
     */
    private static final String[] COLUMN_NAMES;
    static {
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }

    private static ControllerSoftwareUpdateTable mInstance = null;

    /**
     * Lazy singleton: synchronized so simultaneous first calls cannot each assign a new instance.
     */
    public synchronized static ControllerSoftwareUpdateTable getInstance() {
        if (mInstance == null) {
            mInstance = new ControllerSoftwareUpdateTable();
        }

        return mInstance;
    }

    /**
     * The same array instance is returned every time, so changes made by one caller are seen by
     * all.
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
     * Whatever oldVersion is, an existing controller_software_update table is dropped, so its
     * stored rows do not survive an upgrade.
     */
    @Override
    public void upgadeDatabase(final SQLiteDatabase database,
                               final int oldVersion) {
        // Check if the table exists
        if (doesTableExist(database, TABLENAME)) {
            // Drop the table to upgrade
            database.execSQL(getDropTableSqlString());
        }
        // Always executed, so the table also appears in databases that lacked it before.
        database.execSQL(getCreateTableSqlString());
    }
}
