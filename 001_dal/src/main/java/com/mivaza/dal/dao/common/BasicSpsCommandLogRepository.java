/*
 * Groups the Sps command log repositories under the generic repository contract without adding
 * methods.
 */
package com.mivaza.dal.dao.common;

import com.mivaza.dal.common.Entity;

public interface BasicSpsCommandLogRepository<T extends Entity> extends BasicRepository<T> {

}
