/*
 * Describes the product_option table, eight columns, most of them integer row ids alongside option
 * group text and a reporter field. A class-load static block puts the columns in a fixed order and
 * derives a matching name array. One shared, lazily created instance exposes them, and the
 * DatabaseTable helpers turn the same list into create and drop SQL. Upgrading drops any existing
 * table and then creates it afresh.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class ProductOptionTable extends DatabaseTable {
    private static ProductOptionTable mInstance = null;
    
    public static final String TABLENAME = "product_option";
    
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",DatabaseColumnType.INTEGER,true);
    /**
     * This column and the three option row id columns below are declared INTEGER, while the group
     * and reporter columns are STRING.
     */
    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_row_id",DatabaseColumnType.INTEGER);
    public static final DatabaseColumn OPTION_GROUP = new DatabaseColumn("option_group",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_GROUP_DESC = new DatabaseColumn("option_group_desc",DatabaseColumnType.STRING);
    public static final DatabaseColumn ORDERED_OPTION_ROW_ID = new DatabaseColumn("ordered_option_row_id",DatabaseColumnType.INTEGER);
    public static final DatabaseColumn FACTORY_OPTION_ROW_ID = new DatabaseColumn("factory_option_row_id",DatabaseColumnType.INTEGER);
    public static final DatabaseColumn CURRENT_OPTION_ROW_ID = new DatabaseColumn("current_option_row_id",DatabaseColumnType.INTEGER);
    public static final DatabaseColumn REPORTED_BY = new DatabaseColumn("reported_by",DatabaseColumnType.STRING);
    
    private static final List<DatabaseColumn> COLUMNS;
    private static final String[] COLUMN_NAMES;
    
    static {
        // The order added here is the column order in the create statement. The list is trimmed to
        // eight entries because nothing is added later.
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(OPTION_GROUP);
        COLUMNS.add(OPTION_GROUP_DESC);
        COLUMNS.add(ORDERED_OPTION_ROW_ID);
        COLUMNS.add(FACTORY_OPTION_ROW_ID);
        COLUMNS.add(CURRENT_OPTION_ROW_ID);
        COLUMNS.add(REPORTED_BY);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
        
        // Eight names in list order; for example, COLUMN_NAMES[7] is "reported_by".
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }
    
    /**
     * Synchronized so that a concurrent first call cannot create a second instance.
     */
    public static synchronized ProductOptionTable getInstance() 
    {
        if (mInstance == null)
            mInstance = new ProductOptionTable();
        
        return mInstance;
    }
    
    /**
     * Callers share this one array, so they must treat it as read-only.
     */
    public String[] getAllColumnNames() {
        return COLUMN_NAMES;
    }
    
    public String getCreateTableSqlString() {
        return constructCreateTableSqlString(TABLENAME, COLUMNS);
    }

    public String getDropTableSqlString() {
        return constructDropTableSqlString(TABLENAME);
    }

    /**
     * Drop, when the table exists, then create, in that order; the create runs even if no table
     * was present.
     */
    public void upgadeDatabase(SQLiteDatabase db, int oldVersion) {
        if (super.doesTableExist(db, TABLENAME))
            db.execSQL(getDropTableSqlString());
        db.execSQL(getCreateTableSqlString());
    }

}
