/*
 * Declares lookups of LMSProperty records, either by exact name or by name prefix, on top of the
 * generic repository contract.
 */
package com.mivaza.dal.dao;

import com.mivaza.dal.dao.common.BasicRepository;
import com.mivaza.dal.dao.model.LMSPropertyImpl;
import com.mivaza.dal.dao.model.common.LMSProperty;

import java.util.List;

public interface LMSPropertiesRepository extends BasicRepository<LMSProperty> {

    public Class<? extends LMSPropertyImpl> getPersistentClass();

    LMSProperty getPropertyByName(String name);

    List<LMSProperty> getPropertiesByNamePrefix(String namePrefix);
}
