/*
 * Persistable step contract: a name, description and status, the job it belongs to, and a job it
 * spawned; JobStepImpl maps it to job_steps.
 */
package com.mivaza.dal.dao.model.management;

import com.mivaza.dal.common.Entity;

public interface JobStep extends Entity {

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    JobStatus getStatus();

    void setStatus(JobStatus status);

    Job getJob();

    void setJob(Job job);

    void setSpawnedJob(Job spawnedJob);

    Job getSpawnedJob();

}
