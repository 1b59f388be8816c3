package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

import java.util.Collection;

/***
 * Basic Repository for JDBC
 *
 * @param <T> the type of the targeted entity
 */
public interface BasicRepository<T extends Entity> {

    /**
     * Initialiazes the underlying repository and dao classes. Most important init logic nees to be placed in this method.
     */
    public abstract void init();

    /**
     * Finds the persistent class in runtime.
     *
     * @return the Class extending the Entity
     */
    public Class<? extends T> getPersistentClass();

    /**
     * The fully qualified class name of the persistent class.
     */
    public String getEntityType();

    /**
     * adds a new object
     *
     * @param object the inserted object
     * @return the updated object
     */
    public T save(T object);

    /**
     * updates an existing object
     *
     * @param object the updated object
     * @return the updated object
     */
    public T update(T object);

    /**
     * insert or update the object
     *
     * @param object the inserted or updated object
     * @return the same object
     */
    public T saveOrUpdate(T object);

    /**
     * gets an object of type T by identifier
     *
     * @param id object id
     * @return element, of type T, with the given id (the id filter takes into account non-deleted entities only)
     */
    public T get(Long id);

    /**
     * gets all entities from the given table name
     *
     * @return collection of entities (the id filter takes into account non-deleted entities only)
     */
    public Collection<T> getAll();

    /**
     * gets all entities in the given Id range
     *
     * @param startId start id for filter (excluded)
     * @param endId   end id for filter (excluded)
     * @return collection of entities (the id filter takes into account non-deleted entities only), ordered by decreasing id
     */
    public Collection<T> getByIdRange(long startId, long endId);

    /**
     * gets a range of data from a list
     *
     * @param lastId last id for filter (excluded)
     * @return collection of entities (the id filter takes into account non-deleted entities only) with a maximum of 20 elements
     */
    public Collection<T> list(long lastId);

    /**
     * gets a range of data from a list
     *
     * @param lastId   last id for filter (excluded)
     * @param pageSize number of max results
     * @return collection of entities (the id filter takes into account non-deleted entities only) with a maximum of pageSize elements
     */
    public Collection<T> list(long lastId, long pageSize);

    /**
     * Deletes an existing object logical
     *
     * @param object the deleted object
     */
    public void delete(T object);

    /**
     * Deletes an existing object logical
     *
     * @param id the id of the object to be deleted
     */
    public void deleteById(Long id);

    public void flush();

    public void beginTx();

    /**
     * Commits only if a transaction is active.
     */
    public void commit();

    public void evict(T entity);

    public void refresh(T entity);

    /**
     * Creates a new, unsaved entity of the persistent class.
     */
    public T createInstance();


}
