/*
 * Reads controller software update rows from the wrapped cursor's current position; each getter
 * looks up a ControllerSoftwareUpdateTable column by name through the base class, which returns an
 * empty string or 0 when the position is out of bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.ControllerSoftwareUpdateTable;

public class ControllerSoftwareUpdateCursor extends DatabaseCursor
{
    public ControllerSoftwareUpdateCursor(Cursor cursor)
    {
        super(cursor);
    }

    public String getAvailableVersion()
    {
        return getString(ControllerSoftwareUpdateTable.AVAILABLE_VERSION);
    }

    public int getId()
    {
        return getInt(ControllerSoftwareUpdateTable.ROW_ID);
    }

    /**
     * Returned as text, not parsed into a flag.
     */
    public String getRemoteCertified()
    {
        return getString(ControllerSoftwareUpdateTable.REMOTE_CERTIFIED);
    }

    public String getSoftwareVersion()
    {
        return getString(ControllerSoftwareUpdateTable.SOFTWARE_VERSION);
    }

}
