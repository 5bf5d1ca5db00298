/*
 * Reads catalog rows at the wrapped cursor's current position, with one getter per CatalogTable
 * column; string getters yield an empty string and int getters 0 when the position is out of
 * bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.CatalogTable;

/**
 * Cursor for Catalog Table
 * 
 */
public class CatalogCursor extends DatabaseCursor
{
    public CatalogCursor(Cursor cursor)
    {
        super(cursor);
    }

    public String getCatalogType()
    {
        return getString(CatalogTable.CATALOG_TYPE);
    }

    public int getId()
    {
        return getInt(CatalogTable.ROW_ID);
    }

    public String getLabel()
    {
        return getString(CatalogTable.LABEL);
    }

    public String getLocale()
    {
        return getString(CatalogTable.LOCALE);
    }

    /**
     * Order value as stored; 0 when there is no current row.
     */
    public int getOrder()
    {
        return getInt(CatalogTable.ORDER);
    }
}
