/*
 * Criteria lookups of units by phone number and by owner phone, each starting from the base
 * class's getDistinctCriteria.
 */
package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.dao.common.BasicComponentRepositoryImpl;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class UnitsRepositoryImpl
        extends BasicComponentRepositoryImpl<Unit>
        implements UnitsRepository {

    @Override
    public Class<? extends UnitImpl> getPersistentClass() {
        return UnitImpl.class;
    }

    @Override
    public Unit getUnitByPhoneNumber(String phoneNumber) {
        Criteria criteria = getDistinctCriteria();
        // Filters on the UnitImpl property name rather than the column name. phone_number is
        // unique, so uniqueResult yields one unit or null.
        criteria.add(Restrictions.eq("phoneNumber", phoneNumber));
        return (Unit) criteria.uniqueResult();
    }

    @Override
    public Unit getUnitByOwnerPhoneNumber(String ownerPhoneNumber) {
        Criteria criteria = getDistinctCriteria();
        criteria.add(Restrictions.eq("ownerPhone", ownerPhoneNumber));
        return (Unit) criteria.uniqueResult();

    }
}
