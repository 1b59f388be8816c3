/*
 * Declares the audit-log repository: generic repository operations, a category lookup from the
 * base interface, and a query by creation date range.
 */
package com.mivaza.dal.dao;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicAuditLogRepository;
import com.mivaza.dal.dao.model.AuditLog;
import com.mivaza.dal.dao.model.AuditLogEntity;

import java.util.Collection;
import java.util.Date;

public interface AuditLogsRepository extends BasicAuditLogRepository<AuditLog> {

    /**
     * Names the entity class that this repository's criteria queries run against.
     */
    public Class<? extends AuditLogEntity> getPersistentClass();

    /**
     * returns collection of audit logs by creation date range
     */
    Collection<AuditLog> getAuditLogs(Optional<Date> start, Optional<Date> end);

}
