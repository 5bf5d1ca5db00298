package com.briterel.powerassist.domain.api;

/**
 * A machine of the organization, as scheduled or listed.
 */
public class Machine {
    private String name;

    public String getName() {
        return name;
    }
}
