package com.briterel.powerassist.app;

/**
 * The interface used for informing the observers about specific DataStore events.
 */
public interface DataStoreOrganizationCallback {

    /**
     * Invoked after DataStore rebuilds its member organization list.
     */
    public void onOrganizationListParsed();

    public void onOrganizationFailed();

}
