/*
 * Holds two integer controller identifiers that Gson parses from the keys named in their
 * annotations.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

public class Controller {
    /**
     * Primitive ints default to 0 when a key is absent, so 0 cannot be told apart from a missing
     * ID.
     */
    @SerializedName("vehicleSystemControllerId")
    private int vehicleSystemControllerId;

    @SerializedName("controllerId")
    private int controllerId;

    public int getControllerId() {
        return controllerId;
    }

    public int getVehicleSystemControllerId() {
        return vehicleSystemControllerId;
    }

    public void setControllerId(int controllerId) {
        this.controllerId = controllerId;
    }

    public void setVehicleSystemControllerId(int vehicleSystemControllerId) {
        this.vehicleSystemControllerId = vehicleSystemControllerId;
    }
}
