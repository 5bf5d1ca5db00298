package com.briterel.powerassist.app;

/**
 * The interface used for informing the observers about specific DataStore events.
 */
public interface DataStoreJobCallback {

    /**
     * Also invoked when the selected machine changes, so views can redraw.
     */
    public void onJobListParsed();

    public void onJobListFailed(int errorCode);

}
