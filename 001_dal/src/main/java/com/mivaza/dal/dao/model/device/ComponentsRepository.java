package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.dao.common.BasicComponentRepository;

import java.util.Collection;

/**
 * The ComponentsRepository interface.
 */
public interface ComponentsRepository extends BasicComponentRepository<Component> {

    /**
     * A return persistent class type.
     */
    Class<? extends ComponentImpl> getPersistentClass();

    /**
     * Get a list of components based on unit filtering.
     */
    Collection<Component> getComponents(Long filterByUnitId);
}
