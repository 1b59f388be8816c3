package com.mivaza.dal.dao.common;

import com.google.common.base.Optional;
import com.mivaza.dal.common.DatabaseSession;
import com.mivaza.dal.common.Entity;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Basic JDBC support for basic db operations
 *
 * @param <T> the type of the targeted entity
 */
@Transactional
public abstract class BasicRepositoryImpl<T extends Entity> implements BasicRepository<T>{

    public static final long DEFAULT_PAGE_SIZE = 20;
    protected static final String PRIMARY_ID_COLUMN = "id";
    protected static final String RECORD_CREATE_DATE_COLUMN = "creationDate";
    /**
     * Upper bound for pageSize in setPagination, which rejects larger values.
     */
    public static int MAX_PAGE_SIZE = 100;

    @Autowired
    protected DatabaseSession databaseSession;

    /**
     * Keeps the class type, extracted from the Generic type
     */
    protected Class<? extends T> persistentClass;

    @PostConstruct
    public void init() {
        this.persistentClass = this.getPersistentClass();
        // Sets the time zone for the whole JVM on every repository init, so every Date read or
        // written by any code is handled in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/UTC"));
    }

    public String getEntityType() {
        return this.getPersistentClass().getName();
    }

    @Override
    @Transactional
    public T save(T object) {
        return databaseSession.save(object);
    }

    @Override
    @Transactional
    public T update(T object) {
        return databaseSession.update(object);
    }

    @Override
    @Transactional
    public T saveOrUpdate(T object) {
        return databaseSession.saveOrUpdate(object);
    }

    @Override
    public T get(Long id) {
        // Runs with filter_deleted enabled, returns null when no row matches, and throws if more
        // than one row matches.
        return (T) this.getCriteria().add(Restrictions.eq(PRIMARY_ID_COLUMN, id)).uniqueResult();
    }

    @Override
    @Transactional
    public void delete(T object) {
        // A soft delete: the row stays in the table with its deleted flag set.
        object.markAsDeleted(true);
        databaseSession.update(object);
    }

    @Override
    @Transactional
    public void deleteById(Long id) {
        T object = get(id);
        // An unknown id or an already filtered row makes this a no-op.
        if (object != null) {
            delete(object);
        }
    }

    @Override
    public void flush(){
        databaseSession.flush();
    }

    @Override
    public void beginTx(){
        databaseSession.beginTransaction();
    }

    @Override
    public void commit(){
        databaseSession.commit();
    }

    @Override
    public void evict(T entity) {databaseSession.evict(entity);}

    @Override
    public Collection<T> getAll() {
        // DISTINCT_ROOT_ENTITY removes repeated roots in memory after the rows are fetched.
        return getDistinctCriteria().list();
    }

    @Override
    public Collection<T> list(long lastId) {
        return list(lastId, DEFAULT_PAGE_SIZE);
    }

    @Override
    public Collection<T> getByIdRange(long startId, long endId) {
        Criteria criteria = getDistinctCriteria();
        // Both bounds are exclusive, and the newest come first; for example, startId 10 and endId
        // 15 gives ids 14, 13, 12, 11.
        criteria.add(Restrictions.lt(PRIMARY_ID_COLUMN, endId));
        criteria.add(Restrictions.gt(PRIMARY_ID_COLUMN, startId));
        criteria.addOrder(Order.desc(PRIMARY_ID_COLUMN));
        return criteria.list();
    }

    @Override
    public Collection<T> list(long lastId, long pageSize) {
        Criteria criteria = getDistinctCriteria();
        // Keyset paging: lastId 100 and pageSize 20 return up to 20 ids below 100, in descending
        // order; the smallest id returned is the next lastId.
        paginationWithMarkerDesc(criteria, pageSize, lastId);
        return criteria.list();
    }

    /**
     * Set optional filtering on record creation time
     *
     * @param criteria           criteria
     * @param dateOptionalStart  optional min date of filter
     * @param dateOptionalEnd    optional max date of filter
     * @return criteria with filter
     */
    protected Criteria setCreationDateRangeFilter(Criteria criteria, Optional<Date> dateOptionalStart,
                                                  Optional<Date> dateOptionalEnd) {

        return setDateRangeFilter(criteria, dateOptionalStart, dateOptionalEnd, RECORD_CREATE_DATE_COLUMN);
    }

    /**
     * Set optional filtering on a date field
     *
     * @param criteria          criteria
     * @param dateOptionalStart optional min date of filter
     * @param dateOptionalEnd   optional max date of filter
     * @param columnName        the date column to filter on
     * @return criteria with filter
     */
    protected Criteria setDateRangeFilter(Criteria criteria, Optional<Date> dateOptionalStart, Optional<Date> dateOptionalEnd, String columnName) {
        // A missing start or end leaves that side open, and both bounds are inclusive.
        if (dateOptionalStart.isPresent()) {
            criteria.add(Restrictions.ge(columnName, dateOptionalStart.get()));
        }
        if (dateOptionalEnd.isPresent()) {
            criteria.add(Restrictions.le(columnName, dateOptionalEnd.get()));
        }

        return criteria;
    }


    /**
     * set pagination limitation on the response. Fixed order of decreasing primary key.
     *
     * @param criteria - the initial query
     * @param pageSize - maximum number of results to return
     * @return - the original query with default limitation on response
     */
    protected Criteria paginationDesc(Criteria criteria, long pageSize) {
        setPagination(criteria, pageSize, Order.desc(PRIMARY_ID_COLUMN));
        return criteria;
    }

    protected Criteria paginationWithMarkerDesc(Criteria criteria, long pageSize, long marker) {
        paginationDesc(criteria, pageSize).add(Restrictions.lt(PRIMARY_ID_COLUMN, marker));
        return criteria;
    }

    /**
     * See <code>paginationDesc</code>
     * This method lets the user set the properties of pagination
     *
     * @param criteria - the initial query
     * @param pageSize - maximum number of results to return
     * @param order    - the order of the results (by id)
     * @return - a query with pagination
     */
    protected Criteria setPagination(Criteria criteria, long pageSize, Order order) {
        // Allows 1 to MAX_PAGE_SIZE (currently 100), so the cast to int below cannot overflow.
        if (pageSize < 1 || pageSize > MAX_PAGE_SIZE) {
            throw new IllegalArgumentException("The 'pageSize' argument is out of legal range");
        }
        criteria.addOrder(order);
        // The limit applies to SQL rows, so a distinct criteria with joins can return fewer
        // entities than pageSize.
        criteria.setMaxResults((int) pageSize);
        return criteria;
    }

    @Override
    public void refresh(T entity) {
        databaseSession.refresh(entity);
    }

    @Override
    public T createInstance() {
        try {
            // Needs an accessible no-arg constructor; any failure is rethrown unchecked.
            return this.persistentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Failed to create " + this.persistentClass, e);
        }
    }

    protected Criteria getCriteria() {
        return databaseSession.createCriteria(persistentClass, false);
    }

    protected Criteria getDistinctCriteria() {
        Criteria criteria = getCriteria();
        // Needed because joined associations can return the same root entity on several rows.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria;
    }

    /**
     * Finds the persistent class in runtime.
     *
     * @return the Class extending the Entity
     */
    @Override
    public Class<? extends T> getPersistentClass() {
        // Works only when the class's direct superclass has a concrete type argument:
        // FooRepository extends BasicRepositoryImpl<Foo> gives Foo. A deeper subclass makes the
        // cast throw.
        return (Class<? extends T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
