package com.mivaza.dal.dao.model;

/**
 * User action of an audit log, stored by name.
 */
public enum Action {
    CREATE,
    UPDATE,
    DELETE
}
