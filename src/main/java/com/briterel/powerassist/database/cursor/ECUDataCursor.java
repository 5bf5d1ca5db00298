/*
 * Reads ECU data rows from the wrapped cursor's current position, one getter per ECUDataTable
 * column, with the base class returning an empty string or 0 when the position is out of bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.ECUDataTable;

/**
 * Cursor for ECU Data Table
 *
 */
public class ECUDataCursor extends DatabaseCursor
{
    public ECUDataCursor(Cursor cursor)
    {
        super(cursor);
    }

    public String getEcuPartNumber()
    {
        return getString(ECUDataTable.ECU_PART_NUMBER);
    }

    public String getEcuSerialNumber()
    {
        return getString(ECUDataTable.ECU_SERIAL_NUMBER);
    }

    /**
     * Kept as a string; no numeric conversion is done here.
     */
    public String getFocusLevel()
    {
        return getString(ECUDataTable.FOCUS_LEVEL);
    }

    public int getId()
    {
        return getInt(ECUDataTable.ROW_ID);
    }
}
