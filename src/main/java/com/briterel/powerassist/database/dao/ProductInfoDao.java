package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.ProductInfoCursor;
import com.briterel.powerassist.database.table.ProductInfoTable;

import app.engine.ComponentInfo;
import app.engine.ComponentResponse;

/**
 * DAO for "product_info". Each record links to one history entry through HISTORY_ROW_ID.
 */
public class ProductInfoDao {

	private final ProductInfoTable mProductInfoTable;
	private final ScanDatabase mDatabase;
	

	public ProductInfoDao(ScanDatabase scanDatabase) {
		//get DB routines
		mProductInfoTable = ProductInfoTable.getInstance();
		mDatabase = scanDatabase;
	}
	
	
	/**
     * Gets an product info record from the database.
     * @param serialNumber serial number of the product
     * @return cursor over the matching product info
     */
    public ProductInfoCursor getProductInfo(String serialNumber) {
    	// The lookup uses the response serial number stored in SERIAL_NUMBER, not the component
    	// serial number.
    	String[] bindParams = new String[] {serialNumber};
    	Cursor c = mDatabase.query("product_info", mProductInfoTable.getAllColumnNames(), ProductInfoTable.SERIAL_NUMBER.columnName + "=?", bindParams, null, null, null);
        return new ProductInfoCursor(c);
    }
    
    /**
     * Update an existing product info record from the database.  If it doesn't exist, it will be created.
     * @param productId row id of the history entry
     * @return result of the update or insert
     */
    public long updateProductInfo(long productId, ComponentInfo componentInfo, ComponentResponse componentResponse) {
        ContentValues values = new ContentValues();
        // Per the javadoc, productId holds the history row id. The update-or-insert below matches
        // on it, so rescanning replaces the product record linked to that entry.
        values.put(ProductInfoTable.HISTORY_ROW_ID.columnName, productId);
        // Every field is trimmed. A null field in either argument throws before anything is
        // written.
        values.put(ProductInfoTable.SERIAL_NUMBER.columnName, componentResponse.serialNumber.trim());
        values.put(ProductInfoTable.COMPONENT_SERIAL_NUMBER.columnName, componentInfo.componentSerialNumber.trim());
        // SPEC_NUMBER is always written as empty text, which also overwrites any earlier value on
        // update.
        values.put(ProductInfoTable.SPEC_NUMBER.columnName, "");
        values.put(ProductInfoTable.BASE_CODE.columnName, componentInfo.productBaseCode.trim());
        values.put(ProductInfoTable.MODEL.columnName, componentInfo.modelNumber.trim());
        values.put(ProductInfoTable.MATERIAL.columnName, componentInfo.material.trim());
        values.put(ProductInfoTable.MANUFACTURED_DATE.columnName, componentInfo.manufacturedDate.trim());
        values.put(ProductInfoTable.PARTS_CATALOG_NO.columnName, componentInfo.partCatalog.trim());
        values.put(ProductInfoTable.COMPONENT_TYPE.columnName, componentInfo.componentType.trim());
        values.put(ProductInfoTable.OEM_CATALOG_CUSTOMER.columnName, componentInfo.oemCatalogCustomer.trim());
        values.put(ProductInfoTable.OEM_CATALOG_DESCRIPTION.columnName, componentInfo.oemCatalogDescription.trim());
        values.put(ProductInfoTable.OEM_CATALOG_URL.columnName, componentInfo.oemCatalogUrl.trim());

        return mDatabase.updateOrInsert("product_info", values, ProductInfoTable.HISTORY_ROW_ID.columnName + "=?", new String[] {Long.valueOf(productId).toString()});
    }    
}
