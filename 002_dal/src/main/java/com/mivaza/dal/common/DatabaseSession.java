/*
 * Persistence contract over a Hibernate session: query builders, entity writes that return the
 * instance passed in, cache control and transaction calls. Callers that need more can take the raw
 * Session from getSession.
 */
package com.mivaza.dal.common;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.procedure.ProcedureCall;

public interface DatabaseSession {
    /**
     * includeDeleted chooses whether the soft-delete filter applies to the returned criteria.
     */
    Criteria createCriteria(Class<?> persistentClass, boolean includeDeleted);

    SQLQuery getSQLQuery(String query);

    ProcedureCall getProcedureCall(String procedureName);

    <Entity extends BasicEntity> Entity save(Entity object);

    <Entity extends BasicEntity> Entity update(Entity object);

    <Entity extends BasicEntity> Entity saveOrUpdate(Entity object);

    <Entity extends BasicEntity> void delete(Entity object);

    void flush();

    void clear();

    void evict(Object object);

    void refresh(Object object);

    Transaction beginTransaction();

    void commit();

    Session getSession();
}
