/*
 * Maps job states to text labels, which toString and fromString use in both directions.
 */
package com.briterel.powerassist.domain;

public enum JobStatus {
    PLANNED("NOT_STARTED"),
    STARTED("IN_PROGRESS"),
    SUSPENDED("PAUSED"),
    COMPLETED("COMPLETED");

    private final String text;

    JobStatus(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Unknown labels, including "NOT_STARTED", return PLANNED, and a null argument throws
     * NullPointerException from the String switch. Example: fromString("PAUSED") gives SUSPENDED,
     * whose toString is "PAUSED" again.
     */
    public static JobStatus fromString(String text) {
        JobStatus status;

        switch (text) {
            case "IN_PROGRESS":
                status = STARTED;
                break;

            case "PAUSED":
                status = SUSPENDED;
                break;

            case "COMPLETED":
                status = COMPLETED;
                break;

            default:
                status = PLANNED;
                break;
        }

        return status;
    }
}
