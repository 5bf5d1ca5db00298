package com.briterel.powerassist.listener;

/**
 * The choice of the stored-data prompt: show the stored data or look the product up again.
 */
public interface DatabaseDialogButtonCallback {
    void useLocal(String product);

    void useWebService(String product);
}
