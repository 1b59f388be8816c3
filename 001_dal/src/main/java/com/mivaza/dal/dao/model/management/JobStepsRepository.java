package com.mivaza.dal.dao.model.management;

import com.mivaza.dal.dao.common.BasicRepository;

import java.util.Collection;

/**
 * Job steps stored as JobStepImpl; lookups filter on the owning job's id.
 */
public interface JobStepsRepository extends BasicRepository<JobStep> {

    /**
     * Concrete class that criteria are built on.
     */
    Class<? extends JobStepImpl> getPersistentClass();


    /**
     * gets steps for given job
     * @param jobId id
     * @return list of job steps
     */
    Collection<JobStep> getJobSteps(Long jobId);

    /**
     *
     * @param jobId id
     * @param name step name
     * @return steps with given name and jobid
     */
    Collection<JobStep> getByName(Long jobId, String name);



}
