/*
 * Holds a boundary's id, name, extent, area and multipolygons; only extent and multipolygons have
 * getters in this class.
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class Boundary {
    private String id;
    private String name;
    private Extent extent;
    private SimpleUnitValue area;
    private List<Multipolygon> multipolygons;

    public Extent getExtent() {
        return extent;
    }

    public List<Multipolygon> getMultipolygons() {
        return multipolygons;
    }
}
