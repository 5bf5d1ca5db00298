/*
 * Serves the scan-history list, its sort orders, deletions and a checkbox selection to
 * OnHistorySuccessListener listeners. Each query replaces the held cursor and hands it to every
 * listener. Each delete runs against HistoryDao and then reloads through getHistory, which also
 * empties the selection. Selected rows are kept as string row ids taken from the current cursor.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.listener.OnHistorySuccessListener;

import java.util.ArrayList;
import java.util.Iterator;

@Singleton
public class HistoryModel extends HandleErrorModel<OnHistorySuccessListener> {
	@Inject
	private HistoryDao mHistoryDao;
	
	private HistoryCursor mHistoryCursor;
	private ArrayList<String> checkedScanEntries = new ArrayList<String>();
	/**
	 * Only toggleSelectAll flips this flag; getHistory empties the checked list but leaves the
	 * flag unchanged.
	 */
	private Boolean mAllSelected = false;
	
	/**
	 * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above the int maximum, so the long
	 * suffixes keep the product from overflowing.
	 */
	private static final long THIRTY_DAYS_IN_MS = 30L * 24L * 60L * 60L * 1000L;
	
	@Inject
	public HistoryModel(){ }
	
	public void getHistory(){
		mHistoryCursor = mHistoryDao.getScanHistory();
		checkedScanEntries.clear();
		notifyListeners(getNotifier(mHistoryCursor));
	}
	
	/**
	 * The sorted reloads keep the current selection, unlike getHistory.
	 */
	public void getAlphaAscendingHistory(){
		mHistoryCursor = mHistoryDao.getScanHistoryAlphaAscending();
		notifyListeners(getNotifier(mHistoryCursor));
	}

	public void getAlphaDescendingHistory(){
		mHistoryCursor = mHistoryDao.getScanHistoryAlphaDescending();
		notifyListeners(getNotifier(mHistoryCursor));
	}
	
	public void getDateAscendingHistory(){
		mHistoryCursor = mHistoryDao.getScanHistoryDateAscending();
		notifyListeners(getNotifier(mHistoryCursor));
	}

	public void getDateDescendingHistory(){
		mHistoryCursor = mHistoryDao.getScanHistoryDateDescending();
		notifyListeners(getNotifier(mHistoryCursor));
	}

	public void deleteExpiredData(){
		// Cut-off instant for deletion: a clock of 3,000,000,000 ms gives 408,000,000 ms, and the
		// DAO is given that value to remove history before it.
		long currentDateAsLong = (System.currentTimeMillis() - THIRTY_DAYS_IN_MS);
		mHistoryDao.deleteScanHistoryBeforeDate(currentDateAsLong);
		getHistory();
	}
	
	public void deleteDataFromRow(int rowNumber){
		String rowToDelete = Integer.toString(rowNumber);
		mHistoryDao.deleteEntryFromHistroyByRow(rowToDelete);
		getHistory();
	}
	
	public void deleteDatafromRows(ArrayList<String> rowNumberArray){
		Iterator<String> iter = rowNumberArray.iterator();
		while(iter.hasNext()){
			String rowNumber = iter.next();
			mHistoryDao.deleteEntryFromHistroyByRow(rowNumber);
		}
		getHistory();
	}

	public void deleteSelectedEntries() {
		mHistoryDao.deleteEntriesFromHistoryByRowId(checkedScanEntries);
		getHistory();
	}

	public Boolean isSelected(String rowId) { return checkedScanEntries.contains(rowId); }
	public Boolean isAllSelected() { return mAllSelected; }
	public Boolean hasSelectedItems() { return !checkedScanEntries.isEmpty(); }
	public ArrayList<String> getSelectedItems() { return checkedScanEntries; }

	/**
	 * Needs a cursor from an earlier history query. Turning the flag on fills the list with the
	 * row id of every cursor row and leaves the cursor on its last row. Turning it off leaves the
	 * list empty.
	 */
	public void toggleSelectAll() {
		mAllSelected = !mAllSelected;
		checkedScanEntries.clear();
		if(mAllSelected){
			for(int i = 0; i < mHistoryCursor.getCount(); i++){
		    	mHistoryCursor.moveToPosition(i);
	    		String rowId = Integer.toString(mHistoryCursor.getRowId());
	    		checkedScanEntries.add(rowId);
	    	 }
		}
		notifyListeners(getNotifier(mHistoryCursor));
	}

	public void toggleChecked(String rowId) {
		// Adds the id when it is absent and removes it when present, so each call flips one entry;
		// mAllSelected is not touched.
		if(checkedScanEntries.isEmpty() || !checkedScanEntries.contains(rowId)){
			checkedScanEntries.add(rowId);
		}
		else {
			checkedScanEntries.remove(rowId);
		}
		notifyListeners(getNotifier(mHistoryCursor));
	}
	
	/**
	 * Overloads the inherited exception notifier; listeners receive the held cursor object itself.
	 */
	private ListenerNotifier<OnHistorySuccessListener> getNotifier(final HistoryCursor responseData) {
		return new ListenerNotifier<OnHistorySuccessListener>() {
        	@Override
            public void notifyListener(OnHistorySuccessListener listener){
            	listener.onHistorySuccess(responseData);
            }
        };
	}
}
