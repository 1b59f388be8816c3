/*
 * Adds a category filter to the generic repository for any audit-log entity type. It returns every
 * row of T whose category equals the given value.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;
import com.mivaza.dal.dao.model.Category;

import java.util.Collection;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class BasicAuditLogRepositoryImpl<T extends Entity> extends BasicRepositoryImpl<T> implements
        BasicAuditLogRepository<T> {

    /**
     * returns collection of audit logs by the specified category
     */
    @Override
    public Collection<T> getEntityByCategory(Category category) {
        Criteria criteria = getDistinctCriteria();
        // Works only for entity classes whose mapped property is named category.
        criteria.add(Restrictions.eq("category", category));

        return criteria.list();
    }
}
