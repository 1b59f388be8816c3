/*
 * Holds per-unit state in the sps_state table, keyed by a unique serial number: an int IV, a time
 * difference, the encryption mode, and the FOTA status with its error message. New instances start
 * unencrypted and IDLE, with a time difference of 0 and no error, until setters change them.
 * Equality and hashing rest only on the base entity and the serial number.
 */
package com.mivaza.dal.dao.model.device;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.mivaza.dal.common.BasicEntityImpl;
import com.mivaza.foundations.messaging.FotaStatus;
import com.mivaza.foundations.messaging.FotaStatusMessage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * The SpsStateImpl class implements SpsState.
 */
@Entity
@Table(name = "sps_state")
public class SpsStateImpl  extends BasicEntityImpl implements SpsState {

    /**
     * The IV is a primitive int, so an instance whose IV was never set is written as 0 rather than
     * null.
     */
    private int iv;
    private String serialNumber;
    private long timeDiff = 0;
    /**
     * These defaults apply only to objects built with new; a row loaded from the database takes
     * its stored values instead.
     */
    private EncryptionMode encryptionMode = EncryptionMode.DEBUG;
    private FotaStatus fotaStatus = FotaStatus.IDLE;
    private FotaStatusMessage fotaStatusMessage = FotaStatusMessage.NO_ERROR;

    @Override
    @Column(name = "iv", nullable = false)
    public int getIV() {
        return iv;
    }

    @Override
    public void setIV(int iv) {
        this.iv = iv;
    }

    @Override
    @Column(name = "time_diff")
    public long getTimeDiff() {
        return timeDiff;
    }

    @Override
    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    /**
     * The enums here are stored by constant name, so renaming a constant breaks reading rows that
     * hold the old name.
     */
    @Override
    @Enumerated(EnumType.STRING)
    @Column(name = "encryption_mode", length = 64)
    public EncryptionMode getEncryptionMode() {
        return encryptionMode;
    }

    @Override
    public void setEncryptionMode(EncryptionMode encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    @Override
    @Enumerated(EnumType.STRING)
    @Column(name = "fota_state", length = 64)
    public FotaStatus getFotaStatus() {
        return fotaStatus;
    }

    @Override
    public void setFotaStatus(FotaStatus fotaStatus) {
        this.fotaStatus = fotaStatus;
    }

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
    @Enumerated(EnumType.STRING)
    @Column(name = "fota_state_msg", length = 255)
    public FotaStatusMessage getFotaErrorMessage() {
        return fotaStatusMessage;
    }

    @Override
    public void setFotaErrorMessage(FotaStatusMessage fotaStatusMessage) {
        this.fotaStatusMessage = fotaStatusMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SpsStateImpl spsState = (SpsStateImpl) o;

        // Only the serial number is compared, so two states for one serial with different IVs or
        // modes are equal if the base entity agrees.
        return Objects.equal(getSerialNumber(), spsState.getSerialNumber());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Guava's varargs Objects.hashCode wraps the single serial in an array, so this adds 31 +
        // serial.hashCode(), or 31 for a null serial, to 31 times the base hash.
        result = 31 * result + Objects.hashCode(getSerialNumber());
        return result;
    }

    @Override
    public String toString() {
        // The FOTA error message is not printed.
        return MoreObjects.toStringHelper(this)
                .add("iv", iv)
                .add("serialNumber", serialNumber)
                .add("timeDiff", timeDiff)
                .add("encryptionMode", encryptionMode)
                .add("fotaStatus", fotaStatus)
                .toString();
    }
}
