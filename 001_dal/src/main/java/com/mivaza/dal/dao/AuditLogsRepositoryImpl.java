/*
 * Looks up audit logs with Hibernate criteria. Creation date can bound the results at either end,
 * and they come back most recent first.
 */
package com.mivaza.dal.dao;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicAuditLogRepositoryImpl;
import com.mivaza.dal.dao.model.AuditLog;
import com.mivaza.dal.dao.model.AuditLogEntity;

import java.util.Collection;
import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class AuditLogsRepositoryImpl extends BasicAuditLogRepositoryImpl<AuditLog> implements AuditLogsRepository {

    @Override
    public Class<? extends AuditLogEntity> getPersistentClass() {
        return AuditLogEntity.class;
    }

    /**
     * returns collection of audit logs by creation date range
     */
    @Override
    public Collection<AuditLog> getAuditLogs(Optional<Date> start, Optional<Date> end) {
        // Each bound is added only when present. ge and le are both inclusive, so a row whose
        // creationDate equals end.get() is still returned. With neither bound present, every row
        // is listed.
        Criteria criteria = getDistinctCriteria();
        if (start.isPresent()) {
            criteria.add(Restrictions.ge("creationDate", start.get()));
        }
        if (end.isPresent()) {
            criteria.add(Restrictions.le("creationDate", end.get()));
        }
        // Descending order on the same property used for the range puts the latest log first.
        criteria.addOrder(Order.desc("creationDate"));

        return criteria.list();
    }
}
