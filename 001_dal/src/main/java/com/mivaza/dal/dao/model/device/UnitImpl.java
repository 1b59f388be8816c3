/*
 * Hibernate entity for the units table, implementing Unit with its mapping annotations on the
 * getters. Setters only assign fields, so the not-null, unique and length rules come from the
 * column mappings and are enforced by the database, not here. Components are loaded eagerly with
 * the unit and saved through cascade, while spsStateId is only a number column.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.MoreObjects;
import com.mivaza.dal.common.BasicEntityImpl;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "units")
public class UnitImpl extends BasicEntityImpl implements Unit {

    private String crmAssetId;
    private String serialNumber;
    private String phoneNumber;
    private Date activationStart;
    private Date activationEnd;
    private String ownerPhone;
    private String tenantName;
    private Set<Component> components;
    @SuppressWarnings("unused")
	private int iv;
    /**
     * Defaults to DEBUG so that a new unit satisfies the not-null encryption_mode column even if
     * the setter is never called. The value is stored as the constant's name, so renaming a
     * constant leaves existing rows unreadable.
     */
    private EncryptionMode encryptionMode = EncryptionMode.DEBUG;
    private long spsStateId;

    /**
     * mappedBy makes ComponentImpl's unit property own the link, so a component added to this set
     * without its unit being set gets no foreign key. Cascade covers persist and merge only, not
     * removal. The eager join fetch yields one row per component, so criteria queries over units
     * can repeat a unit unless they are made distinct.
     */
    @Override
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, targetEntity = ComponentImpl.class, mappedBy = "unit", fetch = FetchType.EAGER)
    @Fetch(FetchMode.JOIN)
    public Set<Component> getComponents() {
        return components;
    }

    @Override
    public void setComponents(Set<Component> components) {
        this.components = components;
    }

    @Override
    @Column(name = "crm_asset_id", nullable = true, unique = true)
    public String getCrmAssetId() {
        return crmAssetId;
    }

    @Override
    public void setCrmAssetId(String assetId) {
        crmAssetId = assetId;
    }

    /**
     * Unique and not null, like phone_number below, which is why lookups by serial or by phone can
     * expect at most one unit.
     */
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
    @Column(name = "phone_number", length = 20, nullable = false, unique = true)
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    @Column(name = "activation_start", nullable = true)
    public Date getActivationStart() {
        return activationStart;
    }

    @Override
    public void setActivationStart(Date activationStart) {
        this.activationStart = activationStart;
    }

    @Override
    @Column(name = "activation_end", nullable = true)
    public Date getActivationEnd() {
        return activationEnd;
    }

    @Override
    public void setActivationEnd(Date activationEnd) {
        this.activationEnd = activationEnd;
    }

    /**
     * Unique though nullable: two units cannot share one owner phone, and UnitsRepositoryImpl
     * looks units up by it.
     */
    @Override
    @Column(name = "owner_phone", length = 20, nullable = true, unique = true)
    public String getOwnerPhone() {
        return ownerPhone;
    }

    @Override
    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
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
    @Enumerated(EnumType.STRING)
    @Column(name = "encryption_mode", nullable = false)
    public EncryptionMode getEncryptionMode() {
        return encryptionMode;
    }

    @Override
    public void setEncryptionMode(EncryptionMode encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

	/**
	 * Mapped as a plain column rather than as a relation to SpsState, so no join or cascade
	 * follows from it.
	 */
	@Override
	@Column(name = "sps_state_id")
	public long getSpsStateId() {
		return spsStateId;
	}

	@Override
	public void setSpsStateId(long spsStateId) {
		this.spsStateId = spsStateId;
	}


	/**
	 * Leaves out crmAssetId and spsStateId; components are printed through their own toString.
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("serialNumber", serialNumber)
				.add("phoneNumber", phoneNumber)
				.add("activationStart", activationStart)
				.add("activationEnd", activationEnd)
				.add("ownerPhone", ownerPhone)
				.add("tenantName", tenantName)
				.add("encryptionMode",encryptionMode)
				.add("components", components)
				.toString();
	}
}
