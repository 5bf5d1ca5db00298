package com.briterel.powerassist.domain.api;

/**
 * An organization as listed by the organizations endpoint. member is true when the user belongs
 * to it.
 */
public class Organization {
    private String id;
    private String name;
    private boolean member;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isMember() {
        return member;
    }
}
