/*
 * Maps a serial number to its encryption key in the component_encryption_keys table, with one row
 * per serial since that column is unique. toString hides the key, and equals and hashCode compare
 * the key's contents rather than the array's identity.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;

import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The ComponentEncryptionKeyImpl class implements ComponentEncryptionKey.
 */
@Entity
@Table(name = "component_encryption_keys")
public class ComponentEncryptionKeyImpl extends BasicEntityImpl implements ComponentEncryptionKey {

    private String serialNumber;
    private byte[] encryptionKey;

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
     * Returns the stored array itself rather than a copy, so a caller that changes its bytes
     * changes this entity's key too.
     */
    @Override
    @Column(name = "encryption_key", nullable = false)
    public byte[] getEncryptionKey() {
        return this.encryptionKey;
    }

    @Override
    public void setEncryptionKey(byte[] key) {
        this.encryptionKey = key;
    }

    @Override
    public String toString() {
        // Prints **** in place of the key, or null when no key is set, so logging an entity does
        // not expose the key bytes.
        return MoreObjects.toStringHelper(this)
                .add("serialNumber", serialNumber)
                .add("encryptionKey", encryptionKey == null ? null : "****")
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComponentEncryptionKeyImpl)) return false;
        if (!super.equals(o)) return false;

        ComponentEncryptionKeyImpl that = (ComponentEncryptionKeyImpl) o;

        // Arrays.equals compares byte by byte, whereas plain equals on arrays would only match the
        // very same array instance.
        return Objects.equal(getSerialNumber(), that.getSerialNumber()) &&
               Arrays.equals(getEncryptionKey(), that.getEncryptionKey());
    }

    @Override
    public int hashCode() {
        // Boxes the base hash, the serial and the content hash of the key into one array and
        // hashes that, which matches the content-based equals.
        return Objects.hashCode(super.hashCode(), getSerialNumber(), Arrays.hashCode(getEncryptionKey()));
    }
}
