/*
 * Holds a longitude and latitude pair for display. It is built either as the midpoint of an extent
 * or, one coordinate per point, from a list of points.
 */
package com.briterel.powerassist.domain.ui;

import com.briterel.powerassist.domain.api.Extent;
import com.briterel.powerassist.domain.api.Point;

import java.util.ArrayList;
import java.util.List;

public class UICoordinate {
    private double longitude;
    private double latitude;

    private UICoordinate(double lon, double lat) {
        this.longitude = lon;
        this.latitude = lat;
    }

    /**
     * Takes the midpoint of the top-left and bottom-right corners. For example, longitudes 10 and
     * 12 give 11, and latitudes 50 and 48 give 49. A missing extent or a missing corner leaves
     * both values at 0.0.
     */
    public UICoordinate(Extent extent) {
        if (extent != null
                && extent.getTopLeft() != null
                && extent.getBottomRight() != null) {
            this.longitude = (extent.getTopLeft().getLon() + extent.getBottomRight().getLon()) / 2.0;
            this.latitude = (extent.getTopLeft().getLat() + extent.getBottomRight().getLat()) / 2.0;
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public static List<UICoordinate> createCoordinatesFromPointList(List<Point> points) {
        List<UICoordinate> result = new ArrayList<UICoordinate>();
        // The list must be non-null. Point order is kept, and each point yields exactly one
        // coordinate.
        for (Point p : points) {
            result.add(new UICoordinate(p.getLon(), p.getLat()));
        }

        return result;
    }
}
