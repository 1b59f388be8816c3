/*
 * Generic lookup that fetches an entity of any given BasicEntityImpl subtype by its id.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.BasicEntityImpl;

public interface Repository {

    public <T extends BasicEntityImpl> T get(Class<T> entityClass, Long id);
}
