/*
 * Spring repository bean for daily telemetry packets; every operation is inherited from
 * BasicCommandRepositoryImpl typed to DailyTelemetryDataPacket.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.mivaza.dal.dao.common.BasicCommandRepositoryImpl;

import org.springframework.stereotype.Repository;

@Repository
public class DailyTelemetryDataPacketsRepositoryImpl extends BasicCommandRepositoryImpl<DailyTelemetryDataPacket>
        implements DailyTelemetryDataPacketsRepository {
}
