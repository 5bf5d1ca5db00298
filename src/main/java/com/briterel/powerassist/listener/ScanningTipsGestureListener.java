package com.briterel.powerassist.listener;

/**
 * Swipes between the pages of the scanning tips.
 */
public interface ScanningTipsGestureListener {
    void previousPage();

    void nextPage();
}
