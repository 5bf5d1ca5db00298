/*
 * Saves and reads a product's ECU details in ecu_data. It stores the ECU level from the first
 * component state's engine details in the focus level column, along with the ECU part and serial
 * numbers. Each insert first deletes the product's rows and then adds a single row. getEcuData
 * returns the rows matching the product row id through an ECUDataCursor.
 */
package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.ECUDataCursor;
import com.briterel.powerassist.database.table.ATDDataTable;
import com.briterel.powerassist.database.table.ECUDataTable;
import com.briterel.powerassist.model.Component;

public class ECUDataDao {

	private final ECUDataTable mEcuDataTable;
	private final ScanDatabase mDatabase;

	public ECUDataDao(ScanDatabase scanDatabase) {
		//get DB routines
		mEcuDataTable = ECUDataTable.getInstance();
		mDatabase = scanDatabase;
	}
	
	/**
     * Deletes all ECU data of a product from the database.  
     * @param rowId row id of the product
     * @return result of the delete
     */
    public long deleteEcuDatas(long rowId) {
    	return mDatabase.delete("ecu_data", ATDDataTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {Long.valueOf(rowId).toString()});
    }
    
    public ECUDataCursor getEcuData(Integer rowId) {
    	// A null rowId throws NullPointerException when it is converted with toString.
    	Cursor c = mDatabase.query("ecu_data", mEcuDataTable.getAllColumnNames(), ECUDataTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {rowId.toString()}, null, null, null);
        return new ECUDataCursor(c);
    }

    public void insertEcuData(long productId, Component component) {
        // Deleting before the insert leaves one ECU row per call, instead of adding another row
        // next to earlier ones.
        deleteEcuDatas(productId);
        // Reads the first component state three times. An empty state list throws from get(0), and
        // null engine details throw. Either failure happens after the old rows are already deleted
        // but before the new row is written.
        insertEcuData(productId, component.getComponentStates().get(0).getComponentStateEngineDetails().getEcuLevel(), component.getComponentStates().get(0).getEcuPartNo(), component.getComponentStates().get(0).getEcuSerialNo());
    }

    private long insertEcuData(long productId, String focusLevel, String ecuPartNumber, String ecuSerialNumber) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ECUDataTable.PRODUCT_ROW_ID.columnName, productId);
        contentValues.put(ECUDataTable.FOCUS_LEVEL.columnName, focusLevel);
        contentValues.put(ECUDataTable.ECU_PART_NUMBER.columnName, ecuPartNumber);
        contentValues.put(ECUDataTable.ECU_SERIAL_NUMBER.columnName, ecuSerialNumber);

        return mDatabase.insert("ecu_data", null, contentValues);
    }
}
