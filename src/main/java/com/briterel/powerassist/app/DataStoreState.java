package com.briterel.powerassist.app;

/**
 * Enum for the various Sync States in which the DataStore can be in.
 */
public enum DataStoreState {
    UNKNOWN(false),
    IDLE(false),
    SYNC_IN_PROGRESS(true),
    LOADING_FROM_LOCAL_CACHE(true),
    ROLLBACK_IN_PROGRESS(true),
    CANCEL_SYNC_IN_PROGRESS(false);
    /**
     * True for syncing, cache loading and rollback; IDLE, UNKNOWN and CANCEL_SYNC_IN_PROGRESS all
     * count as not running.
     */
    private boolean runningState;

    /**
     * Custom Constructor.
     *
     * @param state State which can be used as an helper/flag
     */
    DataStoreState(boolean state) {
        runningState = state;
    }

    /**
     * @return runningState value
     */
    public boolean isRunningState() {
        return runningState;
    }
}
