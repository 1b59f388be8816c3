package com.mivaza.dal.dao.model.device;

import com.mivaza.dal.common.Entity;
import com.mivaza.foundations.messaging.FotaStatus;
import com.mivaza.foundations.messaging.FotaStatusMessage;

/**
 * The SpsState interface.
 */
public interface SpsState extends Entity{

    /**
     * Get SPS IV.
     */
    int getIV();
    /**
     * The IV is a primitive int here, while the command log records hold IVs as Long.
     */
    void setIV(int iv);

    /**
     * Get SPS TimeDiff.
     */
    long getTimeDiff();
    void setTimeDiff(long timeDiff);

    /**
     * Get SPS Encryption Mode.
     */
    EncryptionMode getEncryptionMode();
    void setEncryptionMode(EncryptionMode encryptionMode);

    /**
     * Get fota status
     */
    FotaStatus getFotaStatus();
    /**
     * FOTA status is stored by constant name in the implementation.
     */
    void setFotaStatus(FotaStatus fotaStatus);

    /**
     * Get the serial number.
     */
    String getSerialNumber();
    void setSerialNumber(String serialNumber);
    /**
     * Get fota error message
     */
    FotaStatusMessage getFotaErrorMessage();
    /**
     * Despite the method names, the value is a FotaStatusMessage constant, not free text.
     */
    void setFotaErrorMessage(FotaStatusMessage fotaStatusMessage);
}
