/*
 * Flattens a job's application operations into display rows, one row per product assignment, each
 * holding a product type, a product name and a formatted rate. The static factory walks the job's
 * operations, keeps those whose class is exactly OperationApplication, and calls the private
 * constructor once for each assignment. The constructor fills fields from the operation and the
 * assignment. It never sets id, so id stays null unless setId is called later.
 */
package com.briterel.powerassist.domain.ui;

import com.briterel.powerassist.domain.api.Job;
import com.briterel.powerassist.domain.api.Operation;
import com.briterel.powerassist.domain.api.OperationApplication;
import com.briterel.powerassist.domain.api.ProductAssignment;
import com.briterel.powerassist.util.VisualMappingUtils;

import java.util.ArrayList;
import java.util.List;

public class UIApplicationOperation {
    private String id = null;
    private String productType = null;
    private String productName = null;
    private String rate = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Product type starts as the operation's application type and is overwritten by the product's
     * own type when the assignment has a product, so the product's type wins. A null product or a
     * null rate leaves the matching fields null. For example, a rate value string "2.5" whose unit
     * key maps to "U" gives "2.5 U".
     */
    private UIApplicationOperation(OperationApplication operation, ProductAssignment productAssignment) {
        if (operation != null) {
            this.productType = operation.getApplicationType();
        }

        if (productAssignment != null) {
            if (productAssignment.getProduct() != null) {
                this.productType = productAssignment.getProduct().getProductType();
                this.productName = productAssignment.getProduct().getProductName();
            }
            if (productAssignment.getRate() != null) {
                String unit = VisualMappingUtils.getUnitOfMeasureForKey(productAssignment.getRate().getUnit());
                this.rate = String.format("%s %s", productAssignment.getRate().getValueAsString(), unit);
            }
        }
    }

    /**
     * Returns a new list that is empty when no operation qualifies. The job and its operation list
     * are read without a null check, so both must be non-null.
     */
    public static List<UIApplicationOperation> createApplicationOperationsFromJob(Job job) {
        List<UIApplicationOperation> result = new ArrayList<UIApplicationOperation>();

        // Adds one entry per product assignment, so an application operation with no assignments,
        // or no assignment list, adds nothing. The class test is exact, so subclasses of
        // OperationApplication and null entries are skipped.
        for (Operation o : job.getOperations()) {
            if (o != null && o.getClass().equals(OperationApplication.class)) {
                OperationApplication operation = (OperationApplication)o;

                if (operation.getProductAssignments() != null) {
                    for (ProductAssignment productAssignment : operation.getProductAssignments()) {
                        // Every row made from one operation is passed that same operation, so they
                        // share its application type as the fallback product type.
                        result.add(new UIApplicationOperation(operation, productAssignment));
                    }
                }
            }
        }

        return result;
    }
}
