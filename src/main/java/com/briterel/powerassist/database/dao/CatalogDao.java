/*
 * Saves and reads localized catalog labels for a product in the catalogs table. Each group from
 * the engine response adds one row per localization, keyed by the product row id. The group name
 * is stored as the catalog type and the localization key as the locale. Reads return only rows
 * with a non-blank label, sorted so that groups other than partsCatalog come first.
 */
package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.CatalogCursor;
import com.briterel.powerassist.database.table.CatalogTable;

import app.engine.ComponentGroup;
import app.engine.Localization;

import java.util.ArrayList;

public class CatalogDao {

	private final CatalogTable mCatalogTable;
	private final ScanDatabase mDatabase;
	/**
	 * Leaves out of getCatalogs any row whose label is null or that SQL TRIM reduces to an empty
	 * string, such as "   ".
	 */
	private final String QUERY_SELECTION = CatalogTable.PRODUCT_ROW_ID.columnName + "=? " +
			"AND " +
			CatalogTable.LABEL.columnName + " is not null " +
			"AND TRIM(" + CatalogTable.LABEL.columnName + ") != ''";

	public CatalogDao(ScanDatabase scanDatabase) {
		//get DB routines
		mCatalogTable = CatalogTable.getInstance();
		mDatabase = scanDatabase;
	}
	
	/**
     * Deletes all Catalogs of a product from the database.  
     * @param rowId row id of the product
     * @return result of the delete
     */
    public long deleteCatalogs(long rowId) {
    	return mDatabase.delete("catalogs", CatalogTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {Long.valueOf(rowId).toString()});
    }

    /**
     * Gets the Catalog data for the product at rowId
     * @param rowId row id of the product
     * @return cursor over the catalogs with a non-blank label
     */
    public CatalogCursor getCatalogs(String rowId) {
    	Cursor c = mDatabase.query("catalogs", mCatalogTable.getAllColumnNames(), QUERY_SELECTION, new String[] {rowId}, null, null, CatalogTable.ORDER.columnName + " DESC, " + CatalogTable.CATALOG_TYPE.columnName + " ASC");
        return new CatalogCursor(c);
    }
    
    /**
     * Returns the sum of the new row ids, not a count: for example, rows 7 and 8 give 15.
     */
    public long insertCatalog(long productId, ArrayList<ComponentGroup> catalogValues) {
    	long rowIdSum = 0;
    	
    	for (ComponentGroup componentGroup : catalogValues) {
    		for (Localization localization : componentGroup.getItems()) {
    			rowIdSum += insertCatalog(productId, componentGroup.getGroupName(), localization.getKey(), localization.getValue());	
    		}
    	}
    	
    	return rowIdSum;
    }
    
    private long insertCatalog(long productId, String catalogType, String locale, String label) {
    	ContentValues contentValues = new ContentValues();
    	contentValues.put(CatalogTable.PRODUCT_ROW_ID.columnName, productId);
    	contentValues.put(CatalogTable.CATALOG_TYPE.columnName, catalogType);
    	contentValues.put(CatalogTable.LOCALE.columnName, locale);
    	contentValues.put(CatalogTable.LABEL.columnName, label);
        // Case is ignored, so "PartsCatalog" also gets order 0. Because getCatalogs sorts order
        // descending, every other type (order 1) is listed before parts catalogs, and rows with
        // equal order are then sorted by type name. A null group name throws here.
        if (catalogType.equalsIgnoreCase("partsCatalog")) {
        	contentValues.put(CatalogTable.ORDER.columnName, 0);
        } else {
        	contentValues.put(CatalogTable.ORDER.columnName, 1);
        }
    	
    	return mDatabase.insert("catalogs", null, contentValues);
    }
}
