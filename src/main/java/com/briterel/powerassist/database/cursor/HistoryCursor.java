/*
 * Reads scan history rows at the wrapped cursor's current position, one getter per HistoryTable
 * column.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.HistoryTable;

/**
 * Cursor for History Table
 * 
 */
public class HistoryCursor extends DatabaseCursor {

    public HistoryCursor(Cursor cursor) {
        super(cursor);
    }

    public String getBarcode() 
    {
        return getString(HistoryTable.BARCODE);
    }

    public String getDate() 
    {
        return getString(HistoryTable.DATE);
    }

    public int getRowId() 
    {
        return getInt(HistoryTable.ROW_ID);
    }
    
    /**
     * Stored as an integer flag: only 1 gives true, so 0, any other value and the 0 fallback for
     * an out-of-bounds position all give false.
     */
    public Boolean getSuccessfulScan()
    {
        return getInt(HistoryTable.SUCCESSFUL_SCAN) == 1;
    }
}
