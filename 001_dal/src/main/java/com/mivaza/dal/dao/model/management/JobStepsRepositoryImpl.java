/*
 * Hibernate criteria queries over JobStepImpl rows, filtering on the owning job's id through the
 * job association and on the step name.
 */
package com.mivaza.dal.dao.model.management;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicRepositoryImpl;

import java.util.Collection;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class JobStepsRepositoryImpl extends BasicRepositoryImpl<JobStep> implements JobStepsRepository {

    /**
     * Tells the base repository which entity class to query.
     */
    @Override
    public Class<? extends JobStepImpl> getPersistentClass() {
        return JobStepImpl.class;
    }

    @Override
    public Collection<JobStep> getJobSteps(Long jobId) {
        Criteria criteria = getDistinctCriteria();
        // A null jobId adds no job filter at all.
        Optional<Long> id = Optional.fromNullable(jobId);
        if(id.isPresent()){
            criteria.add(Restrictions.eq("job.id", id.get()));
        }
        return criteria.list();
    }

    @Override
    public Collection<JobStep> getByName(Long jobId, String name) {
        Criteria criteria = getDistinctCriteria();
        // Unlike getJobSteps, both filters are always added, even for a null jobId or name.
        criteria.add(Restrictions.eq("job.id", jobId));
        criteria.add(Restrictions.eq("name", name));
        return criteria.list();
    }



}
