/*
 * Maps one row of lms_properties to a name, a value and a description, with the column mappings
 * placed on the getters rather than on the fields. Only name is declared non-nullable, so a row
 * may have no value or description. The setters store what they are given without checks.
 */
package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.BasicEntityImpl;
import com.mivaza.dal.dao.model.common.LMSProperty;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The LMSProperty entity; PropertiesLoader reads the same table by name and value.
 */
@Entity
@Table(name = "lms_properties")
public class LMSPropertyImpl extends BasicEntityImpl implements LMSProperty {

    private String name;
    private String value;
    private String description;

    @Override
    @Column(name = "name", nullable = false)
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    @Column(name = "value")
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }
}
