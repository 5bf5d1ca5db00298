/*
 * Plain holder linking a work assignment id with a job id, both strings, through getters and
 * setters.
 */
package com.briterel.powerassist.domain.api;

public class WorkAssignmentPriority {
    private String workAssignmentId;
    private String jobId;

    public String getWorkAssignmentId() {
        return workAssignmentId;
    }

    public void setWorkAssignmentId(String workAssignmentId) {
        this.workAssignmentId = workAssignmentId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
