package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.EmissionsInfoCursor;
import com.briterel.powerassist.database.table.EmissionsInfoTable;

import app.engine.EmissionInfo;

/**
 * DAO for "emissions_info": one record per product, keyed by PRODUCT_ROW_ID.
 */
public class EmissionsInfoDao {

	private final EmissionsInfoTable mEmissionsInfoTable;
	private final ScanDatabase mDatabase;
	
	public EmissionsInfoDao(ScanDatabase scanDatabase) {
		//get DB routines
		mEmissionsInfoTable = EmissionsInfoTable.getInstance();
		mDatabase = scanDatabase;
	}
	
	/**
     * Gets an emissions info record from the database.
     * @param productId row id of the product
     * @return cursor over the emissions info of the product
     */
    public EmissionsInfoCursor getEmissionsInfo(String productId) {
    	// productId is the product row id as text, matched against PRODUCT_ROW_ID.
    	String[] bindParams = new String[] {productId};
    	Cursor c = mDatabase.query("emissions_info", mEmissionsInfoTable.getAllColumnNames(), EmissionsInfoTable.PRODUCT_ROW_ID.columnName + "=?", bindParams, null, null, null);
        return new EmissionsInfoCursor(c);
    }
    
	/**
     * Update an existing emissions info record in the database.  If it doesn't exist, it will be created.
     * @param productId row id of the product
     * @return result of the update or insert
     */
    public long updateEmissionsInfo(long productId, EmissionInfo emissionInfo) {
        ContentValues values = new ContentValues();
        values.put(EmissionsInfoTable.PRODUCT_ROW_ID.columnName, productId);
        // Every field is trimmed before storing. A null field in emissionInfo throws here, before
        // anything is written.
        values.put(EmissionsInfoTable.RATING.columnName, emissionInfo.rating.trim());
        values.put(EmissionsInfoTable.EPA_FAMILY.columnName, emissionInfo.epaFamily.trim());
        values.put(EmissionsInfoTable.EUR_FAMILY.columnName, emissionInfo.eurFamily.trim());
        values.put(EmissionsInfoTable.EMISSIONS_LABEL_PART_NO.columnName, emissionInfo.emissionPartNo.trim());
        // The URL fields go into the certificate columns, while the plain certificate values go
        // into the _TAG columns.
        values.put(EmissionsInfoTable.EPA_CERTIFICATE.columnName, emissionInfo.epaCertificateUrl.trim());
        values.put(EmissionsInfoTable.EPA_CERTIFICATE_TAG.columnName, emissionInfo.epaCertificate.trim());
        values.put(EmissionsInfoTable.CARB_CERTIFICATE.columnName, emissionInfo.carbCertificateUrl.trim());
        values.put(EmissionsInfoTable.CARB_CERTIFICATE_TAG.columnName, emissionInfo.carbCertificate.trim());

         // Matching on PRODUCT_ROW_ID makes repeated calls overwrite the product's record instead
         // of adding another one.
         return mDatabase.updateOrInsert("emissions_info", values, EmissionsInfoTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {Long.valueOf(productId).toString()});
    }
}
