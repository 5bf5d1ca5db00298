package com.briterel.powerassist.app;

/**
 * Logic callback interface.
 */
public interface LogicCallback {
    /**
     * @param id     job id
     * @param isUser flag
     */
    void onSelectedJobListItemIdChanged(String id, boolean isUser);
}
