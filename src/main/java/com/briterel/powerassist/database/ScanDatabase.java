package com.briterel.powerassist.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.table.ATDDataTable;
import com.briterel.powerassist.database.table.CatalogTable;
import com.briterel.powerassist.database.table.ControllerSoftwareUpdateTable;
import com.briterel.powerassist.database.table.ECUDataTable;
import com.briterel.powerassist.database.table.EmissionsInfoTable;
import com.briterel.powerassist.database.table.HistoryTable;
import com.briterel.powerassist.database.table.OptionTable;
import com.briterel.powerassist.database.table.ProductInfoTable;
import com.briterel.powerassist.database.table.ProductOptionTable;

/**
 * This is the main class for a scan database.
 * <p>
 * NOTE: Most of these methods will throw an exception if you pass in a null table
 */
public class ScanDatabase
{
    //
    // Private Members
    //

    private static final String[] _ID =
    {
        "_id"
    };

    private final SQLiteDatabase mDatabase;
    protected Context mContext;

    //
    // Public Methods
    //

    public ScanDatabase(Context context)
    {
        this.mContext = context;
        // This will register all the tables with the Database
        getTableInstances();
        mDatabase = new ScanDatabaseHelper(mContext).getWritableDatabase();
        mDatabase.setLockingEnabled(true);
    }

    /**
     * Creates an instance of each table causing it to register itself with the table manager.
     * That is used by the scan database helper when it upgrades/creates the database.
     */
    private void getTableInstances()
    {
        // touching the table registers it with the DatabaseTableManager
        HistoryTable.getInstance();
        EmissionsInfoTable.getInstance();
        OptionTable.getInstance();
        ProductInfoTable.getInstance();
        ProductOptionTable.getInstance();
        CatalogTable.getInstance();
        ATDDataTable.getInstance();
        ControllerSoftwareUpdateTable.getInstance();
        ECUDataTable.getInstance();

    }

    public long delete(String tableName, String whereClause, String[] whereArgs)
    {
        return mDatabase.delete(tableName, whereClause, whereArgs);
    }

    public void execSQL(String sql)
    {
        mDatabase.execSQL(sql);
    }

    public long insert(String tableName, String nullColumnHack, ContentValues values)
    {
        return mDatabase.insert(tableName, nullColumnHack, values);
    }

    public Cursor query(String tableName, String[] selectColumns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy)
    {
        Cursor cursor;
        //ensure that only one thread at a time can execute queries.
        synchronized (mDatabase)
        {
            cursor = mDatabase.query(tableName, selectColumns, whereClause, whereArgs, groupBy, having, orderBy);
        }
        if (cursor != null)
        {
            // Puts the cursor on the first row so DatabaseCursor getters can be read at once. On
            // an empty result the position stays invalid and those getters return their defaults.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public long update(String tableName, ContentValues values, String whereClause, String[] whereArgs)
    {
        // -1 means no row matched, the same value insert returns on failure.
        long rowId = -1;
        // Needs an _id column. The _id of the first row matching the clause is read before the
        // update, which may change the columns the clause tests; with several matches only one
        // id is returned.
        Cursor cursor = mDatabase.query(tableName, _ID, whereClause, whereArgs, null, null, null);
        cursor.moveToFirst();
        int rowsUpdated = mDatabase.update(tableName, values, whereClause, whereArgs);
        if (rowsUpdated >= 1)
        {
            rowId = cursor.getLong(0);
        }
        cursor.close();
        return rowId;
    }

    /**
     * Insert data only if update is not successful. This method can only be used if a row can be
     * specified by the values provided.
     *
     * @param tableName   name of table to perform update or insert
     * @param values      values to update or insert
     * @param whereClause WHERE clause to specify which row to update
     * @param whereArgs   Arguments for the WHERE clause
     * @return row_id of the updated or inserted row
     */
    public long updateOrInsert(String tableName, ContentValues values, String whereClause, String[] whereArgs)
    {
        long rowId = update(tableName, values, whereClause, whereArgs);

        // rowId < 1 covers update's -1 for no match. If insert fails, its -1 is passed on
        // unchanged.
        if (rowId < 1)
        {
            rowId = insert(tableName, null, values);
        }

        return rowId;
    }
}
