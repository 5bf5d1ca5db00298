/*
 * Top-level holder for a list of Schedule objects, kept in the scheduleEvents field.
 */
package com.briterel.powerassist.domain.api;

import java.util.List;

public class SchedulesRoot {
    private List<Schedule> scheduleEvents;

    public List<Schedule> getScheduleEvents() {
        return scheduleEvents;
    }

    public void setScheduleEvents(List<Schedule> scheduleEvents) {
        this.scheduleEvents = scheduleEvents;
    }
}
