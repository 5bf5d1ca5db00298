/*
 * Pairs one Machine with a list of WorkAssignmentPriority entries, each holding a work assignment
 * id and a job id. SchedulesRoot holds a list of these schedules.
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class Schedule {
    private Machine machine;
    private List<WorkAssignmentPriority> workAssignmentPriorities;

    public Machine getMachine() {
        return machine;
    }

    public void setMachine(Machine machine) {
        this.machine = machine;
    }

    public List<WorkAssignmentPriority> getWorkAssignmentPriorities() {
        return workAssignmentPriorities;
    }

    public void setWorkAssignmentPriorities(List<WorkAssignmentPriority> workAssignmentPriorities) {
        this.workAssignmentPriorities = workAssignmentPriorities;
    }
}
