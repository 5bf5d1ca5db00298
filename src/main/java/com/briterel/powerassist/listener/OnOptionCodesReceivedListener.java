package com.briterel.powerassist.listener;

/**
 * Told when the option codes of the current product are ready to be read.
 */
public interface OnOptionCodesReceivedListener {
    void onOptionCodesReceived();
}
