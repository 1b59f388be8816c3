/*
 * Implements the session contract by passing each call to the SessionFactory's current session.
 * The session is looked up fresh on every call, so it follows the transaction opened by the
 * class-level @Transactional. Each query builder switches the session-wide "filter_deleted" filter
 * before it creates its query.
 */
package com.mivaza.dal.common;

import com.google.common.base.Optional;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.procedure.ProcedureCall;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("db_session")
@Transactional
public class DatabaseSessionImpl implements DatabaseSession {

    /**
     * Injected by Spring; every method depends on it through getSession.
     */
    @Autowired
    private SessionFactory sessionFactory;

    public DatabaseSessionImpl() {
    }

    @PostConstruct
    public void init() {
    }

    @Override
    public Criteria createCriteria(Class<?> persistentClass, boolean includeDeleted) {
        Session session = getSession();
        // The filter is switched on the whole session, not on this criteria. After a call with
        // includeDeleted true, deleted rows stay visible to later queries in the same session
        // until a call enables the filter again.
        if (includeDeleted) {
            session.disableFilter("filter_deleted");
        } else {
            session.enableFilter("filter_deleted");
        }
        // Builds the criteria on the same current session whose filter was just set.
        return this.getSession().createCriteria(persistentClass);
    }

    @Override
    public SQLQuery getSQLQuery(String query) {
        Session session = getSession();
        // Native SQL queries and procedure calls always enable the filter first, unlike
        // createCriteria.
        session.enableFilter("filter_deleted");
        return session.createSQLQuery(query);
    }

    @Override
    public ProcedureCall getProcedureCall(String procedureName) {
        Session session = getSession();
        session.enableFilter("filter_deleted");
        return session.createStoredProcedureCall(procedureName);
    }

    @Override
    public <E extends BasicEntity> E save(final E object) {
        // Hibernate's save puts the generated id on the object, so the returned instance carries
        // its new id.
        getSession().save(object);
        return object;
    }

    @Override
    public <E extends BasicEntity> E update(final E object) {
        getSession().update(object);
        return object;
    }

    @Override
    public <E extends BasicEntity> E saveOrUpdate(E object) {
        getSession().saveOrUpdate(object);
        return object;
    }

    @Override
    public <E extends BasicEntity> void delete(E object) {
        getSession().delete(object);
    }

    @Override
    public void flush() {
        getSession().flush();
    }

    @Override
    public void clear() {
        getSession().clear();
    }

    @Override
    public void evict(Object object) {
        getSession().evict(object);
    }

    @Override
    public void refresh(Object object) {
        getSession().refresh(object);
    }

    @Override
    public Transaction beginTransaction() {
        return getSession().beginTransaction();
    }

    @Override
    public void commit() {
        // Commits only when the session's transaction is active; with no active transaction the
        // call does nothing.
        Optional<Transaction> transaction = Optional.of(getSession().getTransaction());
        if (transaction.isPresent() && transaction.get().isActive()) {
            transaction.get().commit();
        }
    }

    @Override
    public Session getSession() {
        // Calls that come in through the @Transactional proxy run inside a transaction, so this
        // returns the session bound to that transaction.
        return this.sessionFactory.getCurrentSession();
    }
}
