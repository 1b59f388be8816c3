package com.mivaza.dal.dao.model.fota;

import com.mivaza.dal.dao.common.BasicComponentRepository;

public interface UnManagedUnitsRepository
	extends BasicComponentRepository<UnManagedUnit> {

	Class<? extends UnManagedUnitImpl> getPersistentClass();

	/**
	 *    Atomically update the IV state at the database
	 *    @param serial the serial
	 *    @return the new incremented IV
	 */
	int atomicIncrementIV(String serial);

	/**
	 * This returns null when no unit has the serial.
	 */
	UnManagedUnit getBySerial(String serialNumber);
}
