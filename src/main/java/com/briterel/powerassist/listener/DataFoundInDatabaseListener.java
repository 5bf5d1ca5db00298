package com.briterel.powerassist.listener;

/**
 * Told when a searched serial already has its data stored.
 */
public interface DataFoundInDatabaseListener {
    void onDataFoundInDatabase(String product);
}
