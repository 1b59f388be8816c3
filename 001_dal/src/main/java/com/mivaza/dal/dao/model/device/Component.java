package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.common.Entity;

/**
 * The Component interface.
 */
public interface Component extends Entity {

    /**
     * Get the component serial number.
     */
    String getSerialNumber();
    void setSerialNumber(String serialNumber);

    /**
     * Get the component type
     */
    String getType();
    void setType(String type);

    /**
     * Get the unit related to the component
     */
    Unit getUnit();
    /**
     * A component links to at most one unit, and the link may be null.
     */
    void setUnit(Unit unit);

    /**
     * Get the component tenant name
     */
    String getTenantName();
    void setTenantName(String tenantName);

    /**
     * Get the hardware version.
     */
    String getHwVer();
    /**
     * Despite the differing getter names, hardware and software versions are stored as hw_version
     * and sw_version.
     */
    void setHwVer(String hardwareVersion);

    /**
     * Get the software version.
     */
    String getSwVersion();
    void setSwVersion(String softwareVersion);
}
