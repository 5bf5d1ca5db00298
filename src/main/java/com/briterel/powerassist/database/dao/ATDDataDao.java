/*
 * Stores and reads the calibrated devices listed on a product's component in the atd_data table,
 * one row per device, keyed by the product row id. The public insert first deletes every row for
 * the product and then adds one row per device from the first component state, so saving again
 * replaces the product's rows instead of adding to them. getAtdData wraps the matching rows in an
 * ATDDataCursor.
 */
package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.ATDDataCursor;
import com.briterel.powerassist.database.table.ATDDataTable;
import com.briterel.powerassist.model.CalibratedDevice;
import com.briterel.powerassist.model.Component;

import java.util.List;

public class ATDDataDao {

	private final ATDDataTable mATDDataTable;
	private final ScanDatabase mDatabase;
	
	public ATDDataDao(ScanDatabase scanDatabase) {
		//get DB routines
		mATDDataTable = ATDDataTable.getInstance();
		mDatabase = scanDatabase;
	}
	
	/**
     * Deletes all ATDData of a product from the database.  
     * @param rowId row id of the product
     * @return result of the delete
     */
    public long deleteAtdDatas(long rowId) {
    	return mDatabase.delete("atd_data", ATDDataTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {Long.valueOf(rowId).toString()});
    }
    
    /**
     * A null rowId throws NullPointerException, because it is turned into the bind argument with
     * toString.
     */
    public ATDDataCursor getAtdData(Integer rowId) {
    	Cursor c = mDatabase.query("atd_data", mATDDataTable.getAllColumnNames(), ATDDataTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {rowId.toString()}, null, null, null);
        return new ATDDataCursor(c);
    }

    public void insertAtdData(long productId, Component component) {
        // Clearing first makes this a replace, so a product whose device list is null or empty
        // ends up with no rows at all.
        deleteAtdDatas(productId);

		// Only the first component state is read, and get(0) throws if the state list is empty.
		List<CalibratedDevice> calDevices = component.getComponentStates().get(0).getCalibratedDevices();
		if (calDevices != null && !calDevices.isEmpty()) {
			for (CalibratedDevice atd : calDevices) {
				insertAtdData(productId, atd.getDeviceType(), atd.getPartNumber(), atd.getSerialNumber());
			}
		}
    }

    private long insertAtdData(long productId, String deviceType, String partNumber, String serialNumber) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ATDDataTable.PRODUCT_ROW_ID.columnName, productId);
        contentValues.put(ATDDataTable.DEVICE_TYPE.columnName, deviceType);
        contentValues.put(ATDDataTable.DEVICE_PART_NUMBER.columnName, partNumber);
        contentValues.put(ATDDataTable.DEVICE_SERIAL_NUMBER.columnName, serialNumber);

        return mDatabase.insert("atd_data", null, contentValues);
    }
}
