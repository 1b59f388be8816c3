/*
 * Repository contract for WhoAmI records, adding nothing to BasicCommandRepository.
 */
package com.mivaza.dal.dao.model.telemetry;

import com.mivaza.dal.dao.common.BasicCommandRepository;

public interface WhoAmIRepository extends BasicCommandRepository<WhoAmI> {

}
