/*
 * Base class for Sps command log repositories that inherits all behaviour from the generic
 * implementation unchanged.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

public class BasicSpsCommandLogRepositoryImpl<T extends Entity> extends BasicRepositoryImpl<T> implements
        BasicSpsCommandLogRepository<T> {

}
