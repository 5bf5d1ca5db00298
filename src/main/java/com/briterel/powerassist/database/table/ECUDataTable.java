/*
 * Defines the ecu_data table, which pairs a focus level, an ECU part number and an ECU serial
 * number with a product row id, and supplies its create and drop SQL. The constants are collected
 * into COLUMNS in the order the table is created, and COLUMN_NAMES is derived from that list. One
 * instance is created lazily and shared. Upgrades discard the table and build it again.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class ECUDataTable extends DatabaseTable {

    public static final String TABLENAME = "ecu_data";

    /**
     * Uses _id, the row id column name Android's CursorAdapter requires.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",
                                                                   DatabaseColumnType.INTEGER,
                                                                   true);

    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_rowid",
                                                                           DatabaseColumnType.INTEGER);

    /**
     * This table's own columns use camelCase names (focusLevel, ecuPartNo, ecuSerialNo), unlike
     * the snake_case product_rowid above, and raw SQL must match them exactly.
     */
    public static final DatabaseColumn FOCUS_LEVEL = new DatabaseColumn("focusLevel",
                                                                            DatabaseColumnType.STRING);

    public static final DatabaseColumn ECU_PART_NUMBER = new DatabaseColumn("ecuPartNo",
                                                                            DatabaseColumnType.STRING);

    public static final DatabaseColumn ECU_SERIAL_NUMBER = new DatabaseColumn("ecuSerialNo",
                                                                               DatabaseColumnType.STRING);

    /**
     * Column order in the CREATE statement and in COLUMN_NAMES follows these add calls. The cast
     * succeeds because the list was created as an ArrayList.
     */
    private static final List<DatabaseColumn> COLUMNS;
    static {
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(FOCUS_LEVEL);
        COLUMNS.add(ECU_PART_NUMBER);
        COLUMNS.add(ECU_SERIAL_NUMBER);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
    }

    /**
     * Reads COLUMNS, so it has to stay below the block that fills it; static initializers execute
     * in the order they appear.
     */
    private static final String[] COLUMN_NAMES;
    static {
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }

    private static ECUDataTable mInstance = null;

    /**
     * Synchronized so that the null check and the assignment cannot interleave between threads.
     */
    public synchronized static ECUDataTable getInstance() {
        if (mInstance == null) {
            mInstance = new ECUDataTable();
        }

        return mInstance;
    }

    /**
     * Exposes the shared array directly, so any element written by a caller persists for later
     * calls.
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
     * Does not look at oldVersion: an existing ecu_data table is always dropped with its rows.
     */
    @Override
    public void upgadeDatabase(final SQLiteDatabase database,
                               final int oldVersion) {
        // Check if the table exists
        if (doesTableExist(database, TABLENAME)) {
            // Drop the table to upgrade
            database.execSQL(getDropTableSqlString());
        }
        // Executed unconditionally, so the table is created even when none existed before.
        database.execSQL(getCreateTableSqlString());
    }
}
