/*
 * Implements the command lookups. getCriteriaForField builds an equality criteria on one field,
 * and the result is taken either as a unique result or as a list. Unit and job are matched through
 * their referenced ids. The list queries apply the inherited descending pagination.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class BasicCommandRepositoryImpl<T extends Entity> extends BasicRepositoryImpl<T> implements BasicCommandRepository<T> {

    /**
     * Dotted paths compare the id of the associated unit or job, so callers pass a plain long
     * rather than a loaded entity.
     */
    protected static final String REFERENCED_UNIT_ID_COLUMN = "unit.id";
    protected static final String REFERENCED_JOB_ID_COLUMN = "job.id";
    
    @Override
    public T getEntityById(long id) {
        return getByField("id", id);
    }
    
    @Override
    public List<T> getEntitiesListByUnitId(long unitId, int pageSize) {
        Criteria criteria = getCriteriaForField(REFERENCED_UNIT_ID_COLUMN, unitId);
        // Unlike getEntitiesList, the page size here comes from the caller.
        paginationDesc(criteria, pageSize);
        return criteria.list();
    }
    
    @Override
    public T getEntityByJobId(long jobId) {
        // Goes through uniqueResult, so more than one entity for the same job throws rather than
        // picking one.
        return getByField(REFERENCED_JOB_ID_COLUMN, jobId);
    }

    @Override
    public List<T> getEntitiesList() {
        Criteria criteria = getDistinctCriteria();
        // With no filter, the listing is capped at MAX_PAGE_SIZE.
        paginationDesc(criteria, MAX_PAGE_SIZE);
        return criteria.list();
    }


    @SuppressWarnings("unchecked")
    private <V> T getByField(String fieldName, V identifier) {
        Criteria criteria = getCriteriaForField(fieldName, identifier);
        // uniqueResult() returns null for no match and throws if several rows match.
        return (T) criteria.uniqueResult();
    }

    @SuppressWarnings("unchecked")
    private <V> List<T> getListByField(String fieldName, V identifier) {
        Criteria criteria = getCriteriaForField(fieldName, identifier);
        return criteria.list();
    }

    /**
     * Protected so subclasses can start from the same single-field equality and add their own
     * restrictions.
     */
    protected <V> Criteria getCriteriaForField(String fieldName, V identifier) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq(fieldName, identifier));
        return criteria;
    }


}
