/*
 * Queries SpsCommandLogResponseImpl rows with Hibernate criteria, matching response Iv and unit
 * phone together.
 */
package com.mivaza.dal.dao;

import com.mivaza.dal.dao.common.BasicSpsCommandLogRepositoryImpl;
import com.mivaza.dal.dao.model.SpsCommandLogResponse;
import com.mivaza.dal.dao.model.SpsCommandLogResponseImpl;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class SpsCommandResponseLogRepositoryImpl
        extends BasicSpsCommandLogRepositoryImpl<SpsCommandLogResponse>
        implements SpsCommandResponseLogRepository {

    @Override
    public Class<? extends SpsCommandLogResponseImpl> getPersistentClass() {
        return SpsCommandLogResponseImpl.class;
    }

    @Override
    public List<SpsCommandLogResponse> getResponseByUnitAndIv(long responseIv, String unitPhone) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("responseIv", responseIv));
        criteria.add(Restrictions.eq("unitPhone", unitPhone));

        // Unlike the request lookup, this uses list() instead of uniqueResult(). Duplicates are
        // all returned, and no match gives an empty list rather than null.
        return criteria.list();
    }
}
