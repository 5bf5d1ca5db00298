/*
 * Defines the product_info table as fourteen columns and supplies the SQL to create or drop it.
 * When the class loads, the static initializer gathers the columns into an ordered list and copies
 * their names into an array of the same order. Both are served by one lazily created shared
 * instance. The upgrade method drops the table if it already exists and then recreates it from
 * that list, so the schema always follows the columns declared here.
 */
package com.briterel.powerassist.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.DatabaseColumnType;
import com.briterel.powerassist.database.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoTable extends DatabaseTable {
    private static ProductInfoTable mInstance = null;
    
    public static final String TABLENAME = "product_info";
    
    public static final DatabaseColumn ROW_ID = new DatabaseColumn("_id",DatabaseColumnType.INTEGER,true);
    /**
     * The column name is history_rowid, with no underscore before id, unlike the other row id
     * columns; SQL that refers to it must use the name exactly as written.
     */
    public static final DatabaseColumn HISTORY_ROW_ID = new DatabaseColumn("history_rowid",DatabaseColumnType.INTEGER);
    public static final DatabaseColumn SERIAL_NUMBER = new DatabaseColumn("serial_number",DatabaseColumnType.STRING);
    public static final DatabaseColumn COMPONENT_SERIAL_NUMBER = new DatabaseColumn("component_serial_number",DatabaseColumnType.STRING);
    public static final DatabaseColumn SPEC_NUMBER = new DatabaseColumn("spec_number",DatabaseColumnType.STRING);
    public static final DatabaseColumn BASE_CODE = new DatabaseColumn("base_code",DatabaseColumnType.STRING);
    public static final DatabaseColumn MODEL = new DatabaseColumn("model",DatabaseColumnType.STRING);
    public static final DatabaseColumn MATERIAL = new DatabaseColumn("material",DatabaseColumnType.STRING);
    /**
     * Declared as a STRING column, so the date is kept as text rather than in any date type.
     */
    public static final DatabaseColumn MANUFACTURED_DATE = new DatabaseColumn("manufactured_date",DatabaseColumnType.STRING);
    public static final DatabaseColumn PARTS_CATALOG_NO = new DatabaseColumn("parts_catalog_no",DatabaseColumnType.STRING);
    public static final DatabaseColumn COMPONENT_TYPE = new DatabaseColumn("component_type",DatabaseColumnType.STRING);
    public static final DatabaseColumn OEM_CATALOG_CUSTOMER = new DatabaseColumn("oem_catalog_customer",DatabaseColumnType.STRING);
    public static final DatabaseColumn OEM_CATALOG_DESCRIPTION = new DatabaseColumn("oem_catalog_description",DatabaseColumnType.STRING);
    public static final DatabaseColumn OEM_CATALOG_URL = new DatabaseColumn("oem_catalog_url",DatabaseColumnType.STRING);
    
    private static final List<DatabaseColumn> COLUMNS;
    private static final String[] COLUMN_NAMES;
    
    static {
        // Add order is column order: _id comes first and oem_catalog_url last, both in the create
        // statement and in COLUMN_NAMES. The list is trimmed to its fourteen entries once it is
        // complete.
        COLUMNS = new ArrayList<DatabaseColumn>();
        COLUMNS.add(ROW_ID);
        COLUMNS.add(HISTORY_ROW_ID);
        COLUMNS.add(SERIAL_NUMBER);
        COLUMNS.add(COMPONENT_SERIAL_NUMBER);
        COLUMNS.add(SPEC_NUMBER);
        COLUMNS.add(BASE_CODE);
        COLUMNS.add(MODEL);
        COLUMNS.add(MATERIAL);
        COLUMNS.add(MANUFACTURED_DATE);
        COLUMNS.add(PARTS_CATALOG_NO);
        COLUMNS.add(COMPONENT_TYPE);
        COLUMNS.add(OEM_CATALOG_CUSTOMER);
        COLUMNS.add(OEM_CATALOG_DESCRIPTION);
        COLUMNS.add(OEM_CATALOG_URL);
        ((ArrayList<DatabaseColumn>) COLUMNS).trimToSize();
        
        // Fourteen slots, filled by index, so COLUMN_NAMES[13] is "oem_catalog_url", the last
        // column added.
        COLUMN_NAMES = new String[COLUMNS.size()];
        for (int i = 0; i < COLUMNS.size(); i++) {
            COLUMN_NAMES[i] = COLUMNS.get(i).columnName;
        }
    }
    
    /**
     * Builds the instance on first use under the class lock, so concurrent first calls still share
     * one object.
     */
    public static synchronized ProductInfoTable getInstance() 
    {
        if (mInstance == null)
            mInstance = new ProductInfoTable();
        
        return mInstance;
    }
    
    /**
     * Hands out the shared static array itself, so writing into it would alter the names seen by
     * every caller.
     */
    public String[] getAllColumnNames() {
        return COLUMN_NAMES;
    }
    
    public String getCreateTableSqlString() {
        // The create text comes from the shared helper, given this table's name and its fourteen
        // columns in list order.
        return constructCreateTableSqlString(TABLENAME, COLUMNS);
    }

    public String getDropTableSqlString() {
        return constructDropTableSqlString(TABLENAME);
    }
    
    public void upgadeDatabase(SQLiteDatabase db, int oldVersion) {
        // The drop runs only when the table is found, and the create below runs in every case.
        if (super.doesTableExist(db, TABLENAME))
            db.execSQL(getDropTableSqlString());
        db.execSQL(getCreateTableSqlString());
    }

}
