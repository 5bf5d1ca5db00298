/*
 * Extends Operation with a crop type and a list of seed assignments. OperationDeserializer
 * produces this class when the JSON "type" is "seedingOperation".
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class OperationSeeding extends Operation {
    private SimpleIdName cropType;
    private List<SeedAssignment> seedAssignments;

    public SimpleIdName getCropType() {
        return cropType;
    }

    public void setCropType(SimpleIdName cropType) {
        this.cropType = cropType;
    }

    public List<SeedAssignment> getSeedAssignments() {
        return seedAssignments;
    }

    public void setSeedAssignments(List<SeedAssignment> seedAssignments) {
        this.seedAssignments = seedAssignments;
    }
}
