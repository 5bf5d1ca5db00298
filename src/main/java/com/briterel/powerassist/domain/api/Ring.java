package com.briterel.powerassist.domain.api;

import com.briterel.powerassist.app.Constants;

import java.util.List;

/**
 * A closed line of points. Its type tells an exterior ring from the interior rings (holes).
 */
public class Ring {
    private String type;
    private List<Point> points;

    public boolean isExteriorRing() {
        return Constants.VALUE_OBJECT_MULTIPOLYGON_EXTERIOR.equals(type);
    }

    public List<Point> getPoints() {
        return points;
    }
}
