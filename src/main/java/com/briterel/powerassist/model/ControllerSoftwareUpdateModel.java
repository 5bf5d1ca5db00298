/*
 * Passes each search result on to the registered listeners without reading the result. SearchModel
 * calls onSearchSuccess, and each listener's onControllerSoftwareUpdateReceived then runs in the
 * order the listeners were added. Errors passed to handleError are dropped.
 */
package com.briterel.powerassist.model;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.listener.OnControllerSoftwareUpdateReceivedListener;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.vo.ProductDataOpVO;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tells its listeners when SearchModel has finished a lookup, including the controller software
 * update lookup (SearchModel.forceSearchForControllerSoftwareUpdate), whose rows are then stored.
 */
@Singleton
public class ControllerSoftwareUpdateModel implements OnSearchSuccessListener {

    /**
     * The concurrent queue lets a listener add or remove itself during a notification without a
     * ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<OnControllerSoftwareUpdateReceivedListener> mListeners = new ConcurrentLinkedQueue<OnControllerSoftwareUpdateReceivedListener>();

    @Inject
    public ControllerSoftwareUpdateModel() {
    }

    @Override
    public void onSearchSuccess(ProductDataOpVO result) {
        // This runs for a null result too, because no null check guards it.
        for (OnControllerSoftwareUpdateReceivedListener listener : mListeners) {
            listener.onControllerSoftwareUpdateReceived();
        }
    }

    public void addListener(OnControllerSoftwareUpdateReceivedListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(OnControllerSoftwareUpdateReceivedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void handleError(Exception e) {
    }
}
