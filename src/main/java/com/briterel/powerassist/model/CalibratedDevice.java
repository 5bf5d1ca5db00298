/*
 * Gson fills these three strings from JSON keys of the same names, and a field stays null when the
 * answer lacks its key.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an after-treatment device calibrated with an engine controller.
 */
public class CalibratedDevice {
    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("partNumber")
    private String partNumber;

    @SerializedName("serialNumber")
    private String serialNumber;

    public String getDeviceType() {
        return deviceType;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
