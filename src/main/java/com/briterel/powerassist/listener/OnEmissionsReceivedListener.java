package com.briterel.powerassist.listener;

/**
 * Told when the emissions details of the current product are ready to be read.
 */
public interface OnEmissionsReceivedListener {
    void onEmissionsReceived();
}
