/*
 * Records one job status change for display: the previous and current status, an assigned flag, a
 * transmitted flag and a creation time cut down to whole seconds. Both the four-argument
 * constructor and setDateCreated truncate the time, so dates stored through either path compare at
 * second precision. DateComparator orders change sets by that time. equals and hashCode both cover
 * all six fields.
 */
package com.briterel.powerassist.domain.ui;

import com.briterel.powerassist.domain.JobStatus;

import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

public class UIChangeSet {
    private Date dateCreated;
    private String id;
    private JobStatus previousStatus;
    private JobStatus currentStatus;
    private boolean assigned;
    private boolean transmitted;

    public UIChangeSet() {
    }

    /**
     * Stamps the current time. The transmitted flag keeps its default of false.
     */
    public UIChangeSet(String id, JobStatus previousStatus, JobStatus currentStatus, boolean assigned) {
        this.id = id;
        this.previousStatus = previousStatus;
        this.currentStatus = currentStatus;
        this.assigned = assigned;
        this.dateCreated = new Date();
        // The truncation must come after dateCreated is assigned, because it reads and changes
        // that field.
        truncateMilliSeconds();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
        // The Date passed in is kept by reference and changed in place, so the caller's Date
        // object also loses its milliseconds.
        truncateMilliSeconds();
    }

    public JobStatus getPreviousStatus() {
        return previousStatus;
    }

    public void setPreviousStatus(JobStatus previousStatus) {
        this.previousStatus = previousStatus;
    }

    public JobStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(JobStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isAssigned() {
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    public boolean isTransmitted() {
        return transmitted;
    }

    public void setTransmitted(boolean transmitted) {
        this.transmitted = transmitted;
    }

    /**
     * Integer division drops the sub-second part. For example, 5,678 ms becomes 5, then 5,000. For
     * times before the epoch, Java division truncates toward zero, so -1,500 becomes -1,000.
     */
    private void truncateMilliSeconds() {
        long time = getDateCreated().getTime();
        time = time / 1000;
        time = time * 1000;
        dateCreated.setTime(time);
    }

    /**
     * Sorts in ascending order of creation time. Two change sets created within the same second
     * compare as equal, because their milliseconds were removed.
     */
    public static final class DateComparator implements Comparator<UIChangeSet> {
        @Override
        public int compare(UIChangeSet o1, UIChangeSet o2) {
            return o1.getDateCreated().compareTo(o2.getDateCreated());
        }
    }

    /**
     * This object's id, date and both statuses are dereferenced, so they must be set before
     * comparing.
     */
    @Override public boolean equals(Object o) {
        if (!(o instanceof UIChangeSet)){
            return false;
        }

        UIChangeSet changeSet = (UIChangeSet)o;
        return (
                this.id.equals(changeSet.id)
                        && this.dateCreated.equals(changeSet.dateCreated)
                        && this.previousStatus.equals(changeSet.previousStatus)
                        && this.currentStatus.equals(changeSet.currentStatus)
                        && this.assigned == changeSet.assigned
                        && this.transmitted == changeSet.transmitted
        );
    }

    /**
     * Built from the fields equals compares, so equal change sets hash alike.
     */
    @Override public int hashCode() {
        return Objects.hash(id, dateCreated, previousStatus, currentStatus, assigned, transmitted);
    }

}
