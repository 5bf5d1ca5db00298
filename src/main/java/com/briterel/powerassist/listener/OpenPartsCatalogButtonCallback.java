package com.briterel.powerassist.listener;

/**
 * Opens the parts catalog of a family after the user confirms.
 */
public interface OpenPartsCatalogButtonCallback {
    void promptOpeningPartsCatalog(String partsCatalogFamily);
}
