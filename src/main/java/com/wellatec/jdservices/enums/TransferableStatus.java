/*
 * Wraps two status strings; each constant's getValue returns text equal to its own name.
 */
package com.wellatec.jdservices.enums;

public enum TransferableStatus {
    
    TRANSFERABLE("TRANSFERABLE"),
    NON_TRANSFERABLE("NON_TRANSFERABLE");

    private String value;

    private TransferableStatus(String value) {
        this.value = value;

    }

    public String getValue() {
        return value;
    }
};
