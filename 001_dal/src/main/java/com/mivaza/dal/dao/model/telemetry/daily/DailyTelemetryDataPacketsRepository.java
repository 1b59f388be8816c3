/*
 * Repository contract for daily telemetry packets, adding nothing to BasicCommandRepository.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.mivaza.dal.dao.common.BasicCommandRepository;

public interface DailyTelemetryDataPacketsRepository extends BasicCommandRepository<DailyTelemetryDataPacket> {
}
