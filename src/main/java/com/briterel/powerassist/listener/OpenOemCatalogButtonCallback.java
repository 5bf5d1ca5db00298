package com.briterel.powerassist.listener;

/**
 * Opens the OEM catalog, directly or after the user confirms.
 */
public interface OpenOemCatalogButtonCallback {
    void continueOpeningOemCatalog();

    void promptOpeningOemCatalog();
}
