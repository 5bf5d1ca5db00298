/*
 * Serves a product's option codes as a parts list in four sort orders. onSearchSuccess only
 * records the found product's serial number and row id, and nothing is loaded until a get method
 * runs. Each get method replaces the held cursor and passes it straight to every
 * OnPartsListReceivedListener. Errors reach listeners through the inherited handleError.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.cursor.OptionCodeCursor;
import com.briterel.powerassist.database.cursor.ProductInfoCursor;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;
import com.briterel.powerassist.listener.OnPartsListReceivedListener;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

@Singleton
public class PartsModel extends HandleErrorModel<OnPartsListReceivedListener> implements ClearableModel, OnSearchSuccessListener{
	@Inject
	private ProductInfoDao mProductInfoDao;
	@Inject
	private ProductOptionDao mProductOptionDao;
	@Inject
	private SearchModel mSearchModel;
	
	private String mProductSerialNo;
	/**
	 * Row id string from the product lookup. Every query below uses it, so a query must run only
	 * after onSearchSuccess has set it.
	 */
	private String mProductRowId;
	private OptionCodeCursor mOptionCodeCursor;
	
	@Inject
	public PartsModel(){ }
	
	public void getParts(){
		// Runs the same query as getAlphaAscendingOptionCodes.
		mOptionCodeCursor = mProductOptionDao.getProductOptionAlphaAscending(mProductRowId);
		notifyListeners(mOptionCodeCursor);
	}
	
	public void getAlphaAscendingOptionCodes(){
		mOptionCodeCursor = mProductOptionDao.getProductOptionAlphaAscending(mProductRowId);
		notifyListeners(mOptionCodeCursor);
	}

	public void getAlphaDescendingOptionCodes(){
		mOptionCodeCursor = mProductOptionDao.getProductOptionAlphaDescending(mProductRowId);
		notifyListeners(mOptionCodeCursor);
	}

	public void getNumericAscendingOptionCodes(){
		mOptionCodeCursor = mProductOptionDao.getProductOptionNumericAscending(mProductRowId);
		notifyListeners(mOptionCodeCursor);
	}

	public void getNumericDescendingOptionCodes(){
		mOptionCodeCursor = mProductOptionDao.getProductOptionNumericDescending(mProductRowId);
		notifyListeners(mOptionCodeCursor);
	}

	public boolean hasData()
	{
		return mOptionCodeCursor != null;
	}
	
	@Override
	public void addListener(OnPartsListReceivedListener listener){
		mListeners.add(listener);
	}

	@Override
	public void removeListener(OnPartsListReceivedListener listener){
		mListeners.remove(listener);
	}
	
	/**
	 * Overloads the inherited notifyListeners with a direct loop over the same inherited queue,
	 * giving the cursor to each listener.
	 */
	private void notifyListeners(OptionCodeCursor optionCodeCursor){
		for(OnPartsListReceivedListener listener : mListeners){
			listener.onPartsListReceived(optionCodeCursor);
		}
	}
	
	@Override
	public void onSearchSuccess(ProductDataOpVO result) {
		if (result != null) {
			mProductSerialNo = result.productSerialNo;
			ProductInfoCursor productInfo = mProductInfoDao.getProductInfo(mProductSerialNo);
			productInfo.moveToFirst();
			// No listener is notified here; the row id is only kept for later queries.
			mProductRowId = Long.toString(productInfo.getId());
            productInfo.close();
		}
	}

	@Override
	public void clearModelData() {
		if(mOptionCodeCursor != null)
		{
			mOptionCodeCursor.close();
		}
		
		// The serial number and row id are kept, so the sort methods can still query after a
		// clear.
		mOptionCodeCursor = null;
	}
}
