package com.briterel.powerassist.database;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorWrapper;

/**
 * A cursor wrapper that allows us to get the column value by using a column object instead of the string.
 *
 */
public class DatabaseCursor extends CursorWrapper
{
    /**
     * Creates a cursor wrapper.
     *
     * @param cursor The underlying cursor to wrap.
     */
    public DatabaseCursor(Cursor cursor)
    {
        super(cursor);
    }

    /**
     * Returns the value of the requested column or 0 if the cursor position is out of bounds
     *
     * @return the value of the requested column
     */
    public double getDouble(DatabaseColumn column)
    {
        double value;
        try
        {
            // Only a bad row position is caught, as on an empty result. A stored 0 and a missing
            // row both yield 0, so callers cannot tell them apart.
            value = super.getDouble(super.getColumnIndex(column.columnName));
        }
        catch(CursorIndexOutOfBoundsException e)
        {
            value = 0;
        }
        return value;
    }

    /**
     * Returns the value of the requested column or 0 if the cursor position is out of bounds
     *
     * @return the value of the requested column
     */
    public int getInt(DatabaseColumn column)
    {
        int value;
        try
        {
            // Same fallback as getDouble: no current row yields 0.
            value = super.getInt(super.getColumnIndex(column.columnName));
        }
        catch(CursorIndexOutOfBoundsException e)
        {
            value = 0;
        }
        return value;
    }

    /**
     * Returns the value of the requested column or 0 if the cursor position is out of bounds
     *
     * @return the value of the requested column
     */
    public long getLong(DatabaseColumn column)
    {
        long value;
        try
        {
            // Same fallback: no current row yields 0.
            value = super.getLong(super.getColumnIndex(column.columnName));
        }
        catch(CursorIndexOutOfBoundsException e)
        {
            value = 0;
        }
        return value;
    }

    /**
     * Returns the value of the requested column or empty string if the cursor position is out of bounds
     *
     * @return the value of the requested column
     */
    public String getString(DatabaseColumn column)
    {
        String value;
        try
        {
            // A missing row yields "", while a NULL column value yields null from the wrapped
            // cursor, so callers must handle both.
            value = super.getString(super.getColumnIndex(column.columnName));
        }
        catch(CursorIndexOutOfBoundsException e)
        {
            value = "";
        }
        return value;
    }

}
