package com.briterel.powerassist.listener;

/**
 * Opens an operator's manual, directly or after the user confirms.
 */
public interface OpenOperatorsManualButtonCallback {
    void continueOpeningOperatorsManual(String pdfUrl);

    void promptOpeningOperatorsManual(String pdfUrl);
}
