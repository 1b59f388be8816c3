package com.mivaza.dal.dao.model;

/**
 * Result of the user action of an audit log, stored by name.
 */
public enum Result {
    SUCCESS,
    FAILURE
}
