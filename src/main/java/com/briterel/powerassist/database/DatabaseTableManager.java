package com.briterel.powerassist.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The manager for all the tables in the database.
 * 
 */
public class DatabaseTableManager
{
    //
    // Private Members
    //

    private List<DatabaseTable> mTables = new ArrayList<DatabaseTable>();
    /**
     * Only getInstance is synchronized; the list itself is not, so register tables from one
     * thread.
     */
    private static DatabaseTableManager mInstance;

    //
    // Public Methods
    //

    public static synchronized DatabaseTableManager getInstance()
    {
        if (mInstance == null)
        {
            // create the singleton
            mInstance = new DatabaseTableManager();
        }
        return mInstance;
    }

    public List<DatabaseTable> getTables()
    {
        // Returns the live list, not a copy; tables registered later show up in it.
        return mTables;
    }

    public void registerTable(DatabaseTable table)
    {
        mTables.add(table);
    }
}
