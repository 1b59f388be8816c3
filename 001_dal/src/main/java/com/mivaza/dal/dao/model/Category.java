package com.mivaza.dal.dao.model;

/**
 * Category of an audit log, stored by name.
 */
public enum Category {
    UNIT,
    JOB
}
