/*
 * Repository contract for daily telemetry records. It adds two paged lookups for one unit: one by
 * telemetry-time range and one by the calendar day the record was created.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.mivaza.dal.dao.common.BasicCommandRepository;

import java.util.Date;
import java.util.List;

public interface DailyTelemetryRepository extends BasicCommandRepository<Daily> {
    List<Daily> getEntitiesListByUnitIdAndDateRange(long unitId, Date dateStart, Date dateEnd,
                                                           int pageSize);

    List<Daily> getEntitiesListByUnitIdAndRecordCreationDate(long unitId,
                                                                    Date creationDate, int pageSize);
}
