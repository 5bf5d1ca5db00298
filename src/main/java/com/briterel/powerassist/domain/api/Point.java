package com.briterel.powerassist.domain.api;

/**
 * A geographic point of a boundary, in degrees.
 */
public class Point {
    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
