package com.mivaza.dal.dao.model.management;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicRepository;

import java.util.Collection;
import java.util.List;

/**
 * A sub job is a job with a parent id. Spawned jobs are the sub jobs of jobs that share an origin
 * id.
 */
public interface JobsRepository extends BasicRepository<Job> {

    Class<? extends JobImpl> getPersistentClass();

    /**
     * An absent optional adds no filter; status is matched by JobStatus name ignoring case.
     */
    Collection<Job> getJobs(Optional<Long> lastJobId, Optional<Integer> pageSize, Optional<String> execType, Optional<String> status, Optional<String> spsId );

    Collection<Job> getJobs(Long filterByUserId, String execTypeFilter);

    /**
     * Both bounds are exclusive.
     */
    Collection<Job> getByIdRange(long startId, long endId, String execTypeFilter);

    List<Job> getJobsBySecurityTokenAndDestId(String secToken, String destinationId);

    List<Job> getJobsByMediumMessageId(String messageId);

    /**
     * FOTA sub job in IN_PROGRESS for the destination.
     */
    Job getInProgressFotaJob(String unitPhoneNumber);

    /**
     * Top-level FOTA job in IN_PROGRESS, ERROR or ABORTING for the destination.
     */
    Job getRunningFotaJob(String unitPhoneNumber);

    Job getSubJobBySecurityTokenAndDestId(String secToken, String destinationId);

    Job getSubJobByMediumMessageId(String messageId);


    Job getByRequestId(String requestId);

    Collection<Job> getSubJobsByParentId(Long parentId);

    /**
     * get all sub jobs of the jobs with the given originId
     * @param originId origin job id
     * @return spawned jobs
     */
    List<Job> getSpawnedJobsByOriginId(Long originId);

    /**
     * get only one job with the given originId and type
     * @param originId origin job id
     * @param type job type
     * @return the spawned job, or null
     */
    Job getSpawnedJobByOriginIdAndType(Long originId, JobType type);

    /**
     * Newest sub job by creation date, or null if none.
     */
    Job getLastSubJobByParentId(Long parentId);

}
