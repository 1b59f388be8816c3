/*
 * Reads SpsCommandLogRequestImpl rows with Hibernate criteria. The pair lookup expects one request
 * per requestIv and unitPhone. The listing adds an equality filter for each present phone or job
 * id and passes the date range to an inherited helper. It then applies one of two descending
 * pagination helpers, depending on whether a last id is supplied.
 */
package com.mivaza.dal.dao;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicSpsCommandLogRepositoryImpl;
import com.mivaza.dal.dao.model.SpsCommandLogRequest;
import com.mivaza.dal.dao.model.SpsCommandLogRequestImpl;

import java.util.Collection;
import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class SpsCommandRequestLogRepositoryImpl
        extends BasicSpsCommandLogRepositoryImpl<SpsCommandLogRequest>
        implements SpsCommandRequestLogRepository {

    @Override
    public Class<? extends SpsCommandLogRequestImpl> getPersistentClass() {
        return SpsCommandLogRequestImpl.class;
    }

    @Override
    public SpsCommandLogRequest getRequestByUnitAndIv(long requestIv, String unitPhone) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("requestIv", requestIv));
        criteria.add(Restrictions.eq("unitPhone", unitPhone));

        // uniqueResult() returns null when no row matches both values and throws if several do, so
        // the pair is expected to identify one request.
        return (SpsCommandLogRequest) criteria.uniqueResult();
    }

    @Override
    public Collection<SpsCommandLogRequest> getUnitSpsRequestLogs(Optional<String> unitPhoneOptional,
            Optional<Long> lastIdOptional, Optional<Long> pageSizeOptional,
            Optional<Date> dateOptionalStart, Optional<Date> dateOptionalEnd, Optional<Long> jobIdOptional){
        Criteria criteria = getDistinctCriteria();

        // Filters are combined with AND and added only when their Optional holds a value. When all
        // are absent, paging is the only limit.
        if (unitPhoneOptional.isPresent()) {
            criteria.add(Restrictions.eq("unitPhone", unitPhoneOptional.get()));
        }
        if (jobIdOptional.isPresent()) {
            criteria.add(Restrictions.eq("jobId", jobIdOptional.get()));
        }
        // Both range ends go in as Optionals, so the helper decides how an absent end is treated.
        setCreationDateRangeFilter(criteria, dateOptionalStart, dateOptionalEnd);
        // An absent page size defaults to DEFAULT_PAGE_SIZE rows.
        long pageSize = pageSizeOptional.or(DEFAULT_PAGE_SIZE);
        // A present lastId goes to the marker variant together with the page size. Otherwise only
        // the page size is applied.
        if (lastIdOptional.isPresent()) {
            paginationWithMarkerDesc(criteria, pageSize, lastIdOptional.get());
        } else {
            paginationDesc(criteria, pageSize);
        }
        return criteria.list();
    }

    /**
     * Returns the criteria without running it, so restrictions, ordering or paging can still be
     * added before list() or uniqueResult().
     */
    protected <U> Criteria getCriteriaByProperty(U propertyValue, String propertyName) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq(propertyName, propertyValue));
        return criteria;
    }
}
