/*
 * Holds the column layout of the option_code table, thirteen definitions, and turns it into create
 * and drop SQL through the DatabaseTable helpers. The static block runs at class load, fixes the
 * column order once, and builds both the column list and a matching name array. Callers reach
 * these through a single shared instance that is built lazily. The upgrade method rebuilds the
 * table by dropping it when it exists and then creating it from the current list.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class OptionTable extends DatabaseTable {
    private static OptionTable mInstance = null;
    
    /**
     * This differs from OptionCodesTable.TABLENAME only by the final s, so the two classes name
     * separate tables.
     */
    public static final String TABLENAME = "option_code";
    
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",DatabaseColumnType.INTEGER,true);
    public static final DatabaseColumn PRODUCT_OPTION_ROW_ID = new DatabaseColumn("product_option_row_id",DatabaseColumnType.INTEGER);
    public static final DatabaseColumn IN_BASE_OPTION = new DatabaseColumn("in_base_option",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_BLIND = new DatabaseColumn("option_blind",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_CODE = new DatabaseColumn("option_code",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_DNP = new DatabaseColumn("option_dnp",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_DESC = new DatabaseColumn("option_desc",DatabaseColumnType.STRING);
    /**
     * OPTION_DESC and OPTION_DESCRIPTION are two distinct columns, option_desc and
     * option_description, and both are created.
     */
    public static final DatabaseColumn OPTION_DESCRIPTION = new DatabaseColumn("option_description",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_GROUP = new DatabaseColumn("option_group",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_GROUP_GENERIC = new DatabaseColumn("option_group_generic",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_LIST = new DatabaseColumn("option_list",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_STATUS = new DatabaseColumn("option_status",DatabaseColumnType.STRING);
    public static final DatabaseColumn OPTION_TYPE = new DatabaseColumn("option_type",DatabaseColumnType.STRING);
    
    private static final List<DatabaseColumn> COLUMNS;
    private static final String[] COLUMN_NAMES;
    
    static {
        // Columns are added in declaration order, which is the order the create statement and
        // COLUMN_NAMES follow. Trimming afterward fits the list to its thirteen entries.
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(PRODUCT_OPTION_ROW_ID);
        COLUMNS.add(IN_BASE_OPTION);
        COLUMNS.add(OPTION_BLIND);
        COLUMNS.add(OPTION_CODE);
        COLUMNS.add(OPTION_DNP);
        COLUMNS.add(OPTION_DESC);
        COLUMNS.add(OPTION_DESCRIPTION);
        COLUMNS.add(OPTION_GROUP);
        COLUMNS.add(OPTION_GROUP_GENERIC);
        COLUMNS.add(OPTION_LIST);
        COLUMNS.add(OPTION_STATUS);
        COLUMNS.add(OPTION_TYPE);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
        
        // Sized from the finished list, so it holds thirteen names; index 4 holds "option_code"
        // because OPTION_CODE was the fifth column added.
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }
    
    /**
     * The lock on the class keeps the null check and the assignment together, so concurrent first
     * calls still end up sharing one instance.
     */
    public static synchronized OptionTable getInstance() 
    {
        if (mInstance == null)
            mInstance = new OptionTable();
        
        return mInstance;
    }
    
    /**
     * No copy is made: every caller receives this one array and must not change it.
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
        // The existence check keeps the drop statement from running against a database that does
        // not have the table.
        if (super.doesTableExist(db, TABLENAME))
            db.execSQL(getDropTableSqlString());
        // Always executed, including on a database where the table was absent before this call.
        db.execSQL(getCreateTableSqlString());
    }

}
