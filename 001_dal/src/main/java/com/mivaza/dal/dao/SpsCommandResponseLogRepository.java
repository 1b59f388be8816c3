/*
 * Declares a lookup of SpsCommandLogResponse records by response Iv and unit phone, on top of the
 * generic repository contract.
 */
package com.mivaza.dal.dao;

import com.mivaza.dal.dao.common.BasicSpsCommandLogRepository;
import com.mivaza.dal.dao.model.SpsCommandLogResponse;
import com.mivaza.dal.dao.model.SpsCommandLogResponseImpl;

import java.util.List;

public interface SpsCommandResponseLogRepository extends BasicSpsCommandLogRepository<SpsCommandLogResponse> {

    public Class<? extends SpsCommandLogResponseImpl> getPersistentClass();

    /**
     * Returns a list because several responses may share the same Iv and phone.
     */
    List<SpsCommandLogResponse> getResponseByUnitAndIv(long responseIv, String unitPhone);

}
