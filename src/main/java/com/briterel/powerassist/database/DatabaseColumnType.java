package com.briterel.powerassist.database;

/**
 * SQLite type of a column; its string form goes into CREATE TABLE.
 */
public enum DatabaseColumnType {
    INTEGER("INTEGER"),
    STRING("TEXT");

    private final String sqlType;

    DatabaseColumnType(String sqlType) {
        this.sqlType = sqlType;
    }

    @Override
    public String toString() {
        return sqlType;
    }
}
