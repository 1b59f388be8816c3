package com.mivaza.dal.dao.model.telemetry.daily;

import com.mivaza.dal.dao.common.BasicCommandRepositoryImpl;

/**
 * All behaviour for packet entities is inherited from BasicCommandRepositoryImpl.
 */
public class DailyTelemetryDataPacketsRepositoryImpl extends BasicCommandRepositoryImpl<DailyTelemetryDataPacket>
        implements DailyTelemetryDataPacketsRepository {
}
