package com.briterel.powerassist.listener;

/**
 * Told when a service exception has been dealt with, so the waiting task can go on.
 */
public interface OnServiceExceptionHandledListener {
    void onServiceExceptionHandled();
}
