package com.mivaza.dal.common;

/**
 * Basic entity.
 * <p/>
 */
public interface Entity extends BasicEntity {
}
