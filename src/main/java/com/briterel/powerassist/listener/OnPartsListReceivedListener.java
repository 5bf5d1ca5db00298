package com.briterel.powerassist.listener;

import com.briterel.powerassist.database.cursor.OptionCodeCursor;

/**
 * Receives the option codes of the current product each time they are loaded.
 */
public interface OnPartsListReceivedListener extends HandleErrorListener {
    void onPartsListReceived(OptionCodeCursor cursor);
}
