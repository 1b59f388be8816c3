/*
 * Declares lookup of a component entity by its serial number.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

public interface BasicComponentRepository<T extends Entity> extends BasicRepository<T> {
    
    public T getEntityBySerialNumber(String serialNumber);

}
