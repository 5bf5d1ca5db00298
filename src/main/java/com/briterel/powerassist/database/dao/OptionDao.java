/*
 * Writes one option_code row per call, copying each field of an engine OptionValue into its
 * matching column.
 */
package com.briterel.powerassist.database.dao;

import android.content.ContentValues;

import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.table.OptionTable;

import app.engine.OptionValue;

public class OptionDao {

	private final ScanDatabase mDatabase;
	
	public OptionDao(ScanDatabase scanDatabase) {
		//get DB routines
		mDatabase = scanDatabase;
	}
	
	/**
	 * Insert the appropriate values into the option_code table
	 **/
	public long insertOption(long productId, OptionValue option) {		
		// Unlike the component-based saves in the other DAOs, nothing for the product is deleted
		// first, so each call only adds a row.
		ContentValues values = new ContentValues();
        // The product row id goes in PRODUCT_OPTION_ROW_ID, the same column HistoryDao matches
        // against a product's row id when it clears that product's options.
        values.put(OptionTable.PRODUCT_OPTION_ROW_ID.columnName, productId);
        values.put(OptionTable.IN_BASE_OPTION.columnName, option.inBaseOption);
        values.put(OptionTable.OPTION_BLIND.columnName, option.optionBlind);
        values.put(OptionTable.OPTION_CODE.columnName, option.optionCode);
        values.put(OptionTable.OPTION_DNP.columnName, option.optionDnp);
        values.put(OptionTable.OPTION_DESC.columnName, option.optionDesc);
        values.put(OptionTable.OPTION_DESCRIPTION.columnName, option.optionDescription);
        values.put(OptionTable.OPTION_GROUP.columnName, option.optionGroup);
        values.put(OptionTable.OPTION_GROUP_GENERIC.columnName, option.optionGroupGeneric);
        values.put(OptionTable.OPTION_LIST.columnName, option.optionList);
        values.put(OptionTable.OPTION_STATUS.columnName, option.optionStatus);
        values.put(OptionTable.OPTION_TYPE.columnName, option.optionType);

        return mDatabase.insert("option_code", null, values);	
	}
}
