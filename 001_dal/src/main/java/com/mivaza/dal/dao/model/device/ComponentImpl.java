/*
 * Maps a hardware component to the components table: its unique serial number, type, tenant name,
 * optional hardware and software versions, and a lazily loaded link to the owning unit through
 * unit_id. equals and hashCode combine the base entity's equality with serial number, type, tenant
 * and unit, leaving the version strings out. toString prints the scalar fields but not the unit.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * The ComponentImpl class implements Component.
 */
@Entity
@Table(name = "components")
public class ComponentImpl extends  BasicEntityImpl implements Component {

    private String serialNumber;
    private String type;
    private Unit unit;
    private String tenantName;
    private String hwVer;
    private String swVersion;

    @Override
    @Column(name = "serial_number", nullable = false, unique = true)
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public void setSerialNumber(String serialNumber) {
       this.serialNumber = serialNumber;
    }

    /**
     * Type is stored as a plain string of at most 10 characters.
     */
    @Override
    @Column(name = "type", length = 10, nullable = false)
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * The unit is fetched lazily with a separate select, so it is loaded only when first read, and
     * reading it needs an open session.
     */
    @ManyToOne(targetEntity = UnitImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "unit_id")
    @Fetch(FetchMode.SELECT)
    @Override
    public Unit getUnit() {
        return unit;
    }

    @Override
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    @Override
    @Column(name = "tenant_name", length = 64, nullable = false)
    public String getTenantName() {
        return tenantName;
    }

    @Override
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    @Override
    @Column(name = "hw_version", length = 16, nullable = true)
    public String getHwVer() {
        return hwVer;
    }

    @Override
    public void setHwVer(String hardwareVersion) {
        this.hwVer = hardwareVersion;
    }

    @Override
    @Column(name = "sw_version", length = 16, nullable = true)
    public String getSwVersion() {
        return swVersion;
    }

    @Override
    public void setSwVersion(String softwareVersion) {
        this.swVersion = softwareVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ComponentImpl component = (ComponentImpl) o;

        // Comparing units reads the lazy association, so equals can load each side's unit and
        // depends on Unit's own equals.
        return  Objects.equal(getSerialNumber(), component.getSerialNumber()) &&
                Objects.equal(getType(), component.getType()) &&
                Objects.equal(getTenantName(), component.getTenantName()) &&
                Objects.equal(getUnit(), component.getUnit());
    }

    @Override
    public int hashCode() {
        // Uses the same four fields plus the base hash as equals, so changing a component's unit
        // or type after it is put in a hash set leaves it filed under a stale hash.
        return Objects.hashCode(super.hashCode(), getSerialNumber(), getType(), getTenantName(), getUnit());
    }

    @Override
    public String toString() {
        // Leaves out the unit so that printing a component never touches the lazy association.
        return MoreObjects.toStringHelper(this)
                .add("serialNumber", serialNumber)
                .add("type", type)
                .add("tenantName", tenantName)
                .add("hwVer", hwVer)
                .add("swVersion", swVersion)
                .toString();
    }
}
