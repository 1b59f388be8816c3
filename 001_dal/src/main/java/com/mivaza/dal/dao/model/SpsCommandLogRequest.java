package com.mivaza.dal.dao.model;

import com.mivaza.dal.common.Entity;

/**
 * The SpsCommandLogRequest interface.
 */
public interface SpsCommandLogRequest extends Entity {

    /**
     * Get the request initialization vector.
     */
    Long getRequestIv();
    /**
     * The IV is boxed here, although the persistent column is required.
     */
    void setRequestIv(Long iv);

    /**
     * Get the jobId
     */
    Long getJobId();
    void setJobId(Long jobId);

    /**
     * Get the unit phone number.
     */
    String getUnitPhone();
    void setUnitPhone(String unitPhone);

    /**
     * Get the request raw data.
     */
    Byte[] getRequestRawData();
    /**
     * Raw data is a boxed Byte array, so callers holding a byte[] must box each byte.
     */
    void setRequestRawData(Byte[] rawData);

    /**
     * The error message.
     */
    String getErrorMessage();
    void setErrorMessage(String message);

    /**
     * The error code.
     */
    String getErrorCode();
    void setErrorCode(String code);
}
