/*
 * Hibernate repository for JobImpl rows. Criteria queries filter on job columns and, through a
 * commandArguments alias, on argument values such as security token, destination id, message id,
 * exec type and unit serial. Sub-jobs are the rows with a parentId, and the spawned-job queries
 * join a job to its children in HQL. Each save, update or saveOrUpdate passes the entity to
 * logProcessTime after the write, which adds SUCCESS jobs to the shared JobProcessingTimeStats
 * total.
 */
package com.mivaza.dal.dao.model.management;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicRepositoryImpl;

import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("jobsRepositoryImpl")
public class JobsRepositoryImpl extends BasicRepositoryImpl<Job> implements JobsRepository
{

    /**
     * Spring singleton shared by all writes; its synchronized methods keep concurrent additions
     * from being lost.
     */
    @Autowired
    protected JobProcessingTimeStats jobProcessingTimeStats;

    @Override
    public Class<? extends JobImpl> getPersistentClass() {
        return JobImpl.class;
    }

    @Override
    public Collection<Job> getJobs(Long filterByUserId, String execTypeFilter) {
        // A null argument skips its filter; the alias is created only when the exec type filter
        // needs it.
        Criteria criteria = getDistinctCriteria();

        Optional<Long> id = Optional.fromNullable(filterByUserId);
        if(id.isPresent()){
            criteria.add(Restrictions.eq("userId", id.get()));
        }

        Optional<String> execType = Optional.fromNullable(execTypeFilter);
        if (execType.isPresent()) {
            criteria.createAlias("commandArguments","commandArguments").add(Restrictions.eq("commandArguments.execType", execType.get()));
        }

        return criteria.list();
    }

    @Override
    public Collection<Job> getByIdRange(long startId, long endId, String execTypeFilter) {
        Criteria criteria = getDistinctCriteria();

        Optional<String> execType = Optional.fromNullable(execTypeFilter);
        if (execType.isPresent()) {
            criteria.createAlias("commandArguments","commandArguments").add(Restrictions.eq("commandArguments.execType", execType.get()));
        }

        // Both bounds are exclusive: startId 10 and endId 14 return ids 13, 12 and 11 in that
        // order.
        criteria.add(Restrictions.lt("id", endId));
        criteria.add(Restrictions.gt("id", startId));
        criteria.addOrder(Order.desc("id"));

        return criteria.list();
    }


    @Override
    public List<Job> getJobsBySecurityTokenAndDestId(String secToken, String destinationId) {
        // The security token is matched even when null; the destination id narrows the result only
        // when given.
        Criteria criteria = getDistinctCriteria()
                .createAlias("commandArguments", "commandArguments")
                .add(Restrictions.eq("commandArguments.securityToken", secToken));

        Optional<String> unitPhoneNumberOptional = Optional.fromNullable(destinationId);
        if(unitPhoneNumberOptional.isPresent()) {
            criteria.add(Restrictions.eq("commandArguments.destinationId", unitPhoneNumberOptional.get()));
        }

        return criteria.list();

    }

    @Override
    public List<Job> getJobsByMediumMessageId(String messageId) {

        // Despite the list result, only sub-jobs match, because parentId must be set.
        Criteria criteria = getDistinctCriteria()
                .createAlias("commandArguments", "commandArguments")
                .add(Restrictions.eq("commandArguments.messageId", messageId))
                .add(Restrictions.isNotNull("parentId"));
        return criteria.list();
    }

    @Override
    public Job getRunningFotaJob(String unitPhoneNumber) {
        // Matches a top-level FOTA job for the unit in IN_PROGRESS, ERROR or ABORTING;
        // uniqueResult returns null for none and throws if more than one row matches.
        Criteria criteria = getDistinctCriteria()
                .createAlias("commandArguments", "commandArguments")
                .add(Restrictions.eq("commandArguments.destinationId", unitPhoneNumber))
                .add(Restrictions.eq("type", JobType.FOTA))
                .add(Restrictions.in("status", new JobStatus[]{JobStatus.IN_PROGRESS, JobStatus.ERROR, JobStatus.ABORTING}))
                .add(Restrictions.isNull("parentId"));

        return (Job) criteria.uniqueResult();
    }

    @Override
    public Job getInProgressFotaJob(String unitPhoneNumber) {
        // Unlike getRunningFotaJob, this matches FOTA sub-jobs, those with a parentId, and only in
        // IN_PROGRESS.
        Criteria criteria = getDistinctCriteria()
                .createAlias("commandArguments", "commandArguments")
                .add(Restrictions.eq("commandArguments.destinationId", unitPhoneNumber))
                .add(Restrictions.eq("type", JobType.FOTA))
                .add(Restrictions.eq("status", JobStatus.IN_PROGRESS))
                .add(Restrictions.isNotNull("parentId"));

        return (Job) criteria.uniqueResult();
    }

    @Override
    public Job getSubJobBySecurityTokenAndDestId(String secToken, String destinationId) {
        // Sub-job counterpart of getJobsBySecurityTokenAndDestId that returns at most one job;
        // more than one match makes uniqueResult throw.
        Criteria criteria = getDistinctCriteria()
                .createAlias("commandArguments", "commandArguments")
                .add(Restrictions.eq("commandArguments.securityToken", secToken))
                .add(Restrictions.isNotNull("parentId"));

        Optional<String> unitPhoneNumberOptional = Optional.fromNullable(destinationId);
        if(unitPhoneNumberOptional.isPresent()) {
            criteria.add(Restrictions.eq("commandArguments.destinationId", unitPhoneNumberOptional.get()));
        }

        return (Job) criteria.uniqueResult();
    }

    @Override
    public Job getSubJobByMediumMessageId(String messageId) {
        Criteria criteria = getDistinctCriteria()
                .createAlias("commandArguments", "commandArguments")
                .add(Restrictions.eq("commandArguments.messageId", messageId))
                .add(Restrictions.isNotNull("parentId"));
        return (Job) criteria.uniqueResult();
    }

    @Override
    public Job save(Job entity) {
        // Stats are added after the save, so a save that throws adds nothing. Every write of a
        // SUCCESS job counts again: saving, then updating, a successful job adds its time twice.
        Job saved = super.save(entity);
        logProcessTime(entity);
        return saved;
    }

    @Override
    public Job update(Job entity) {
        // Stats come from the passed entity, not the returned one, so the status checked is the
        // caller's.
        Job updated = super.update(entity);
        logProcessTime(entity);

        return updated;
    }

    @Override
    public Job saveOrUpdate(Job entity) {
        Job saved = super.saveOrUpdate(entity);
        logProcessTime(entity);

        return saved;
    }

    protected void logProcessTime(Job entity) {
        // Only SUCCESS counts; SUB_OPTIMAL, FAILED and ABORTED are final too but add nothing.
        if(entity.getStatus() == JobStatus.SUCCESS) {
            jobProcessingTimeStats.accumulateProcessingTime(entity);
        }
    }

    @Override
    public Collection<Job> getSubJobsByParentId(Long parentId) {
        Criteria criteria = getDistinctCriteria();
        // A null parentId goes straight into the restriction instead of being skipped.
        criteria.add(Restrictions.eq("parentId", parentId));
        return criteria.list();
    }

    @Override
    public List<Job> getSpawnedJobsByOriginId(Long originId) {

        // Self-join: first the jobs whose originId matches, then their direct children. With
        // originId 5, job 7 having originId 5 and job 9 having parentId 7, job 9 is returned.
        String query ="select sj from JobImpl as job, JobImpl as sj where job.originId = :originId and sj.parentId = job.id";
        Query q = databaseSession.getSession().createQuery(query);
        q.setParameter("originId", originId);
        return q.list();
    }

    @Override
    public Job getSpawnedJobByOriginIdAndType(Long originId, JobType type) {
        // Same join narrowed by the child's type; uniqueResult gives null for no match and throws
        // for more than one.
        String query ="select sj from JobImpl as job, JobImpl as sj where job.originId = :originId and sj.parentId = job.id and sj.type = :type";
        Query q = databaseSession.getSession().createQuery(query);
        q.setParameter("originId", originId);
        q.setParameter("type", type);
        return (Job)q.uniqueResult();
    }

    @Override
    public Job getLastSubJobByParentId(Long parentId) {
        // Loads every sub-job of the parent, newest creationDate first, and keeps the first; null
        // when there are none.
        List<Job> jobs = getDistinctCriteria()
                .add(Restrictions.eq("parentId", parentId))
                .addOrder(Order.desc("creationDate"))
                .list();
        return jobs.size() > 0 ? jobs.get(0) : null;
    }

    @Override
    public Job getByRequestId(String requestId) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("requestId", requestId));
        // Null when no job has this request id; throws if several share it.
        return (Job) criteria.uniqueResult();

    }

    @Override
    public Collection<Job> getJobs(Optional<Long> lastJobId, Optional<Integer> pageSize, Optional<String> execType, Optional<String> status, Optional<String> spsId ) {
        Criteria criteria = getDistinctCriteria();

        if(lastJobId.isPresent()) {
            // ge keeps the job with lastJobId itself in the result.
            criteria.add(Restrictions.ge("id", lastJobId.get()));
        }

        if (pageSize.isPresent()) {
            criteria.setMaxResults(pageSize.get());
        }

        if (execType.isPresent()) {
            criteria.createAlias("commandArguments","commandArguments").add(Restrictions.eq("commandArguments.execType", execType.get()));
        }

        if (status.isPresent()) {
            // Status text goes through JobStatus.fromString, so an unknown value throws instead of
            // matching nothing.
            criteria.add(Restrictions.eq("status", JobStatus.fromString(status.get())));
        }

        if (spsId.isPresent()) {
            // the alias already exists when filtering by exec type
            if (!execType.isPresent()) {
                criteria.createAlias("commandArguments", "commandArguments");
            }
            criteria.add(Restrictions.eq("commandArguments.unitSerial", spsId.get()));
        }
        // Newest creationDate first.
        return criteria.addOrder( Order.desc( "creationDate" ) ).list();
    }
}
