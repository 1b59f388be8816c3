package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.common.Entity;

/**
 * The ComponentEncryptionKey interface.
 */
public interface ComponentEncryptionKey extends Entity {

    /**
     * Get the serial number of element. Component SN, Unit SN
     */
    String getSerialNumber();
    /**
     * This may be a component serial number or a unit serial number.
     */
    void setSerialNumber(String serialNumber);

    /**
     * Get the encryption key of element.
     */
    byte[] getEncryptionKey();
    /**
     * The key is a primitive byte array and is required.
     */
    void setEncryptionKey(byte[] encryptionKey);

}
