/*
 * Flattens a job's seeding operations into display rows holding a rate, a prescription file name,
 * a variety and a crop type. The factory keeps operations whose class is exactly OperationSeeding.
 * It makes one row per seed assignment, or a single row with no assignment when there are none.
 * The private constructor fills each field from whichever of the operation or the assignment holds
 * it. It never sets id.
 */
package com.briterel.powerassist.domain.ui;

import com.briterel.powerassist.domain.api.Job;
import com.briterel.powerassist.domain.api.Operation;
import com.briterel.powerassist.domain.api.OperationSeeding;
import com.briterel.powerassist.domain.api.SeedAssignment;
import com.briterel.powerassist.util.VisualMappingUtils;

import java.util.ArrayList;
import java.util.List;

public class UISeedingOperation {
    private String id = null;
    private String rate = null;
    private String prescription = null;
    private String variety = null;
    private String cropType = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPrescription() {
        return prescription;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getCropType() {
        return cropType;
    }

    public void setCropType(String cropType) {
        this.cropType = cropType;
    }

    /**
     * Rate and variety come from the assignment; prescription and crop type come from the
     * operation. Each field stays null when its source is missing. For example, a rate value
     * "30000" whose unit key maps to "U" gives "30000 U".
     */
    private UISeedingOperation(OperationSeeding operation, SeedAssignment seedAssignment) {
        if (seedAssignment != null && seedAssignment.getRate() != null) {
            String unit = VisualMappingUtils.getUnitOfMeasureForKey(seedAssignment.getRate().getUnit());
            this.rate = String.format("%s %s", seedAssignment.getRate().getValueAsString(), unit);
        }
        if (operation != null) {
            this.prescription = operation.getShapeFileName();
        }
        if (seedAssignment != null && seedAssignment.getProduct() != null) {
             this.variety = seedAssignment.getProduct().getProductName();
        }
        if (operation != null && operation.getCropType() != null) {
            this.cropType = operation.getCropType().getName();
        }
    }

    /**
     * A null job, a null operation list or an empty operation list returns an empty list.
     */
    public static List<UISeedingOperation> createSeedingOperationsFromJob(Job job) {
        List<UISeedingOperation> results = new ArrayList<UISeedingOperation>();

        if (job != null && job.getOperations() != null && job.getOperations().size() > 0) {
            for (Operation o : job.getOperations()) {
                // The class test is exact, so subclasses of OperationSeeding and null entries are
                // skipped.
                if (o == null || !o.getClass().equals(OperationSeeding.class))
                    continue;

                OperationSeeding seedingOp = (OperationSeeding)o;
                // An operation without assignments still yields one row, with rate and variety
                // left null.
                if (seedingOp.getSeedAssignments() == null || seedingOp.getSeedAssignments().size() == 0)
                    results.add(new UISeedingOperation(seedingOp, null));
                else
                {
                    for(SeedAssignment seedAssignment : seedingOp.getSeedAssignments()) {
                        // All rows built from one operation repeat its prescription and crop type.
                        results.add(new UISeedingOperation(seedingOp, seedAssignment));
                    }
                }
            }
        }
        return results;
    }
}
