package com.briterel.powerassist.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Represents a table in the database.
 * <p/>
 * A new type to one of these you should:
 * 1) Create all your columns using DatabaseColumns
 * 2) You will also have to write upgadeDatabase() and any getters specific to your table
 */
public abstract class DatabaseTable
{
    public DatabaseTable()
    {
        // Every instance registers itself, so each table must be built only once; a second
        // instance would make onCreate run its CREATE TABLE twice.
        DatabaseTableManager.getInstance().registerTable(this);
    }

    //
    // Public Methods
    //

    /**
     * Get all the name of all the columns in this data table.
     *
     * @return All the column names in the table.
     */
    public abstract String[] getAllColumnNames();

    /**
     * @return The SQL command to create the table.
     */
    public abstract String getCreateTableSqlString();

    /**
     * @return The SQL command to drop a table.
     */
    public abstract String getDropTableSqlString();

    /**
     * Upgrade the database for the given version.
     *
     * @param db The database to upgrade
     * @param originalVersion (The version to upgrade from.)
     */
    public abstract void upgadeDatabase(SQLiteDatabase db, int originalVersion);

    //
    // Protected Methods
    //

    protected boolean doesTableExist(SQLiteDatabase db, String tableName)
    {
        String selectString = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        // The name is bound as an argument, so it needs no quoting. A null cursor counts as no
        // table.
        Cursor cursor = db.rawQuery(selectString, new String[] { tableName });
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    protected String constructCreateTableSqlString(String tableName, List<DatabaseColumn> columns)
    {
        // Names are joined unquoted. Example: with types printing as INTEGER and TEXT, this gives
        // "CREATE TABLE t(_id INTEGER primary key autoincrement ,name TEXT)". An empty list would
        // strip the "(" instead of a comma.
        String sqlString = "CREATE TABLE " + tableName + "(";
        for(DatabaseColumn column : columns)
        {
            sqlString += getPropertySqlCreateString(column);
        }
        sqlString = removeTrailingComma(sqlString);
        sqlString += ")";

        return sqlString;
    }

    protected String constructDropTableSqlString(String tableName)
    {
        return "DROP TABLE " + tableName;
    }

    //
    // Private Methods
    //

    private String getPropertySqlCreateString(DatabaseColumn column)
    {
        // SQLite accepts autoincrement only on an INTEGER primary key, so a primary column needs
        // that type.
        return column.columnName + " " + column.type + (column.isPrimary ? " primary key autoincrement " : "") + ",";
    }

    private String removeTrailingComma(String str)
    {
        // Drops the last character whatever it is; callers must make sure it is the comma.
        return str.substring(0, str.length()-1);
    }
}
