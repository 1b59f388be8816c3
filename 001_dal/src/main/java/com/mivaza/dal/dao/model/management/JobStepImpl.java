/*
 * JPA entity for the job_steps table. Each row names its owning job through job_id, the owning
 * side of JobImpl's steps list, and can name a spawned job through spawned_job_id. Equality and
 * hashing combine the base entity's equality with every mapped property. toString prints related
 * jobs only by id.
 */
package com.mivaza.dal.dao.model.management;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "job_steps")
public class JobStepImpl extends BasicEntityImpl implements JobStep {

    private String name;
    private String description;
    private Job job;
    private Job spawnedJob;
    private JobStatus status;

    @Column(name = "description")
    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String desc) {
        this.description = desc;
    }

    @Column(name = "name", nullable = false)
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "status", nullable = false)
    @Enumerated(EnumType.STRING)
    @Override
    public JobStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(JobStatus status) {
        this.status = status;
    }

    /**
     * Lazy and owning: setting this is what writes job_id, since JobImpl.steps only mirrors it.
     */
    @ManyToOne(targetEntity = JobImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "job_id")
    @Fetch(FetchMode.SELECT)
    @Override
    public Job getJob() {
        return job;
    }

    @Override
    public void setJob(Job job) {
        this.job = job;
    }

    /**
     * Eager with a separate select, so reading a step also loads its spawned job.
     */
    @ManyToOne(targetEntity = JobImpl.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "spawned_job_id")
    @Fetch(FetchMode.SELECT)
    @Override
    public Job getSpawnedJob() {
        return spawnedJob;
    }

    @Override
    public void setSpawnedJob(Job spawnedJob) {
        this.spawnedJob = spawnedJob;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only objects of exactly the same class compare equal, and the base entity's equals must
        // agree first.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        JobStepImpl jobStep = (JobStepImpl) o;

        return Objects.equal(getName(), jobStep.getName()) &&
                Objects.equal(getDescription(), jobStep.getDescription()) &&
                Objects.equal(getJob(), jobStep.getJob()) &&
                Objects.equal(getSpawnedJob(), jobStep.getSpawnedJob()) &&
                getStatus() == jobStep.getStatus();
    }

    @Override
    public int hashCode() {
        // Built from the same values as equals, so equal steps hash alike; changing any field
        // changes the hash, which matters for a step held in a hash-based collection.
        return Objects.hashCode(super.hashCode(), getName(), getDescription(), getJob(), getSpawnedJob(), getStatus());
    }

    @Override
    public String toString() {
        // Prints job ids instead of jobs, so JobImpl.toString, which prints its steps, does not
        // loop.
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("description", description)
                .add("status", status)
                .add("job id", job != null ? job.getId() : null)
                .add("spawned job id", spawnedJob != null ? spawnedJob.getId() : null)
                .toString();
    }

}
