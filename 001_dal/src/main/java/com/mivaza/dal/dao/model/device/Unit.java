/*
 * Defines the persistent device unit: serial, phone and CRM asset id, the activation window, owner
 * phone, tenant, encryption mode, its set of components and the id of a related sps state row.
 */
package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.common.Entity;

import java.util.Date;
import java.util.Set;

public interface Unit extends Entity {

    String getCrmAssetId();

    void setCrmAssetId(String crmAssetId);

    String getSerialNumber();

    void setSerialNumber(String serialNumber);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    Date getActivationStart();

    void setActivationStart(Date activationStart);

    Date getActivationEnd();

    void setActivationEnd(Date activationEnd);

    String getOwnerPhone();

    void setOwnerPhone(String ownerPhone);

    Set<Component> getComponents();

    void setComponents(Set<Component> components);

    String getTenantName();

    void setTenantName(String tenantName);

    EncryptionMode getEncryptionMode();

    void setEncryptionMode(EncryptionMode encryptionMode);

	/**
	 * A primitive long, so it has no null for a missing link; UnitImpl holds 0 until this is set.
	 */
	void setSpsStateId(long spsStateId);

	long getSpsStateId();
}
