package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.dao.common.BasicComponentRepository;

/**
 * The ComponentEncryptionKeysRepository interface.
 */
public interface ComponentEncryptionKeysRepository extends BasicComponentRepository<ComponentEncryptionKey> {

    /**
     * A return persistent class type.
     */
    Class<? extends ComponentEncryptionKeyImpl> getPersistentClass();

    /**
     * Get the encryption key for a component serial number, or null if none is stored.
     */
    byte[] getComponentEncryptionKey(String serialNumber);
}
