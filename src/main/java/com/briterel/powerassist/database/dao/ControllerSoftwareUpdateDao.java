/*
 * Keeps software-update details for a product in controller_software_update, built from the first
 * state of a component: the installed software assembly name, the upgrade assembly name, and a
 * remote-certified value. The public insert deletes the product's existing rows before adding a
 * single new one. This leaves the latest values for each product row id, which
 * getControllerSoftwareUpdate returns through a ControllerSoftwareUpdateCursor.
 */
package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.ControllerSoftwareUpdateCursor;
import com.briterel.powerassist.database.table.ControllerSoftwareUpdateTable;
import com.briterel.powerassist.model.Component;

public class ControllerSoftwareUpdateDao {

	private final ControllerSoftwareUpdateTable mControllerSoftwareUpdateTable;
	private final ScanDatabase mDatabase;
	
	public ControllerSoftwareUpdateDao(ScanDatabase scanDatabase) {
		//get DB routines
		mControllerSoftwareUpdateTable = ControllerSoftwareUpdateTable.getInstance();
		mDatabase = scanDatabase;
	}
	
	/**
     * Deletes all ControllerSoftwareUpdate rows of a product from the database.  
     * @param rowId row id of the product
     * @return result of the delete
     */
    public long deleteControllerSoftwareUpdates(long rowId) {
    	return mDatabase.delete("controller_software_update", ControllerSoftwareUpdateTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {Long.valueOf(rowId).toString()});
    }
    
    /**
     * rowId must not be null, because it is turned into the bind argument with toString.
     */
    public ControllerSoftwareUpdateCursor getControllerSoftwareUpdate(Integer rowId) {
    	Cursor c = mDatabase.query("controller_software_update", mControllerSoftwareUpdateTable.getAllColumnNames(), ControllerSoftwareUpdateTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {rowId.toString()}, null, null, null);
        return new ControllerSoftwareUpdateCursor(c);
    }

    public void insertControllerSoftwareUpdate(long productId, Component component) {
        // Removing the old rows first stops a repeated save from leaving several update records
        // for the same product.
        deleteControllerSoftwareUpdates(productId);

		// Only the first component state is used, and get(0) throws if the state list is empty.
		// Both version strings are stored as returned, including null.
		String softwareVersion = component.getComponentStates().get(0).getSoftwareAssemblyName();
		String availableVersion = component.getComponentStates().get(0).getSoftwareAssemblyNameUpgrade();
		String remoteCertified;
		// TextUtils.isEmpty is true for both null and "", so both are stored as "N/A". A value of
		// " " is not empty and is stored unchanged.
		if (TextUtils.isEmpty(component.getComponentStates().get(0).getRemoteCertified())) {
			remoteCertified = "N/A";
		} else {
			remoteCertified = component.getComponentStates().get(0).getRemoteCertified();
		}
        insertControllerSoftwareUpdate(productId, remoteCertified, softwareVersion, availableVersion);
    }

    private long insertControllerSoftwareUpdate(long productId, String remoteCertified, String softwareVersion, String availableVersion) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ControllerSoftwareUpdateTable.PRODUCT_ROW_ID.columnName, productId);
        contentValues.put(ControllerSoftwareUpdateTable.REMOTE_CERTIFIED.columnName, remoteCertified);
        contentValues.put(ControllerSoftwareUpdateTable.SOFTWARE_VERSION.columnName, softwareVersion);
        contentValues.put(ControllerSoftwareUpdateTable.AVAILABLE_VERSION.columnName, availableVersion);

        return mDatabase.insert("controller_software_update", null, contentValues);
    }
}
