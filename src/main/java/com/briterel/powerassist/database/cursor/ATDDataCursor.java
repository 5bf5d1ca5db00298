/*
 * Reads the ATD data row the wrapped cursor points at, mapping each getter to an ATDDataTable
 * column; the base class supplies an empty string or 0 when the position is out of bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.ATDDataTable;

/**
 * Cursor for ATD Data Table
 * 
 */
public class ATDDataCursor extends DatabaseCursor
{
    public ATDDataCursor(Cursor cursor)
    {
        super(cursor);
    }

    public String getDevicePartNumber()
    {
        return getString(ATDDataTable.DEVICE_PART_NUMBER);
    }

    public String getDeviceSerialNumber()
    {
        return getString(ATDDataTable.DEVICE_SERIAL_NUMBER);
    }

    public String getDeviceType()
    {
        return getString(ATDDataTable.DEVICE_TYPE);
    }

    /**
     * Read as an int, not a long.
     */
    public int getId()
    {
        return getInt(ATDDataTable.ROW_ID);
    }
}
