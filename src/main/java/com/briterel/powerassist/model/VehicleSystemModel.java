/*
 * Gson fills the id and the controller list from keys of the same names, and an absent id stays 0
 * while an absent list stays null.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a vehicle system and its controllers.
 */
public class VehicleSystemModel {
    @SerializedName("vehicleSystemId")
    private int vehicleSystemId;

    @SerializedName("controllers")
    private List<Controller> controllers;

    public int getVehicleSystemId() {
        return vehicleSystemId;
    }

    public List<Controller> getControllers() {
        return controllers;
    }
}
