/*
 * Defines an entity holding a serial number and an integer IV, each with a plain getter and
 * setter.
 */
package com.mivaza.dal.dao.model.fota;

import com.mivaza.dal.common.Entity;

public interface UnManagedUnit extends Entity {
	public String getSerialNumber();
	public void setSerialNumber(String serialNumber);
	public int getIV();
	public void setIV(int iv);
}
