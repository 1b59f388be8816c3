/*
 * Declares the lookups shared by command repositories: by id, by job id, by unit id with a page
 * size, and a bounded full listing.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

import java.util.List;

public interface BasicCommandRepository<T extends Entity> extends BasicRepository<T> {
    
    public T getEntityById(long id);
    
    public List<T> getEntitiesListByUnitId(long unitId, int pageSize);
    
    public T getEntityByJobId(long jobId);

    List<T> getEntitiesList();

}
