/*
 * Finds one entity of type T by exact serialNumber using Hibernate criteria.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class BasicComponentRepositoryImpl<T extends Entity> extends BasicRepositoryImpl<T> implements BasicComponentRepository<T> {

    @Override
    public T getEntityBySerialNumber(String serialNumber) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("serialNumber", serialNumber));
        // uniqueResult() returns null if no serial matches and throws if two rows share it.
        return (T) criteria.uniqueResult();
    }
}
