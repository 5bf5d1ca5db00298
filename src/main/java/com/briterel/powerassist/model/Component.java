/*
 * Maps one component record from JSON through Gson: its ID, serial number, controller and list of
 * states, each bound to the key in its @SerializedName. Keys missing from the JSON leave the field
 * null. Getters return the stored references, so changing the returned list changes this object.
 */
package com.briterel.powerassist.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Component {

    @SerializedName("componentStates")
    private ArrayList<ComponentState> componentStates;

    @SerializedName("controller")
    private Controller controller;

    @SerializedName("componentId")
    private String componentId;

    /**
     * The JSON key is componentSerialNo while the field and accessors say componentSerialNumber;
     * changing the annotation value changes which key is parsed.
     */
    @SerializedName("componentSerialNo")
    private String componentSerialNumber;

    public String getComponentId() {
        return componentId;
    }

    public String getComponentSerialNumber() {
        return componentSerialNumber;
    }

    public ArrayList<ComponentState> getComponentStates() {
        return componentStates;
    }

    public Controller getController() {
        return controller;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setComponentSerialNumber(String componentSerialNumber) {
        this.componentSerialNumber = componentSerialNumber;
    }

    public void setComponentStates(ArrayList<ComponentState> componentStates) {
        this.componentStates = componentStates;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }
}
