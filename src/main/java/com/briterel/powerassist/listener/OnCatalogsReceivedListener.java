package com.briterel.powerassist.listener;

/**
 * Told when the catalogs of the current product are ready to be read.
 */
public interface OnCatalogsReceivedListener {
    void onCatalogsReceived();
}
