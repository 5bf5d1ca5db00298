/*
 * Wraps a database Cursor over option rows and gives each OptionTable column its own typed getter.
 * Every getter passes the matching OptionTable constant to the getLong or getString it inherits
 * from DatabaseCursor, so it reads from whatever row the cursor currently points at.
 */
package com.briterel.powerassist.database.cursor;

import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseCursor;
import com.briterel.powerassist.database.table.OptionTable;

/**
 * A cursor for convenient access to Option data
 */
public class OptionCursor extends DatabaseCursor {
    /**
     * Constructor
     *
     * @param cursor to initialize the cursor with.
     */
    public OptionCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * The row id is the only long column here; every other getter returns a String.
     */
    public long getId() {
        return getLong(OptionTable.ROW_ID);
    }

    public String getInBaseOption() {
        return getString(OptionTable.IN_BASE_OPTION);
    }

    public String getOptionBlind() {
        return getString(OptionTable.OPTION_BLIND);
    }

    public String getOptionCode() {
        return getString(OptionTable.OPTION_CODE);
    }

    public String getOptionDnp() {
        return getString(OptionTable.OPTION_DNP);
    }

    /**
     * Reads OPTION_DESC; getOptionDescription below reads the separate OPTION_DESCRIPTION column.
     */
    public String getOptionDesc() {
        return getString(OptionTable.OPTION_DESC);
    }

    public String getOptionDescription() {
        return getString(OptionTable.OPTION_DESCRIPTION);
    }

    public String getOptionGroup() {
        return getString(OptionTable.OPTION_GROUP);
    }

    public String getOptionGroupGeneric() {
        return getString(OptionTable.OPTION_GROUP_GENERIC);
    }

    public String getOptionList() {
        return getString(OptionTable.OPTION_LIST);
    }

    public String getOptionStatus() {
        return getString(OptionTable.OPTION_STATUS);
    }

    public String getOptionType() {
        return getString(OptionTable.OPTION_TYPE);
    }
}
