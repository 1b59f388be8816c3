/*
 * Declares queries over SpsCommandLogRequest records: one lookup by request Iv and unit phone, and
 * a filtered, paged listing.
 */
package com.mivaza.dal.dao;

import com.google.common.base.Optional;
import com.mivaza.dal.dao.common.BasicSpsCommandLogRepository;
import com.mivaza.dal.dao.model.SpsCommandLogRequest;
import com.mivaza.dal.dao.model.SpsCommandLogRequestImpl;

import java.util.Collection;
import java.util.Date;

public interface SpsCommandRequestLogRepository extends BasicSpsCommandLogRepository<SpsCommandLogRequest> {

    public Class<? extends SpsCommandLogRequestImpl> getPersistentClass();

    SpsCommandLogRequest getRequestByUnitAndIv(long requestIv, String unitPhone);

    /**
     * Every argument is optional. An absent filter is dropped, and an absent page size falls back
     * to a default.
     */
    Collection<SpsCommandLogRequest> getUnitSpsRequestLogs(Optional<String> unitPhoneOptional,
            Optional<Long> lastIdOptional, Optional<Long> pageSizeOptional,
            Optional<Date> dateOptionalStart, Optional<Date> dateOptionalEnd, Optional<Long> jobIdOptional);

}
