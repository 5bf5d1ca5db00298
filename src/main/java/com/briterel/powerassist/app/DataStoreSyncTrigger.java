package com.briterel.powerassist.app;

/**
 * Enum for trigger that initiated the Sync process.
 */
public enum DataStoreSyncTrigger {
    /**
     * Each constant passes its flags in the order (zoom on map reload, show alert dialog).
     */
    UNKNOWN(false, false),
    APP_START(true, true),
    MANUALLY(true, true),
    STATUS_CHANGE(false, false),
    MENU(false, false),
    BACKGROUND_SERVICE(false, false),
    CONNECTIVITY_MANAGER(false, false);
    /**
     * Only APP_START and MANUALLY set both flags. Every other trigger reloads the map without
     * zooming and shows no alert dialog.
     */
    private boolean shouldZoomOnMapReload;
    private boolean shouldShowAlertDialog;

    /**
     * Custom constructor
     *
     * @param shouldZoomOnMapReload zoom flag
     * @param shouldShowAlertDialog dialog flag
     */
    DataStoreSyncTrigger(boolean shouldZoomOnMapReload, boolean shouldShowAlertDialog) {
        this.shouldZoomOnMapReload = shouldZoomOnMapReload;
        this.shouldShowAlertDialog = shouldShowAlertDialog;
    }

    /**
     * @return shouldZoomOnMapReload value
     */
    public boolean getShouldZoomOnMapReload() {
        return shouldZoomOnMapReload;
    }

    /**
     * @return shouldShowAlertDialog value
     */
    public boolean getShouldShowAlertDialog() {
        return shouldShowAlertDialog;
    }
}
