/*
 * Exposes values through getters only, and no constructor or setter assigns the private fields, so
 * each stays null unless a reflective parser such as Gson fills it.
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

/**
 * A field with its clients, farms and boundaries.
 */
public class Location {
    private String id;
    private String name;
    private Clients clients;
    private Farms farms;
    private List<Boundary> boundaries;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Clients getClients() {
        return clients;
    }

    public Farms getFarms() {
        return farms;
    }

    public List<Boundary> getBoundaries() {
        return boundaries;
    }
}
