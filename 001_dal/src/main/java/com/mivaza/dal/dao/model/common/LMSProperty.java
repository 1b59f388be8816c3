package com.mivaza.dal.dao.model.common;

import com.mivaza.dal.common.Entity;

/**
 * LMSProperty entity.
 */
public interface LMSProperty extends Entity {

    /**
     * Get the property name.
     */
    String getName();
    void setName(String name);

    /**
     * Get the property value.
     */
    String getValue();
    /**
     * Values are plain strings, whatever the named property holds.
     */
    void setValue(String value);

    /**
     * Get the property description.
     */
    String getDescription();
    void setDescription(String description);
}
