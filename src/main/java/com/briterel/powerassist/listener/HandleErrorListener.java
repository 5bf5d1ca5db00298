package com.briterel.powerassist.listener;

/**
 * Receives the errors of a model or command.
 */
public interface HandleErrorListener {
    void handleError(Exception e);
}
