package com.briterel.powerassist.listener;

/**
 * Told when a controller software update lookup has finished.
 */
public interface OnControllerSoftwareUpdateReceivedListener {
    void onControllerSoftwareUpdateReceived();
}
