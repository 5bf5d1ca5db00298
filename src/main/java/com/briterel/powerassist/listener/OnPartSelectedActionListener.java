package com.briterel.powerassist.listener;

/**
 * The view button of an option code row.
 */
public interface OnPartSelectedActionListener {
    void onPartSelected(String code);
}
