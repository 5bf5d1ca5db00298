package com.briterel.powerassist.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.briterel.powerassist.database.DatabaseColumn;
import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.database.table.CatalogTable;
import com.briterel.powerassist.database.table.EmissionsInfoTable;
import com.briterel.powerassist.database.table.HistoryTable;
import com.briterel.powerassist.database.table.OptionTable;
import com.briterel.powerassist.database.table.ProductInfoTable;
import com.briterel.powerassist.database.table.ProductOptionTable;

import java.util.ArrayList;
import java.util.Calendar;

import sort.SortOrder;

/**
 * DAO for the "history" table. Deleting a history entry also removes the product rows linked to
 * it.
 */
public class HistoryDao {

	private final HistoryTable mHistoryTable;
	private final ScanDatabase mDatabase;

	public HistoryDao(ScanDatabase scanDatabase) {
		//get DB routines
		mHistoryTable = HistoryTable.getInstance();
		mDatabase = scanDatabase;
	}

    /**
     * Adds a barcode to the scan history, or updates its existing entry, with the current date and scan status.
     * @param barcode scanned barcode
     * @param successfulScan whether the scan was successful
     * @return Long - row ID of added record
     */
    public long addScanToHistory(String barcode, boolean successfulScan) {
    	ContentValues contentValues = new ContentValues();
        // The current time is stored as epoch milliseconds in text form, e.g. "1700000000000".
        String date = Long.valueOf(Calendar.getInstance().getTimeInMillis()).toString();

        // The barcode is trimmed both for storing and for the match below, so " ABC" and "ABC"
        // share one entry.
        contentValues.put(HistoryTable.BARCODE.columnName, barcode.trim());
        contentValues.put(HistoryTable.DATE.columnName, date.trim());
        // DATE and LAST_SCAN_DATE get the same value, and rescanning an existing barcode
        // overwrites both.
        contentValues.put(HistoryTable.LAST_SCAN_DATE.columnName, date.trim());
        // Scan status is stored as the text "1" or "0".
        contentValues.put(HistoryTable.SUCCESSFUL_SCAN.columnName, successfulScan?"1":"0");

        return mDatabase.updateOrInsert("history", contentValues, HistoryTable.BARCODE.columnName + "=?", new String[] {barcode.trim()});
    }

    /**
     * Deletes a list of entries from the scan history
     * @param rowIdList row ids of the history entries
     */
    public void deleteEntriesFromHistoryByRowId(ArrayList<String> rowIdList) {
    	// Each id goes through the full per-entry delete, including its linked product rows. An
    	// empty list does nothing.
    	for (String rowId : rowIdList) {
    		deleteEntryFromHistroyByRow(rowId);
    	}
    }

    /**
     * Deletes an entry from the scan history
     * @param rowId row id of the history entry
     */
    public void deleteEntryFromHistroyByRow(String rowId) {
    	//get the product row id belonging to this history entry
    	Cursor c = mDatabase.query("product_info", new String[] {"_id"}, "product_info.history_rowid =?",
				 new String[] {rowId}, null, null, null);

    	// When no product is linked, only the history row is deleted below.
    	if(c.getCount() > 0) {
    		// Only the first product row linked to this history entry is cleared.
    		c.moveToFirst();
	        // The id is converted to text because the delete calls bind string arguments.
	        String product_rowid = Integer.toString(c.getInt(0));

	        //delete the product's entries from the product related tables
	        mDatabase.delete("product_info", ProductInfoTable.ROW_ID.columnName + "=?", new String[] {product_rowid});
	        mDatabase.delete("emissions_info", EmissionsInfoTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {product_rowid});
	        mDatabase.delete("catalogs", CatalogTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {product_rowid});
	        mDatabase.delete("product_option", ProductOptionTable.PRODUCT_ROW_ID.columnName + "=?", new String[] {product_rowid});
	        mDatabase.delete("option_code", OptionTable.PRODUCT_OPTION_ROW_ID.columnName + "=?", new String[] {product_rowid});
    	}

        //delete the entry from the history table
        mDatabase.delete("history", HistoryTable.ROW_ID.columnName + "=?", new String[] {rowId});

        c.close();
    }

    /**
     * Deletes scan history up to and including date
     * @param date date in milliseconds
     * @return always 0
     */
    public long deleteScanHistoryBeforeDate(Long date) {
    	// "<=" makes the cutoff inclusive, so an entry stamped exactly at date is deleted too.
    	Cursor c = mDatabase.query("history", new String[] {"_id"}, HistoryTable.DATE.columnName + "<=?", new String[] {date.toString()}, null, null, null);
    	long result = 0;

    	c.moveToFirst();

    	for (int i = 0; i < c.getCount(); i++) {

			c.moveToPosition(i);
			String rowId = Integer.toString(c.getInt(0));

			// Deleting through the per-entry method also removes each entry's linked product rows.
			deleteEntryFromHistroyByRow(rowId);

    	}

    	c.close();
        // result is never changed, so this always returns 0.
        return result;
    }

    /**
     * Unlike the other getters, the returned cursor is already moved to its first row. With no
     * match it is empty.
     */
    public HistoryCursor getScanHistory(String barcode) {
    	Cursor c = mDatabase.query("history", mHistoryTable.getAllColumnNames(), HistoryTable.BARCODE.columnName + "=?", new String[] {barcode}, null, null, null);
        HistoryCursor result = new HistoryCursor(c);
        result.moveToFirst();
        return result;
    }

    /**
     * Gets the scan history sorted by barcode, ascending
     */
    public HistoryCursor getScanHistoryAlphaAscending() {
    	return getScanHistory(HistoryTable.BARCODE, SortOrder.ASCENDING);
    }

    /**
     * Gets the scan history sorted by barcode, descending
     */
    public HistoryCursor getScanHistoryAlphaDescending() {
    	return getScanHistory(HistoryTable.BARCODE, SortOrder.DESCENDING);
    }

    /**
     * Gets the scan history sorted by date, ascending
     */
    public HistoryCursor getScanHistoryDateAscending() {
    	return getScanHistory(HistoryTable.DATE, SortOrder.ASCENDING);
    }

    /**
     * Gets the scan history sorted by date, descending
     */
    public HistoryCursor getScanHistoryDateDescending() {
    	return getScanHistory(HistoryTable.DATE, SortOrder.DESCENDING);
    }

    /**
     * Returns true only when the barcode has a history row and that row has a linked product_info
     * row. A history entry alone gives false.
     */
    public boolean isBarcodeInHistory(String barcode) {
        boolean barcodeExistsInHistory = false;

        Cursor c = mDatabase.query("history", new String[] {HistoryTable.ROW_ID.columnName},
				 HistoryTable.BARCODE.columnName + "=?",
				 new String[] {barcode}, null, null, null);

        //if barcode data exists in the history table
        if(c.getCount() > 0) {
        	//get the row id of the entry in the history table
        	c.moveToFirst();
        	// Only the first history row with this barcode is checked.
        	String history_rowid = Integer.toString(c.getInt(0));

        	// The first cursor is closed before c is reassigned. The close at the end then covers
        	// the second query, or the first one when nothing matched.
        	c.close();

        	//if there is an entry in the product table
        	c = mDatabase.query("product_info", new String[] {ProductInfoTable.ROW_ID.columnName},
        			 ProductInfoTable.HISTORY_ROW_ID.columnName + "=?",
        			 new String[] {history_rowid}, null, null, null);

        	if(c.getCount() > 0) {
        		barcodeExistsInHistory = true;
        	}
        }

        c.close();

        return barcodeExistsInHistory;
    }

	/**
	 * The default listing shows the newest entries first.
	 */
	public HistoryCursor getScanHistory() {
		return getScanHistory(HistoryTable.DATE, SortOrder.DESCENDING);
	}

    public HistoryCursor getScanHistory(DatabaseColumn orderBy, SortOrder sortOrder) {
    	// The column name and sort text are concatenated into ORDER BY rather than bound as
    	// arguments.
    	Cursor c = mDatabase.query("history", mHistoryTable.getAllColumnNames(), null, null, null, null, orderBy.columnName + " " + sortOrder.getText());
    	return new HistoryCursor(c);
    }
}
