package com.briterel.powerassist.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The class that handles the actual details of managing a database.
 * Internal to the database, no one else should know about it.
 * 
 */
public class ScanDatabaseHelper extends SQLiteOpenHelper
{

    //
    // Private Consts
    //
    
    private static final String DATABASE_NAME = "com.briterel.powerassist.scan.db";
    /**
     * Raising this makes existing installs run onUpgrade from their stored version.
     */
    private static final int DATABASE_VERSION = 8;

    //
    // Private Members
    //
    
    private final DatabaseTableManager mTableManager;
    
    //
    // Public Methods
    //
    
    public ScanDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mTableManager = DatabaseTableManager.getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Creates only the tables registered at this point.
        for (DatabaseTable table : mTableManager.getTables())
        {
            db.execSQL(table.getCreateTableSqlString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Both ends are included. Upgrading from 6 to 8 calls every table with 6, 7 and 8, so each
        // table must act only on the versions it knows.
        for(int version = oldVersion; version <= newVersion; version++)
        {
            for(DatabaseTable table : mTableManager.getTables())
            {
                table.upgadeDatabase(db, version);
            }
        }
    }
}
