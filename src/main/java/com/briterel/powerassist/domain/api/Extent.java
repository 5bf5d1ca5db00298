package com.briterel.powerassist.domain.api;

/**
 * The bounding box of a boundary, given by two opposite corners.
 */
public class Extent {
    private Point topLeft;
    private Point bottomRight;

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }
}
