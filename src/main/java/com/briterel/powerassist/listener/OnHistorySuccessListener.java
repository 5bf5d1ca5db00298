package com.briterel.powerassist.listener;

import com.briterel.powerassist.database.cursor.HistoryCursor;

/**
 * Receives the scan history each time it is loaded or changed.
 */
public interface OnHistorySuccessListener extends HandleErrorListener {
    void onHistorySuccess(HistoryCursor cursor);
}
