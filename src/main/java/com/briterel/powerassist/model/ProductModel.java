/*
 * Records the barcode of the scan-history entry that matches a successful search's serial number,
 * for reading through getProductSerialNo.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

@Singleton
public class ProductModel implements ClearableModel,
		OnSearchSuccessListener {

	@Inject
	private SearchModel mSearchModel;
	@Inject
	private HistoryDao mHistoryDao;
	
	private String productSerialNo;

	@Inject
	public ProductModel() {
	}

	public void clear(){
		mSearchModel.clear();
	}
	
	public String getProductSerialNo() {
		return productSerialNo;
	}

	@Override
	public void clearModelData() {
		// Reset to null, so callers must handle a missing value until the next successful search.
		productSerialNo = null;
	}

	@Override
	public void onSearchSuccess(ProductDataOpVO result) {
		if (result != null) {
			HistoryCursor history = mHistoryDao
					.getScanHistory(result.productSerialNo);
			history.moveToFirst();
			// The value kept is the barcode column of the first history row for that serial
			// number, not the serial number from the search result itself.
			productSerialNo = history.getBarcode();
            history.close();
		}
	}

	@Override
	public void handleError(Exception e) {
	}

}
