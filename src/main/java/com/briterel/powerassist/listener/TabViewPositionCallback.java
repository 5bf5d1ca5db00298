package com.briterel.powerassist.listener;

/**
 * Told which view a tab shows when the tab is selected.
 */
public interface TabViewPositionCallback {
    void setCurrentDashboardView(int currentDashboardView);
}
