/*
 * Builds a display view of a field location: its id, its field name, the first client and farm
 * names, a reference point and a boundary outline. The constructor reads the location once. The
 * reference point is the extent midpoint from UICoordinate, and the outline is one ring's points
 * converted by UICoordinate.createCoordinatesFromPointList. Fields that cannot be derived stay
 * null.
 */
package com.briterel.powerassist.domain.ui;

import com.briterel.powerassist.domain.api.Boundary;
import com.briterel.powerassist.domain.api.Location;
import com.briterel.powerassist.domain.api.Multipolygon;
import com.briterel.powerassist.domain.api.Ring;
import com.briterel.powerassist.domain.api.SimpleIdName;

import java.util.List;

public class UILocation {
    private String id;
    private String clientName;
    private String fieldName;
    private String farmName;

    private UICoordinate gpsReferencePoint;

    private List<UICoordinate> boundary;

    /**
     * The location must be non-null. Its id and name are copied as they are.
     */
    public UILocation(Location location) {
        this.id = location.getId();
        this.fieldName = location.getName();
        // Only the first client and the first farm are shown. A missing wrapper or a missing or
        // empty list leaves the name null.
        this.clientName = (location.getClients() != null && location.getClients().getClients() != null && !location.getClients().getClients().isEmpty()) ? location.getClients().getClients().get(0).getName() : null;
        this.farmName = (location.getFarms() != null && location.getFarms().getFarms() != null && !location.getFarms().getFarms().isEmpty()) ? location.getFarms().getFarms().get(0).getName(): null;
        // Only a location with exactly one boundary, made of exactly one multipolygon, gets a boundary outline.
        // Otherwise no boundary is set. The exterior ring is used, falling back to the first ring.
        if (location.getBoundaries() != null && location.getBoundaries().size() == 1) {
            Boundary boundary = location.getBoundaries().get(0);
            // The reference point is set whenever there is exactly one boundary, even when the
            // multipolygon check below fails. A missing extent or corner gives (0, 0) rather than
            // null.
            gpsReferencePoint = new UICoordinate(boundary.getExtent());

            if (boundary.getMultipolygons() != null && boundary.getMultipolygons().size() == 1) {
                Multipolygon multipolygon = boundary.getMultipolygons().get(0);
                if (multipolygon.getRings() != null && multipolygon.getRings().size() > 0) {
                    // Defaulting to the first ring means a multipolygon with no ring flagged as
                    // exterior still gets an outline. The loop stops at the first flagged ring, so
                    // if two rings are flagged, the earlier one wins.
                    Ring exteriorRing = multipolygon.getRings().get(0);
                    for (Ring ring : multipolygon.getRings()) {
                        if (ring.isExteriorRing()) {
                            exteriorRing = ring;
                            break;
                        }
                    }
                    // The chosen ring's point list is passed straight through, so it must be
                    // non-null.
                    this.boundary = UICoordinate.createCoordinatesFromPointList(exteriorRing.getPoints());
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public UICoordinate getGpsReferencePoint() {
        return gpsReferencePoint;
    }

    public void setGpsReferencePoint(UICoordinate gpsReferencePoint) {
        this.gpsReferencePoint = gpsReferencePoint;
    }

    public List<UICoordinate> getBoundary() {
        return boundary;
    }

    public void setBoundary(List<UICoordinate> boundary) {
        this.boundary = boundary;
    }
}
