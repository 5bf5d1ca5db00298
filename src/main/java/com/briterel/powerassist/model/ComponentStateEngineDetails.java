/*
 * Holds three ecu-prefixed level and part number strings that Gson reads from the keys in their
 * @SerializedName annotations; each stays null when its key is missing.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

public class ComponentStateEngineDetails {

    @SerializedName("ecuLevel")
    private String ecuLevel;

    @SerializedName("ecuOpcodePartNumber")
    private String ecuOpcodePartNumber;

    @SerializedName("ecuBootBlockPartNumber")
    private String ecuBootBlockPartNumber;

    /**
     * Accessors are plain field reads and writes with no validation, so empty or malformed values
     * pass through unchanged.
     */
    public String getEcuBootBlockPartNumber() {
        return ecuBootBlockPartNumber;
    }

    public String getEcuLevel() {
        return ecuLevel;
    }

    public String getEcuOpcodePartNumber() {
        return ecuOpcodePartNumber;
    }

    public void setEcuBootBlockPartNumber(String ecuBootBlockPartNumber) {
        this.ecuBootBlockPartNumber = ecuBootBlockPartNumber;
    }

    public void setEcuLevel(String ecuLevel) {
        this.ecuLevel = ecuLevel;
    }

    public void setEcuOpcodePartNumber(String ecuOpcodePartNumber) {
        this.ecuOpcodePartNumber = ecuOpcodePartNumber;
    }
}
