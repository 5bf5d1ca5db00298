package com.briterel.powerassist.domain.api;

/**
 * An id and a name, such as a client, a farm, a crop type or an implement category.
 */
public class SimpleIdName {
    private String name;

    public String getName() {
        return name;
    }
}
