/*
 * Wraps a list of SimpleIdName entries in a farms field, with a getter and a setter.
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class Farms {
    private List<SimpleIdName> farms;

    public List<SimpleIdName> getFarms() {
        return farms;
    }

    public void setFarms(List<SimpleIdName> farms) {
        this.farms = farms;
    }
}
