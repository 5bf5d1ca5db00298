/*
 * Extends Operation with an application type and a list of product assignments.
 * OperationDeserializer builds this class when the JSON "type" field equals
 * "applicationOperation".
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class OperationApplication extends Operation {
    private String applicationType;
    private List<ProductAssignment> productAssignments;

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public List<ProductAssignment> getProductAssignments() {
        return productAssignments;
    }

    public void setProductAssignments(List<ProductAssignment> productAssignments) {
        this.productAssignments = productAssignments;
    }
}
