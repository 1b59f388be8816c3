package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

/***
 * Repository for JDBC support for basic named db operations
 *
 * @param <T> the type of the targeted entity
 */
public interface NamedEntityRepository<T extends Entity>  extends BasicRepository<T> {
    /**
     * @param fieldName name of the field holding the object name
     * @param name object name
     * @return NamedId object (the name filter takes into account non-deleted entities only)
     */
    public T getEntityByName(String fieldName, String name);
}
