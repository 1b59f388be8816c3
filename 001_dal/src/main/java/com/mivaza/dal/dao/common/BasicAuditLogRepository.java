package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;
import com.mivaza.dal.dao.model.Category;

import java.util.Collection;

/**
 * Adds lookup by category to the basic repository for audit entities.
 */
public interface BasicAuditLogRepository<T extends Entity> extends BasicRepository<T> {

    /**
     * returns collection of audit logs by the specified category
     */
    Collection<T> getEntityByCategory(Category category);

}
