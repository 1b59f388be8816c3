/*
 * Maps one row of unmanaged_units to a serial number and an integer IV; the serial number is
 * declared unique and non-null. The IV is a primitive int, so a new instance holds 0 until it is
 * set, which is the starting value the repository tests expect before any increment.
 */
package com.mivaza.dal.dao.model.fota;

import com.mivaza.dal.common.BasicEntityImpl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The UnManagedUnit entity; its IV is advanced by the nextUnmanagedUnitIV procedure.
 */
@Entity
@Table(name = "unmanaged_units")
public class UnManagedUnitImpl extends BasicEntityImpl implements UnManagedUnit {

    private String serialNumber;
    private int iv;

    @Override
    @Column(name = "serial_number", nullable = false, unique = true)
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    @Column(name = "iv", nullable = false)
    public int getIV() {
        return iv;
    }

    @Override
    public void setIV(int iv) {
        this.iv = iv;
    }
}
