/*
 * Defines the history table of scanned barcodes, with a date, a last scan date and a success
 * value, and supplies the SQL to create and drop it. Unlike the per-product tables, it has no
 * product row id column and is keyed only by _id. The columns are listed in COLUMNS, which sets
 * the CREATE order, and COLUMN_NAMES is built from that list. One lazily created instance is
 * shared, and upgrades rebuild the table empty.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class HistoryTable extends DatabaseTable {

    public static final String TABLENAME = "history";

    /**
     * _id is the row id column name Android's CursorAdapter requires.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",
                                                                   DatabaseColumnType.INTEGER,
                                                                   true);

    public static final DatabaseColumn BARCODE = new DatabaseColumn("barcode",
                                                                    DatabaseColumnType.STRING);

    /**
     * Both date columns are INTEGER, so each date must be stored as a number rather than as a
     * formatted string.
     */
    public static final DatabaseColumn DATE = new DatabaseColumn("date",
                                                                 DatabaseColumnType.INTEGER);

    public static final DatabaseColumn LAST_SCAN_DATE = new DatabaseColumn("last_scan_date",
                                                                           DatabaseColumnType.INTEGER);

    /**
     * Also an INTEGER column, so the success value is written as a number.
     */
    public static final DatabaseColumn SUCCESSFUL_SCAN = new DatabaseColumn("successful_scan",
                                                                            DatabaseColumnType.INTEGER);

    /**
     * The add order sets the column order for both the CREATE statement and COLUMN_NAMES, and the
     * cast matches the ArrayList built here.
     */
    private static final List<DatabaseColumn> COLUMNS;
    static {
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(BARCODE);
        COLUMNS.add(DATE);
        COLUMNS.add(LAST_SCAN_DATE);
        COLUMNS.add(SUCCESSFUL_SCAN);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
    }

    /**
     * The HistoryTable-qualified names refer to the same static fields as unqualified ones would.
     * The block must still follow the COLUMNS block, since static initializers run in textual
     * order.
     */
    private static final String[] COLUMN_NAMES;
    static {
        COLUMN_NAMES = new String[HistoryTable.COLUMNS.size()];
        for (int i = 0; i < HistoryTable.COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = HistoryTable.COLUMNS.get(i).columnName;
        }
    }

    private static HistoryTable mInstance = null;

    /**
     * Synchronized, so concurrent first calls cannot both see null and build separate instances.
     */
    public synchronized static HistoryTable getInstance() {
        if (HistoryTable.mInstance == null) {
            HistoryTable.mInstance = new HistoryTable();
        }

        return HistoryTable.mInstance;
    }

    /**
     * The shared array is returned as is, so changes made to it by one caller reach every other
     * caller.
     */
    @Override
    public String[] getAllColumnNames() {
        return HistoryTable.COLUMN_NAMES;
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
     * oldVersion is unused: each upgrade drops an existing history table and with it every saved
     * scan record.
     */
    @Override
    public void upgadeDatabase(final SQLiteDatabase database,
                               final int oldVersion) {

        // Check if the table exists
        if (doesTableExist(database, TABLENAME)) {

            // Drop the table to upgrade
            database.execSQL(getDropTableSqlString());
        }
        // Always creates the table, covering databases where it did not exist yet.
        database.execSQL(getCreateTableSqlString());

    }

}
