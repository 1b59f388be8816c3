/*
 * Declares unit lookups by phone number and by owner phone, and narrows the persistent class to
 * UnitImpl.
 */
package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.dao.common.BasicComponentRepository;

public interface UnitsRepository extends BasicComponentRepository<Unit> {

    Class<? extends UnitImpl> getPersistentClass();

    Unit getUnitByPhoneNumber(String phoneNumber);

    Unit getUnitByOwnerPhoneNumber(String ownerPhoneNumber);
}
