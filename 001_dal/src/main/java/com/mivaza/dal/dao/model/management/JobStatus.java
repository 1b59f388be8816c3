/*
 * Lifecycle statuses for jobs and steps, each flagged final (FAILED, SUCCESS, SUB_OPTIMAL,
 * ABORTED) or not, with a lookup from text.
 */
package com.mivaza.dal.dao.model.management;

public enum JobStatus {

    PREPARING(false),
    IN_PROGRESS(false),
    PAUSE(false),
    RESUME(false),
    ERROR(false),
    FAILED(true),
    SUCCESS(true),
    SUB_OPTIMAL(true),
    ABORTING(false),
    ABORTED(true);

    private final boolean isFinal;

    JobStatus(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public boolean isFinal() {
        return isFinal;
    }

    /**
     * Name match ignores case, so "in_progress" gives IN_PROGRESS; an unknown name throws, and
     * null throws a NullPointerException.
     */
    public static JobStatus fromString(String jobStatus) {
        for (JobStatus status : JobStatus.values()) {
            if (status.name().toLowerCase().equals(jobStatus.toLowerCase())){
                return status;
            }
        }
        throw new RuntimeException("there is no job status name="+jobStatus);
    }
}
