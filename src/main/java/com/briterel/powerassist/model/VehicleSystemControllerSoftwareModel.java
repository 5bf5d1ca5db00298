/*
 * A plain data holder for one controller entry and the element type of SoftwareAssemblyModel's
 * list. It has no annotations, so Gson matches its JSON keys to the field names.
 */
package com.briterel.powerassist.model;

public class VehicleSystemControllerSoftwareModel {

    private int vehicleSystemControllerId;
    /**
     * This holds one int per entry, unlike the list that SoftwareAssemblyModel reads from a JSON
     * key with the same name.
     */
    private int vehicleSystemControllerSwaId;
    private boolean remoteCapable;

    public int getVehicleSystemControllerId() {
        return vehicleSystemControllerId;
    }

    public int getVehicleSystemControllerSwaId() {
        return vehicleSystemControllerSwaId;
    }

    public boolean isRemoteCapable() {
        return remoteCapable;
    }

    public void setRemoteCapable(boolean remoteCapable) {
        this.remoteCapable = remoteCapable;
    }

    public void setVehicleSystemControllerId(int vehicleSystemControllerId) {
        this.vehicleSystemControllerId = vehicleSystemControllerId;
    }

    public void setVehicleSystemControllerSwaId(int vehicleSystemControllerSwaId) {
        this.vehicleSystemControllerSwaId = vehicleSystemControllerSwaId;
    }
}
