/*
 * Names the two job list views, each carrying a text label that toString returns.
 */
package com.briterel.powerassist.domain;

public enum JobListType {
    MY_JOBS("fragment-my-jobs"),
    ALL_JOBS("fragment-all-jobs");

    private final String text;

    JobListType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Only the exact label "fragment-my-jobs" yields MY_JOBS; any other text, including null,
     * falls back to ALL_JOBS.
     */
    public static JobListType fromString(String text) {
        JobListType jobListType = ALL_JOBS;

        if ("fragment-my-jobs".equals(text)) {
            jobListType = MY_JOBS;
        }

        return jobListType;
    }
}
