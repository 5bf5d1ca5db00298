/*
 * Describes the option_codes table as twelve column definitions and produces the SQL text to
 * create or drop it. A static initializer runs once when the class loads and builds an ordered
 * column list plus a parallel array of the column names. One lazily created instance then hands
 * these to callers. Creating and dropping are delegated to the DatabaseTable helpers, and the
 * upgrade step runs the drop, when the table is present, before the create, so the table is
 * rebuilt from the current column list.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class OptionCodesTable extends DatabaseTable {
    /**
     * Stays null until the first getInstance call, then is reused for the life of the process.
     */
    private static OptionCodesTable mInstance = null;
    
    public static final String TABLENAME = "option_codes";
    
    /**
     * Only the row id column passes a third constructor argument, true; every other column here
     * uses the two-argument form.
     */
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",DatabaseColumnType.INTEGER,true);
    public static final DatabaseColumn PRODUCT_ROW_ID = new DatabaseColumn("product_row_id",DatabaseColumnType.STRING);
    public static final DatabaseColumn ORDERED_OPTION_CODE = new DatabaseColumn("ordered_option_code",DatabaseColumnType.STRING);
    public static final DatabaseColumn ORDERED_OPTION_GROUP = new DatabaseColumn("ordered_option_group",DatabaseColumnType.STRING);
    public static final DatabaseColumn ORDERED_OPTION_DESCRIPTION = new DatabaseColumn("ordered_option_description",DatabaseColumnType.STRING);
    public static final DatabaseColumn FACTORY_OPTION_CODE = new DatabaseColumn("factory_option_code",DatabaseColumnType.STRING);
    public static final DatabaseColumn FACTORY_OPTION_GROUP = new DatabaseColumn("factory_option_group",DatabaseColumnType.STRING);
    public static final DatabaseColumn FACTORY_OPTION_DESCRIPTION = new DatabaseColumn("factory_option_description",DatabaseColumnType.STRING);
    public static final DatabaseColumn CURRENT_OPTION_CODE = new DatabaseColumn("current_option_code",DatabaseColumnType.STRING);
    public static final DatabaseColumn CURRENT_OPTION_GROUP = new DatabaseColumn("current_option_group",DatabaseColumnType.STRING);
    public static final DatabaseColumn CURRENT_OPTION_DESCRIPTION = new DatabaseColumn("current_option_description",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_GROUP_DESCRIPTION = new DatabaseColumn("option_group_desc",DatabaseColumnType.STRING);
    
    private static final List<DatabaseColumn> COLUMNS;
    private static final String[] COLUMN_NAMES;
    
    static {
        // The order of these add calls fixes the column order used by both the create statement
        // and COLUMN_NAMES. The list is then trimmed to its twelve entries, since nothing adds to
        // it after this block.
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_ROW_ID);
        COLUMNS.add(ORDERED_OPTION_CODE);
        COLUMNS.add(ORDERED_OPTION_GROUP);
        COLUMNS.add(ORDERED_OPTION_DESCRIPTION);
        COLUMNS.add(FACTORY_OPTION_CODE);
        COLUMNS.add(FACTORY_OPTION_GROUP);
        COLUMNS.add(FACTORY_OPTION_DESCRIPTION);
        COLUMNS.add(CURRENT_OPTION_CODE);
        COLUMNS.add(CURRENT_OPTION_GROUP);
        COLUMNS.add(CURRENT_OPTION_DESCRIPTION);
        COLUMNS.add(OPTION_GROUP_DESCRIPTION);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
        
        // Names are copied in list order, so COLUMN_NAMES[0] is "_id" and COLUMN_NAMES[11] is
        // "option_group_desc".
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }
    
    /**
     * Synchronized so that two threads which both find mInstance null cannot each build their own
     * instance.
     */
    public static synchronized OptionCodesTable getInstance() 
    {
        if (mInstance == null)
            mInstance = new OptionCodesTable();
        
        return mInstance;
    }
    
    /**
     * Returns the same shared array on every call, so a caller that changes an element changes it
     * for every other caller too.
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
    
    public void upgadeDatabase(SQLiteDatabase db, int oldVersion) {
        if (super.doesTableExist(db, TABLENAME))
            db.execSQL(getDropTableSqlString());
        // Runs whether or not a drop happened, so a database that lacked the table gets it created
        // here as well.
        db.execSQL(getCreateTableSqlString());
    }

}
