/*
 * Defines the atd_data table, which links a device type, part number and serial number to a
 * product row id, and produces the SQL to create and drop it. The column constants are gathered
 * into COLUMNS in a fixed order, and that order drives both the CREATE statement and the
 * COLUMN_NAMES array. One lazily created instance serves all callers. On upgrade the table is
 * dropped if present and rebuilt empty.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class ATDDataTable extends DatabaseTable {

    public static final String TABLENAME = "atd_data";

    /**
     * Named _id, the row id column name that Android's CursorAdapter requires.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",
                                                                   DatabaseColumnType.INTEGER,
                                                                   true);

    /**
     * The stored name is product_rowid, with no underscore before id, so raw SQL must spell it
     * that way.
     */
    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_rowid",
                                                                           DatabaseColumnType.INTEGER);

    public static final DatabaseColumn DEVICE_TYPE = new DatabaseColumn("device_type",
                                                                        DatabaseColumnType.STRING);

    public static final DatabaseColumn DEVICE_PART_NUMBER = new DatabaseColumn("device_part_number",
                                                                               DatabaseColumnType.STRING);

    public static final DatabaseColumn DEVICE_SERIAL_NUMBER = new DatabaseColumn("device_serial_number",
                                                                               DatabaseColumnType.STRING);

    /**
     * The order of the add calls sets the column order of the CREATE statement and of
     * COLUMN_NAMES. The cast to ArrayList holds because the list is built as one.
     */
    private static final List<DatabaseColumn> COLUMNS;
    static {
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(DEVICE_TYPE);
        COLUMNS.add(DEVICE_PART_NUMBER);
        COLUMNS.add(DEVICE_SERIAL_NUMBER);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
    }

    /**
     * Filled by a second static block that must stay below the COLUMNS block. Static initializers
     * run in textual order, so COLUMNS would still be null here otherwise.
     */
    private static final String[] COLUMN_NAMES;
    static {
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }

    private static ATDDataTable mInstance = null;

    /**
     * Synchronized, so two threads calling at the same moment cannot each build their own
     * instance.
     */
    public synchronized static ATDDataTable getInstance() {
        if (mInstance == null) {
            mInstance = new ATDDataTable();
        }

        return mInstance;
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes the names that
     * every later caller sees.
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
     * oldVersion is never read: every upgrade drops any existing atd_data table and recreates it,
     * which discards all its rows.
     */
    @Override
    public void upgadeDatabase(final SQLiteDatabase database,
                               final int oldVersion) {
        // Check if the table exists
        if (doesTableExist(database, TABLENAME)) {
            // Drop the table to upgrade
            database.execSQL(getDropTableSqlString());
        }
        // Runs whether or not a drop took place, so a database that never had the table gains it
        // here.
        database.execSQL(getCreateTableSqlString());
    }
}
