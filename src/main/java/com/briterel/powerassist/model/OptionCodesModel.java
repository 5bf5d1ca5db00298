/*
 * Keeps the alphabetically sorted option-code cursor for the product found by a search.
 * onSearchSuccess resolves the product's row id from its serial number and loads the option cursor
 * through getOptions. It then notifies each OnOptionCodesReceivedListener, which reads the cursor
 * through getOptionCodes. The cursor stays open while the model holds it and is closed in
 * clearModelData.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.cursor.OptionCodeCursor;
import com.briterel.powerassist.database.cursor.ProductInfoCursor;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;
import com.briterel.powerassist.listener.OnOptionCodesReceivedListener;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

import java.util.concurrent.ConcurrentLinkedQueue;

@Singleton
public class OptionCodesModel implements ClearableModel,
		OnSearchSuccessListener {
	@Inject
	private ProductInfoDao mProductInfoDao;
	@Inject
	private ProductOptionDao mProductOptionDao;
	@Inject
	private SearchModel mSearchModel;
	
	private OptionCodeCursor optionCodes;
	private ConcurrentLinkedQueue<OnOptionCodesReceivedListener> mListeners = new ConcurrentLinkedQueue<OnOptionCodesReceivedListener>();

	@Inject
	public OptionCodesModel()
	{
	}
	
	public OptionCodeCursor getOptionCodes()
	{
		return optionCodes;
	}
	
	/**
	 * True from the first getOptions call until clearModelData.
	 */
	public boolean hasData()
	{
		return optionCodes != null;
	}
	
	@Override
	public void clearModelData() {
		if(optionCodes != null)
		{
			// The model owns the open cursor, so it is closed here before the reference is
			// dropped.
			optionCodes.close();
		}
		
		optionCodes = null;
	}
	
	public void clear(){
		mSearchModel.clear();
	}

	@Override
	public void onSearchSuccess(ProductDataOpVO result) {
		if (result != null) {
			ProductInfoCursor productInfo = mProductInfoDao
					.getProductInfo(result.productSerialNo);
			productInfo.moveToFirst();

			getOptions(Long.toString(productInfo.getId()));
            productInfo.close();
			
			for (OnOptionCodesReceivedListener listener : mListeners) {
				listener.onOptionCodesReceived();
			}
		}
	}
	
	public void getOptions(String rowID) {
		// Replaces the held cursor with the options for the given product row id; no listener is
		// notified from here.
		optionCodes = mProductOptionDao.getProductOptionAlphaAscending(rowID);
	}
	
	public void addListener(OnOptionCodesReceivedListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(OnOptionCodesReceivedListener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void handleError(Exception e) {
	}
}
