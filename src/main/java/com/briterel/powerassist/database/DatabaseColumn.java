package com.briterel.powerassist.database;

/**
 * Represents a column in the database with name, type and if it is a primary key
 */
public class DatabaseColumn
{
    public String columnName;
    /**
     * The type is written into CREATE TABLE through its string form, so that form must be a valid
     * SQLite type.
     */
    public DatabaseColumnType type;
    public boolean isPrimary;

    public DatabaseColumn(String columnName, DatabaseColumnType type, boolean isPrimary)
    {
        this.columnName = columnName;
        this.type = type;
        this.isPrimary = isPrimary;
    }

    public DatabaseColumn(String columnName, DatabaseColumnType type)
    {
        this.columnName = columnName;
        this.type = type;
        this.isPrimary = false;
    }
}
