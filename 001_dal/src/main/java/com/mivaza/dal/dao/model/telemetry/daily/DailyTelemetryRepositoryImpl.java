/*
 * Spring repository that runs Hibernate Criteria queries for daily telemetry. Each query filters
 * by the unit's id, adds a date range, applies descending pagination and returns the listed rows.
 * The range queries use the entity's telemetry timestamp, and the creation-day queries use the
 * record's creation date.
 */
package com.mivaza.dal.dao.model.telemetry.daily;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicCommandRepositoryImpl;
import com.mivaza.foundations.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class DailyTelemetryRepositoryImpl extends BasicCommandRepositoryImpl<Daily>
        implements DailyTelemetryRepository {

    private static final Logger logger =
            LoggerFactory.getLogger(DailyTelemetryRepositoryImpl.class);
    /**
     * Entity property name (not a column name) that the range filter applies to; it must match the
     * getter-based property on the entity.
     */
    private static final String TELEMETRY_TIMESTAMP_COLUMN = "telemetryTimeStamp";

    @Override
    public Daily save(Daily entity) {
        Daily savedDaily = super.save(entity);
        // Logs the security token of the entity that was passed in, not a database id.
        logger.debug("Saved Daily Telemetry message with Id = {}", entity.getSecurityToken());
        return savedDaily;
    }

    @Override
    public List<Daily> getEntitiesListByUnitIdAndDateRange(
            long unitId, Date dateStart, Date dateEnd, int pageSize) {
        // "unit.id" is a path through the unit association to its id.
        Criteria criteria = getCriteriaForField("unit.id", unitId);
        // Optional.of throws NullPointerException if either date is null, so both bounds are
        // required.
        setDateRangeFilter(criteria, Optional.of(dateStart), Optional.of(dateEnd),
                TELEMETRY_TIMESTAMP_COLUMN);
        paginationDesc(criteria, pageSize);
        return criteria.list();
    }

    @Override
    public List<Daily> getEntitiesListByUnitIdAndRecordCreationDate(
            long unitId, Date creationDate, int pageSize) {
        // Builds the bounds from creationDate with hour, minute and second arguments of 0,0,0 and
        // 23,59,59, so a creationDate of 14:30 spans that day from 00:00:00 to 23:59:59.
        Date startDate = DateUtils.fromDateToSpecific(creationDate, 0, 0, 0);
        Date endDate = DateUtils.fromDateToSpecific(creationDate, 23, 59, 59);
        Criteria criteria = getCriteriaForField("unit.id", unitId);
        // Filters on when the record was created, not on telemetryTimeStamp.
        setCreationDateRangeFilter(criteria, Optional.of(startDate),
                Optional.of(endDate));
        paginationDesc(criteria, pageSize);
        return criteria.list();
    }
}
