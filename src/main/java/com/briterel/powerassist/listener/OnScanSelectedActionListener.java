package com.briterel.powerassist.listener;

/**
 * Actions on a row of the scan history.
 */
public interface OnScanSelectedActionListener {
    /**
     * @param barcode the scanned serial of the row
     */
    void onScanEntrySelected(String barcode);

    /**
     * @param rowId the history row id, as text
     */
    void onScanEntryToggleChecked(String rowId);
}
