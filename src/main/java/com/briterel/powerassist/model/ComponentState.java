/*
 * Holds one state record of a component as Gson reads it from JSON: programming details, ecu and
 * product identifiers, software upgrade fields, engine details, calibrated devices and a vehicle
 * system. Each annotated field binds to the JSON key named in its @SerializedName. Dates and
 * versions stay raw strings, and the accessors are plain reads and writes with no validation or
 * conversion.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComponentState {

    private String remoteCertified;

    /**
     * The explicit null equals the default; a missing key leaves it null, so callers must check
     * before iterating.
     */
    @SerializedName("calibratedDevices")
    private List<CalibratedDevice> calibratedDevices = null;

    /**
     * The nested object is parsed into ComponentStateEngineDetails; it is null when the key is
     * absent.
     */
    @SerializedName("componentStateEngineDetails")
    private ComponentStateEngineDetails componentStateEngineDetails;

    @SerializedName("userId")
    private String userId;

    /**
     * Primitive int: a missing key leaves 0, which cannot be told apart from a real ID of 0.
     */
    @SerializedName("componentStateId")
    private int componentStateId;

    /**
     * Kept as raw text with no date parsing, so its format is whatever the JSON supplies;
     * softwareUpgradeDate works the same way.
     */
    @SerializedName("dateProgrammed")
    private String dateProgrammed;

    @SerializedName("factorySource")
    private String factorySource;

    /**
     * Boxed Double, so a missing key stays null; unboxing it, as in double h = getEcuHours(), then
     * throws NullPointerException.
     */
    @SerializedName("ecuHours")
    private Double ecuHours;

    @SerializedName("programVersion")
    private String programVersion;

    /**
     * programmedPsn and productSerialNo come from separate keys; nothing here compares or
     * reconciles them.
     */
    @SerializedName("programmedPsn")
    private String programmedPsn;

    @SerializedName("programmingOrganization")
    private String programmingOrganization;

    @SerializedName("programmingSite")
    private String programmingSite;

    @SerializedName("softwareAssemblyName")
    private String softwareAssemblyName;

    /**
     * This is a separate key from softwareAssemblyName; setting one leaves the other untouched.
     */
    @SerializedName("softwareAssemblyNameUpgrade")
    private String softwareAssemblyNameUpgrade;

    @SerializedName("softwareUpgradeDate")
    private String softwareUpgradeDate;

    @SerializedName("softwareUpgradedBy")
    private String softwareUpgradedBy;

    @SerializedName("productModelNo")
    private String productModelNo;

    @SerializedName("productSerialNo")
    private String productSerialNo;

    @SerializedName("productType")
    private String productType;

    @SerializedName("componentModelNo")
    private String componentModelNo;

    @SerializedName("ecuPartNo")
    private String ecuPartNo;

    @SerializedName("ecuSerialNo")
    private String ecuSerialNo;

    /**
     * The JSON key vehicleSystem maps to the field vehicleSystemModel; the accessors follow the
     * field name while the key stays vehicleSystem.
     */
    @SerializedName("vehicleSystem")
    private VehicleSystemModel vehicleSystemModel;

    /**
     * Returns the stored list itself, so changes to it alter this object.
     */
    public List<CalibratedDevice> getCalibratedDevices() {
        return calibratedDevices;
    }

    public String getComponentModelNo() {
        return componentModelNo;
    }

    /**
     * Returns the nested details object or null; callers chaining getEcuLevel() on it must check
     * first.
     */
    public ComponentStateEngineDetails getComponentStateEngineDetails() {
        return componentStateEngineDetails;
    }

    public int getComponentStateId() {
        return componentStateId;
    }

    public String getDateProgrammed() {
        return dateProgrammed;
    }

    /**
     * May return null; see ecuHours.
     */
    public Double getEcuHours() {
        return ecuHours;
    }

    public String getEcuPartNo() {
        return ecuPartNo;
    }

    public String getEcuSerialNo() {
        return ecuSerialNo;
    }

    public String getFactorySource() {
        return factorySource;
    }

    public String getProductModelNo() {
        return productModelNo;
    }

    public String getProductSerialNo() {
        return productSerialNo;
    }

    public String getProductType() {
        return productType;
    }

    public String getProgramVersion() {
        return programVersion;
    }

    public String getProgrammedPsn() {
        return programmedPsn;
    }

    public String getProgrammingOrganization() {
        return programmingOrganization;
    }

    public String getProgrammingSite() {
        return programmingSite;
    }

    public String getRemoteCertified() {
        return remoteCertified;
    }

    public String getSoftwareAssemblyName() {
        return softwareAssemblyName;
    }

    public String getSoftwareAssemblyNameUpgrade() {
        return softwareAssemblyNameUpgrade;
    }

    public String getSoftwareUpgradeDate() {
        return softwareUpgradeDate;
    }

    public String getSoftwareUpgradedBy() {
        return softwareUpgradedBy;
    }

    public String getUserId() {
        return userId;
    }

    public VehicleSystemModel getVehicleSystemModel() {
        return vehicleSystemModel;
    }

    /**
     * Stores the given reference without copying; null is accepted and restores the missing-key
     * state.
     */
    public void setCalibratedDevices(List<CalibratedDevice> calibratedDevices) {
        this.calibratedDevices = calibratedDevices;
    }

    public void setComponentModelNo(String componentModelNo) {
        this.componentModelNo = componentModelNo;
    }

    public void setComponentStateEngineDetails(
            ComponentStateEngineDetails componentStateEngineDetails) {
        this.componentStateEngineDetails = componentStateEngineDetails;
    }

    /**
     * Overwrites the ID; nothing checks for duplicates or non-positive values.
     */
    public void setComponentStateId(int componentStateId) {
        this.componentStateId = componentStateId;
    }

    public void setDateProgrammed(String dateProgrammed) {
        this.dateProgrammed = dateProgrammed;
    }

    /**
     * Accepts null, matching a record whose JSON had no ecuHours key.
     */
    public void setEcuHours(Double ecuHours) {
        this.ecuHours = ecuHours;
    }

    public void setEcuPartNo(String ecuPartNo) {
        this.ecuPartNo = ecuPartNo;
    }

    public void setEcuSerialNo(String ecuSerialNo) {
        this.ecuSerialNo = ecuSerialNo;
    }

    public void setFactorySource(String factorySource) {
        this.factorySource = factorySource;
    }

    public void setProductModelNo(String productModelNo) {
        this.productModelNo = productModelNo;
    }

    public void setProductSerialNo(String productSerialNo) {
        this.productSerialNo = productSerialNo;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProgramVersion(String programVersion) {
        this.programVersion = programVersion;
    }

    public void setProgrammedPsn(String programmedPsn) {
        this.programmedPsn = programmedPsn;
    }

    public void setProgrammingOrganization(String programmingOrganization) {
        this.programmingOrganization = programmingOrganization;
    }

    public void setProgrammingSite(String programmingSite) {
        this.programmingSite = programmingSite;
    }

    public void setRemoteCertified(String remoteCertified) {
        this.remoteCertified = remoteCertified;
    }

    public void setSoftwareAssemblyName(String softwareAssemblyName) {
        this.softwareAssemblyName = softwareAssemblyName;
    }

    public void setSoftwareAssemblyNameUpgrade(String softwareAssemblyNameUpgrade) {
        this.softwareAssemblyNameUpgrade = softwareAssemblyNameUpgrade;
    }

    public void setSoftwareUpgradeDate(String softwareUpgradeDate) {
        this.softwareUpgradeDate = softwareUpgradeDate;
    }

    public void setSoftwareUpgradedBy(String softwareUpgradedBy) {
        this.softwareUpgradedBy = softwareUpgradedBy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored as is; the JSON key for this field remains vehicleSystem.
     */
    public void setVehicleSystemModel(VehicleSystemModel vehicleSystemModel) {
        this.vehicleSystemModel = vehicleSystemModel;
    }
}
