/*
 * Holds one software assembly record. Gson fills its fields from JSON, and plain getters and
 * setters expose them.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SoftwareAssemblyModel {

    private int softwareAssemblyId;
    private String softwareAssemblyName;
    private String softwareVersion;
    private boolean parallelProgrammable;
    /**
     * Gson reads the JSON key vehicleSystemControllerSwaId into this list, so the field can be
     * renamed safely, but changing the annotation's value changes which key is parsed.
     */
    @SerializedName("vehicleSystemControllerSwaId")
    private ArrayList<VehicleSystemControllerSoftwareModel> softwareModels;

    public int getSoftwareAssemblyId() {
        return softwareAssemblyId;
    }

    public String getSoftwareAssemblyName() {
        return softwareAssemblyName;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * model.
     */
    public ArrayList<VehicleSystemControllerSoftwareModel> getSoftwareModels() {
        return softwareModels;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isParallelProgrammable() {
        return parallelProgrammable;
    }

    public void setParallelProgrammable(boolean parallelProgrammable) {
        this.parallelProgrammable = parallelProgrammable;
    }

    public void setSoftwareAssemblyId(int softwareAssemblyId) {
        this.softwareAssemblyId = softwareAssemblyId;
    }

    public void setSoftwareAssemblyName(String softwareAssemblyName) {
        this.softwareAssemblyName = softwareAssemblyName;
    }

    public void setSoftwareModels(ArrayList<VehicleSystemControllerSoftwareModel> softwareModels) {
        this.softwareModels = softwareModels;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
