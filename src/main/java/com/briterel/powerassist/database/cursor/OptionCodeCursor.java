/*
 * Reads option code rows from the wrapped cursor's current position; each row has a code,
 * description and group for the factory, ordered and current sets, plus a group description, and
 * each getter passes an OptionCodesTable column to the base class lookup, which returns an empty
 * string or 0 when the position is out of bounds.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.OptionCodesTable;

/**
 * Cursor for Option Codes Table
 * 
 */
public class OptionCodeCursor extends DatabaseCursor {

    public OptionCodeCursor(Cursor cursor) {
        super(cursor);
    }

		public String getCurrentOptionCode() 
		{
				return getString(OptionCodesTable.CURRENT_OPTION_CODE);
		}

		public String getCurrentOptionDescription() 
		{
				return getString(OptionCodesTable.CURRENT_OPTION_DESCRIPTION);
		}

		public String getCurrentOptionGroup() 
		{
				return getString(OptionCodesTable.CURRENT_OPTION_GROUP);
		}

		public String getFactoryOptionCode() 
		{
				return getString(OptionCodesTable.FACTORY_OPTION_CODE);
		}

		public String getFactoryOptionDescription() 
		{
				return getString(OptionCodesTable.FACTORY_OPTION_DESCRIPTION);
		}

		public String getFactoryOptionGroup() 
		{
				return getString(OptionCodesTable.FACTORY_OPTION_GROUP);
		}

    /**
     * Read with getLong, unlike the int ids of most other cursors here, so ids beyond the int
     * range are kept whole.
     */
    public long getId()
    {
        return getLong(OptionCodesTable.ROW_ID);
    }

		public String getOptionGroupDescription()
		{
				return getString(OptionCodesTable.OPTION_GROUP_DESCRIPTION);
		}

		public String getOrderedOptionCode() 
		{
				return getString(OptionCodesTable.ORDERED_OPTION_CODE);
		}

		public String getOrderedOptionDescription() 
		{
				return getString(OptionCodesTable.ORDERED_OPTION_DESCRIPTION);
		}

		public String getOrderedOptionGroup() 
		{
				return getString(OptionCodesTable.ORDERED_OPTION_GROUP);
		}

}
